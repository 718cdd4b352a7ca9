/*
 * Tests the story editor and viewer against StoryDatabase, which setUp clears. open builds the
 * editor with a json_story extra (empty for a new story) and fills in the title and body. click
 * drains the main looper after each click. onlyRow asserts exactly one row and returns columns 2
 * and 3, which the tests compare with the title and the image path. Saving without a photo shows a
 * toast and writes nothing. With a photo from the picker, the story is saved and a sticky
 * AddStoryEvent is posted. The row then goes through ViewStoryActivity's edit button back into the
 * editor, where saving changes that same row.
 */
package com.norvazo.beenlovememory.lovestory.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AddStoryEvent;
import unnamed.StoryDatabase;

@RunWith(RobolectricTestRunner.class)
public class CreateNewStoryActivityTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Clearing the database keeps every row count starting at zero, whatever earlier tests
        // stored through the shared instance.
        StoryDatabase.getInstance(ctx).deleteAll();
    }

    private CreateNewStoryActivity open(String json, String title) {
        CreateNewStoryActivity a = Robolectric.buildActivity(CreateNewStoryActivity.class,
                new Intent(ctx, CreateNewStoryActivity.class).putExtra("json_story", json)).setup().get();
        ((EditText) a.findViewById(R.id.tvTitle)).setText(title);
        ((EditText) a.findViewById(R.id.edtMainContent)).setText("body");
        return a;
    }

    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Columns 2 and 3 hold the title and the image path, as the assertions on their values show.
     */
    private String[] onlyRow() {
        Cursor c = StoryDatabase.getInstance(ctx).getAllStory();
        assertEquals(1, c.getCount());
        c.moveToFirst();
        return new String[]{c.getString(2), c.getString(3)};
    }

    @Test
    public void storyWithoutPhotoIsRefused() {
        CreateNewStoryActivity a = open("", "first date");
        click(a.findViewById(R.id.fab));
        assertEquals(ctx.getString(R.string.title_select_photo_first), ShadowToast.getTextOfLatestToast());
        assertEquals(0, StoryDatabase.getInstance(ctx).numberOfRows());
    }

    @Test
    public void storyWithPickedPhotoIsSavedThenViewedAndEdited() throws Exception {
        CreateNewStoryActivity a = open("", "first date");
        click(a.findViewById(R.id.ivBG));
        // The captured request intent is reused to deliver the picker's result back to the
        // activity.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        File picked = new File(ctx.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40x40 JPEG at quality 90 is written, so the picked file holds decodable image
            // data.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file URI, as if the picker had returned this photo.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(a.findViewById(R.id.fab));
        assertTrue(a.isFinishing());
        String[] row = onlyRow();
        assertEquals("first date", row[0]);
        // The stored path must point to a file that exists.
        assertTrue(new File(row[1]).exists());
        // removeStickyEvent returns the event only if one was posted, and it also clears the event
        // so later tests cannot see it.
        assertNotNull(EventBus.getDefault().removeStickyEvent(AddStoryEvent.class));

        // view it, then edit it through the view screen
        Cursor c = StoryDatabase.getInstance(ctx).getAllStory();
        c.moveToFirst();
        // Builds the viewer's JSON by hand from the row: the id from column 0 and the date from
        // column 1, plus the saved title, image path and body.
        String json = "{\"id\":" + c.getInt(0) + ",\"date\":\"" + c.getString(1) + "\",\"content\":\"first date\",\"imageLink\":\"" + row[1] + "\",\"main_content\":\"body\"}";
        ViewStoryActivity view = Robolectric.buildActivity(ViewStoryActivity.class,
                new Intent(ctx, ViewStoryActivity.class).putExtra("json_story", json)).setup().get();
        assertEquals("first date", ((android.widget.TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        click(view.findViewById(R.id.ivEdit));
        Intent edit = shadowOf(view).getNextStartedActivity();
        assertEquals(CreateNewStoryActivity.class.getName(), edit.getComponent().getClassName());

        // The editor is reopened with the JSON the viewer passed on, and only the title is
        // changed.
        CreateNewStoryActivity editor = open(edit.getStringExtra("json_story"), "first trip");
        click(editor.findViewById(R.id.fab));
        shadowOf(Looper.getMainLooper()).idle();
        // The database still holds exactly one row, now with the new title, so the edit updated
        // the story and did not add another.
        assertEquals("first trip", onlyRow()[0]);
    }
}
