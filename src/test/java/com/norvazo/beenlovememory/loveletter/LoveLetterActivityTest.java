/*
 * Checks the love letter screen. "To" must end with the second name and "from" with the first
 * name. Sharing must offer a list whose first item is share_for_friend. Taps are routed by where
 * they land: a tap on the letter content opens the edit menu, and a tap near the bottom of the
 * root opens the share menu. firstItemAfterTap sends raw touches through the decor view, dismisses
 * the dialog that appears and returns its first list item.
 */
package com.norvazo.beenlovememory.loveletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class LoveLetterActivityTest {

    @Test
    public void letterIsFromOneToTheOtherAndOffersShare() {
        UserDataManager users = UserDataManager.getInstance(RuntimeEnvironment.getApplication());
        CoupleData data = users.getData();
        data.setDplNameOne("Minh");
        data.setDplNameTwo("Lan");
        users.saveData(data);

        LoveLetterActivity activity = Robolectric.buildActivity(LoveLetterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // endsWith leaves the text before the name unchecked and includes the trailing comma.
        assertTrue(((TextView) activity.findViewById(R.id.tvTo)).getText().toString().endsWith("Lan,"));
        assertTrue(((TextView) activity.findViewById(R.id.tvFrom)).getText().toString().endsWith("Minh"));

        activity.onClickShare();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.share_for_friend), dialog.getListView().getAdapter().getItem(0));
    }

    /**
     * dy is measured from the view's top in window coordinates, and x is always 20 px in from the
     * view's left edge.
     */
    private static Object firstItemAfterTap(LoveLetterActivity activity, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A DOWN followed by an UP at the same point and time forms a single tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(
                    MotionEvent.obtain(now, now, action, at[0] + 20, at[1] + dy, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is dismissed so it does not stay showing over the window for the next tap.
        dialog.dismiss();
        // Either the platform or the AppCompat AlertDialog may appear; the instanceof check avoids
        // a ClassCastException on the wrong cast.
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView().getAdapter().getItem(0)
                : ((androidx.appcompat.app.AlertDialog) dialog).getListView().getAdapter().getItem(0);
    }

    @Test
    public void tapOnTheLetterEditsAndTapBelowItShares() {
        LoveLetterActivity activity = Robolectric.buildActivity(LoveLetterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.findViewById(R.id.root);

        assertEquals(activity.getString(R.string.title_edit_love_letter), firstItemAfterTap(activity, activity.findViewById(R.id.tvContent), 5));
        // root.getHeight() - 5 puts the tap 5 px above the root's bottom edge, which is below the
        // letter.
        assertEquals(activity.getString(R.string.share_for_friend), firstItemAfterTap(activity, root, root.getHeight() - 5));
    }
}
