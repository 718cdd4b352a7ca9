/*
 * Checks the PIN dialog's confirm path. Mismatched entries put an error on the repeat field and
 * keep the dialog open. Matching entries save the PIN as the settings' passcode_v2 and close the
 * dialog.
 */
package com.norvazo.beenlovememory.lite_version.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.SettingsManager;

@RunWith(RobolectricTestRunner.class)
public class DialogSetPINTest {

    @Test
    public void okSavesTheSamePinTypedTwice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built with a null second argument, and the shown instance is fetched as
        // the latest alert dialog.
        new DialogSetPIN(host, null).show();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtPIN)).setText("1357");
        ((EditText) dialog.findViewById(R.id.edtPINAgain)).setText("1358");
        dialog.findViewById(R.id.tvOK).performClick();
        // 1357 and 1358 differ, so OK sets an error on the repeat field instead of saving.
        assertNotNull(((EditText) dialog.findViewById(R.id.edtPINAgain)).getError());

        ((EditText) dialog.findViewById(R.id.edtPINAgain)).setText("1357");
        dialog.findViewById(R.id.tvOK).performClick();
        assertEquals("1357", SettingsManager.getInstance(host).getSetting().passcode_v2);
        assertFalse(dialog.isShowing());
    }
}
