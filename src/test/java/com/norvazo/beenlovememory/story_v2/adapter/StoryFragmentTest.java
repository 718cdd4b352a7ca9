/*
 * Robolectric tests that drive the story list screen from end to end. A StoryFragment is hosted in
 * a bare FragmentActivity, and stories are written through AddStoryActivity as a user would write
 * them. Each check reads both the fragment's RecyclerView adapter and the DAO store that DBHelpers
 * returns. setUp empties the legacy StoryDatabase and the DBHelpers store before each test and
 * makes paused AsyncTasks run inline, so every test starts from zero rows and background saves
 * finish before the main looper is idled. The second test checks that showing the fragment while
 * the legacy store still holds rows starts InsertOldDBIntentService.
 */
package com.norvazo.beenlovememory.story_v2.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.gson.Gson;
import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.story_v2.db.DBHelpers;
import com.norvazo.beenlovememory.story_v2.service.InsertOldDBIntentService;
import com.norvazo.beenlovememory.story_v2.ui.AddStoryActivity;
import com.norvazo.beenlovememory.story_v2.ui.ViewStoryPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.DiaryEntry;
import unnamed.StoryDatabase;
import unnamed.StoryItem;

@RunWith(RobolectricTestRunner.class)
public class StoryFragmentTest {

    private Context ctx;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // AsyncTask work now runs on the calling thread, so database writes started by the
        // activities finish synchronously; otherwise row counts read after idling the looper could
        // lag behind the save.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StoryDatabase.getInstance(ctx).deleteAll();
        // The cached database instance is dropped first, so the following getAppDatabase call
        // cannot hand back one left over from an earlier test's application.
        DBHelpers.destroyInstance();
        DBHelpers.getAppDatabase(ctx).daoStory().deleteAll();
    }

    /**
     * commitNow attaches the fragment so its view exists on return, and idling the main looper
     * runs any work it posted (such as filling the adapter) before the list is handed back.
     */
    private RecyclerView hostList(StoryFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView().findViewById(R.id.list);
    }

    private void save(Intent intent, String content) {
        save(intent, content, null);
    }

    /**
     * The intent picks add or edit mode. With a photo, tapping the thumbnail must launch
     * ImagePickerActivity for a result, and the test answers with the file's URI as RESULT_OK
     * instead of running the picker. The date is fixed at 14/2/2020 so saves never depend on
     * today.
     */
    private void save(Intent intent, String content, File photo) {
        AddStoryActivity add = Robolectric.buildActivity(AddStoryActivity.class, intent).setup().get();
        if (photo != null) {
            add.findViewById(R.id.ivThumbnails).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        ((EditText) add.findViewById(R.id.edtContent)).setText(content);
        ((TextView) add.findViewById(R.id.tvDate)).setText("14/2/2020");
        add.findViewById(R.id.btnSave).performClick();
        // Idling lets the save and any refresh of the hosted list run before callers assert on
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addEditListAndDeleteStories() throws Exception {
        StoryFragment fragment = StoryFragment.newInstance(0);
        RecyclerView list = hostList(fragment);
        assertEquals(0, list.getAdapter().getItemCount());

        // an empty story is refused
        save(new Intent(ctx, AddStoryActivity.class), "");
        // Empty content must only raise the R.string.empty toast and write no row.
        assertEquals(ctx.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, DBHelpers.getAppDatabase(ctx).daoStory().getAll().size());

        File picked = new File(ctx.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 40x40 JPEG gives the activity a decodable image, and the saved row's photo
            // path must then name a file that exists.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        save(new Intent(ctx, AddStoryActivity.class), "first date", picked);
        assertEquals(1, list.getAdapter().getItemCount());
        List<DiaryEntry> rows = DBHelpers.getAppDatabase(ctx).daoStory().getAll();
        assertEquals("first date", rows.get(0).content);
        assertTrue(new File(rows.get(0).photo).exists());

        // Edit mode is selected by the isEditMode extra, and the existing row travels as Gson JSON
        // under json_data; the save must change that row's content, not add a second row.
        save(new Intent(ctx, AddStoryActivity.class).putExtra("isEditMode", true)
                .putExtra("json_data", new Gson().toJson(rows.get(0))), "first trip");
        assertEquals("first trip", DBHelpers.getAppDatabase(ctx).daoStory().getAll().get(0).content);
        // Measuring and laying out in a 480x800 box makes the RecyclerView create view holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("first trip", ((TextView) row.itemView.findViewById(R.id.tvContent)).getText().toString());

        // Tapping a row opens a dialog whose thumbnail starts ViewStoryPhotoActivity with the
        // stored photo path in the path extra; that viewer's close button finishes it.
        row.itemView.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.ivThumbnails).performClick();
        Intent photo = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(rows.get(0).photo, photo.getStringExtra("path"));
        Activity viewer = Robolectric.buildActivity(ViewStoryPhotoActivity.class, photo).setup().get();
        viewer.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
        // The dialog's negative button deletes the story, emptying both the adapter and the store.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, DBHelpers.getAppDatabase(ctx).daoStory().getAll().size());
    }

    @Test
    public void fabOpensAddStoryAndOldRowsStartTheMigration() {
        // This legacy row is what makes the fragment start the migration service once it is shown.
        StoryDatabase.getInstance(ctx).insertStory(new StoryItem(0, "1/1/2020", "title", "", "body"));
        StoryFragment fragment = StoryFragment.newInstance(0);
        hostList(fragment);
        assertEquals(InsertOldDBIntentService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        fragment.getView().findViewById(R.id.fab).performClick();
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AddStoryActivity.class.getName(), started.getComponent().getClassName());
        // The fab opens AddStoryActivity in add mode, so isEditMode is either absent or false.
        assertTrue(!started.getBooleanExtra("isEditMode", false));
    }
}
