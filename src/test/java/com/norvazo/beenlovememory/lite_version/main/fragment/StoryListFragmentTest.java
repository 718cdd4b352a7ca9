/*
 * Seeds the story database with two stories and shows the story list fragment in a host activity.
 * It checks that a tap opens the story viewer, and that a long press offers a dialog whose first
 * item deletes the story from both the list and the database. The database is a shared singleton,
 * so it is cleared first to make the counts exact.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lovestory.v2.ViewStoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.StoryDatabase;
import unnamed.StoryItem;

@RunWith(RobolectricTestRunner.class)
public class StoryListFragmentTest {

    @Test
    public void listsOldStoriesOpensOneAndDeletesOnLongPress() {
        Context ctx = RuntimeEnvironment.getApplication();
        StoryDatabase db = StoryDatabase.getInstance(ctx);
        db.deleteAll();
        db.insertStory(new StoryItem(0, "1/2/2020", "first", "", "a"));
        db.insertStory(new StoryItem(0, "3/4/2021", "second", "", "b"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StoryListFragment fragment = StoryListFragment.newInstance(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling 600 ms of looper time lets any delayed or posted load of the list finish before
        // it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView list = fragment.getView().findViewById(R.id.list);
        // measure(0, 0) is UNSPECIFIED in both directions; the explicit layout then gives the rows
        // bounds so a holder exists at position 0.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewStoryActivity.class.getName(), view.getComponent().getClassName());

        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Item 0 of the long-press dialog deletes the story, leaving one item in the adapter and
        // one row in the database.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, db.numberOfRows());
    }
}
