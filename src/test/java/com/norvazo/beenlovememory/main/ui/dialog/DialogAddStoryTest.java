/*
 * Checks the add-story dialog. Pressing OK without a photo shows a toast and saves nothing; after
 * a photo comes back from the image picker, OK stores one story. The dialog is shown in a bare
 * FragmentActivity, and each click is followed by draining the main looper so the dialog's posted
 * work and toasts can be seen.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import unnamed.StoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class DialogAddStoryTest {

    @Test
    public void storyNeedsAPickedPhotoThenIsSaved() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Clearing the table first makes the row counts absolute: 0 before a photo is chosen, 1
        // after.
        StoryDatabase.getInstance(ctx).deleteAll();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DialogAddStory dialog = new DialogAddStory();
        dialog.show(host.getSupportFragmentManager(), "add");
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.getView().findViewById(R.id.edtContent)).setText("first date");

        dialog.getView().findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ctx.getString(R.string.title_select_photo_first), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StoryDatabase.getInstance(ctx).numberOfRows());

        dialog.getView().findViewById(R.id.tvWallpaper).performClick();
        // The picker launch is read only after 600 ms of looper time, so a launch posted with a
        // short delay has already happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The host activity records the picker request, which is why the launch and its result go
        // through the host rather than the dialog.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File picked = new File(ctx.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The JPEG file Uri returned with RESULT_OK is what the dialog receives as the chosen
        // photo.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, StoryDatabase.getInstance(ctx).numberOfRows());
    }
}
