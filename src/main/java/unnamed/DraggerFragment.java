/*
 * Builds a single ImageView showing the shop icon and lets the user drag it up and down by touch.
 * On press, the touch listener stores in mDownY the gap between the finger's screen Y and the
 * icon's current translation. On each move it sets the translation so the icon keeps that gap from
 * the finger.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norvazo.beenlovememory.R;

/**
 * Floating shop icon on the home page that the user can drag up and down.
 */
public class DraggerFragment extends Fragment {

    /**
     * Finger raw Y minus the icon's translation at the moment of the last press; move events read
     * it.
     */
    private float mDownY;

    public static DraggerFragment newInstance(String param1, String param2) {
        DraggerFragment fragment = new DraggerFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(R.drawable.res1_icon);
        icon.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Example: the icon has already moved 50px and the finger goes down at raw Y 300,
                // so mDownY is 250; a move to 340 sets the translation to 90, which keeps the grab
                // point under the finger.
                mDownY = event.getRawY() - v.getTranslationY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                v.setTranslationY(event.getRawY() - mDownY);
            }
            // Returning true consumes the down event, which is what lets the following move events
            // reach this listener.
            return true;
        });
        return icon;
    }
}
