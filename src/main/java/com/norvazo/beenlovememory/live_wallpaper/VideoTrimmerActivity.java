/*
 * Lets the user trim a video whose URI string arrives in the EXTRA_VIDEO_URI intent extra, writing
 * the clip into a video_trim_cache folder under the app cache and passing the resulting file to
 * LiveWallpaperActivity.write2OutputFile. onCreate configures the VideoEditor view with source,
 * destination folder, listener and duration limits. The save button shows a loading overlay and
 * starts saveVideo. The editor then answers through the onError and getResult callbacks. deleteDir
 * and clearSpecificCache remove that same cache folder recursively.
 */
package com.norvazo.beenlovememory.live_wallpaper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.norvazo.beenlovememory.R;
import com.redevrx.video_trimmer.view.VideoEditor;

import java.io.File;

import unnamed.DialogOptions;
import unnamed.LoadingDialog;
import unnamed.Analytics;
import com.redevrx.video_trimmer.event.OnVideoEditedEvent;

public class VideoTrimmerActivity extends AppCompatActivity implements OnVideoEditedEvent {

    public static final String EXTRA_VIDEO_URI = "EXTRA_VIDEO_URI";

    private Uri videoUri;
    private VideoEditor videoTrimmer;
    private LoadingDialog loadingOverlay;

    /**
     * Deletes depth-first, removing each child before its parent, because File.delete fails on a
     * non-empty directory. The first child that can't be deleted stops the walk and returns false,
     * leaving the remaining entries in place.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        // Plain files reach this line directly, and directories reach it once emptied. A null
        // argument yields false.
        return dir != null && dir.delete();
    }

    /**
     * Targets the same folder that onCreate passes to the trimmer as its destination. A missing
     * folder, or a plain file with that name, is left untouched.
     */
    public void clearSpecificCache(Context context) {
        File dir = new File(context.getCacheDir(), "video_trim_cache");
        if (dir.exists() && dir.isDirectory()) {
            deleteDir(dir);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Cancels any pending trim before the editor releases its resources. The surrounding
            // catch swallows every exception, so a null field or an editor error can't escape
            // onDestroy.
            videoTrimmer.onCancelClicked();
            videoTrimmer.onDestroy();
            videoTrimmer = null;
            loadingOverlay.dismiss();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);


        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {

            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);

            return insets;
        });

        loadingOverlay = LoadingDialog.Companion.create(
                VideoTrimmerActivity.this,
                DialogOptions.Companion.defaultOptions(),
                0.5f,
                true,
                null,
                null,
                null
        );


        videoTrimmer = findViewById(R.id.video_trimmer);

        // Uri.parse throws on a null string, so the starting intent must carry EXTRA_VIDEO_URI.
        videoUri = Uri.parse(getIntent().getStringExtra(VideoTrimmerActivity.EXTRA_VIDEO_URI));

        File dir = new File(getCacheDir().getPath(), "video_trim_cache");

        // mkdir creates only the last path level, which is enough here because getCacheDir already
        // returns an existing directory.
        if (!dir.exists()) {
            dir.mkdir();
        }

        // Each setter returns the editor, so the configuration chains. Registering this activity
        // as the listener routes the results to onError and getResult below.
        videoTrimmer.setVideoURI(videoUri)
                .setDestinationPath(
                        dir.getPath()
                )
                .setOnTrimVideoListener(this)
                .setVideoInformationVisibility(true)
                .setMaxDuration(20)
                .setMinDuration(0);


        findViewById(R.id.btnSave).setOnClickListener(v1 -> {
            Analytics.logEvent(VideoTrimmerActivity.this, "click_btn_trim_video");
            // The overlay is shown here; an error from the editor or onDestroy dismisses it.
            loadingOverlay.show();
            videoTrimmer.saveVideo();
        });
    }

    @Override
    public void onError(String s) {
        Log.d("TRIM_VIDEO", s.toString());
        loadingOverlay.dismiss();
    }

    public void onProgress(int i) {
        Log.d("TRIM_VIDEO", "" + i);
    }


    @Override
    public void getResult(Uri uri) {
        try {

            Log.d("TRIM_VIDEO", uri.getLastPathSegment());

            // Rebuilds the output path from the cache folder and the result URI's last segment, so
            // the trimmed file is expected directly inside video_trim_cache. For example, a result
            // ending in clip.mp4 maps to <cache>/video_trim_cache/clip.mp4.
            File file = new File(getCacheDir().getPath().concat("/video_trim_cache"), uri.getLastPathSegment());
            LiveWallpaperActivity.write2OutputFile(VideoTrimmerActivity.this, file);
        } catch (Exception e) {
        }

    }
}
