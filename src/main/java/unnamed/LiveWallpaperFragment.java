/*
 * Inflates a VideoView and, if the saved video file exists in the app's files folder, points it at
 * that file; playback starts once the player is prepared and then follows the fragment's resume
 * and pause.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import com.norvazo.beenlovememory.R;

import java.io.File;

/**
 * Plays the chosen live wallpaper (the private copy LiveWallpaperActivity saves as
 * live_wallpaper.mp4) muted and looping behind the main screen.
 */
public class LiveWallpaperFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private VideoView videoView;

    /**
     * Arguments go into the Bundle set with setArguments, which the framework keeps when it
     * recreates the fragment.
     */
    public static LiveWallpaperFragment newInstance(String param1, String param2) {
        LiveWallpaperFragment fragment = new LiveWallpaperFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_wallpaper, container, false);
        videoView = view.findViewById(R.id.videoView);
        File video = new File(requireContext().getFilesDir(), "live_wallpaper.mp4");
        if (video.exists()) {
            videoView.setVideoPath(video.getAbsolutePath());
            // The MediaPlayer passed here is where looping and muting are set, before playback
            // begins.
            videoView.setOnPreparedListener(mp -> {
                mp.setLooping(true);
                mp.setVolume(0f, 0f);
                videoView.start();
            });
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so videoView is already assigned here.
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }
}
