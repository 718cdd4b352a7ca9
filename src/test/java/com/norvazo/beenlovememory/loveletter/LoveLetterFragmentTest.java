/*
 * Hosts LoveLetterFragment in a plain AppCompatActivity and checks that it first shows "Dear" with
 * the second name. Menu item 1 swaps the names and stores switch_nickname as 1. Menu item 0 opens
 * an edit dialog whose padded input is trimmed and shown in a visible tvUserContent.
 * chooseMenuItem clicks viewLetter, picks a list position, idles and returns whatever dialog is
 * latest.
 */
package com.norvazo.beenlovememory.loveletter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.CoupleData;
import unnamed.UserDataManager;

@RunWith(RobolectricTestRunner.class)
public class LoveLetterFragmentTest {

    private static android.app.Dialog chooseMenuItem(View root, int item) {
        root.findViewById(R.id.viewLetter).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // Passes the position as both the position and the id; no row view is supplied.
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void swapsNicknamesAndSavesText() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, because AppCompat widgets throw an IllegalStateException
        // without an AppCompat theme.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        CoupleData data = UserDataManager.getInstance(activity).getData();
        data.setDplNameOne("Sam");
        data.setDplNameTwo("Kim");
        UserDataManager.getInstance(activity).saveData(data);

        LoveLetterFragment fragment = LoveLetterFragment.newInstance("plus", "");
        // commitNow attaches the fragment at once, so getView is not null below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View root = fragment.getView();
        TextView to = root.findViewById(R.id.tvTo);
        assertEquals("Dear Kim,", to.getText().toString());

        chooseMenuItem(root, 1);
        assertEquals("Dear Sam,", to.getText().toString());
        // Checks that the swap is persisted as well as shown.
        assertEquals(1, UserDataManager.getInstance(activity).getData().switch_nickname);

        // The menu is an AppCompat dialog, but the edit dialog opened from it is a platform
        // AlertDialog.
        android.app.AlertDialog edit = (android.app.AlertDialog) chooseMenuItem(root, 0);
        ((EditText) edit.findViewById(R.id.edtInput)).setText("  Always yours  ");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView user = root.findViewById(R.id.tvUserContent);
        // The input "  Always yours  " is expected trimmed to "Always yours".
        assertEquals("Always yours", user.getText().toString());
        assertEquals(View.VISIBLE, user.getVisibility());
    }
}
