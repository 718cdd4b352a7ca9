/*
 * Checks the one-way move of stories from the legacy StoryDatabase into the DBHelpers store. Both
 * stores are emptied, one legacy row is seeded, and onHandleIntent is then called directly on a
 * created InsertOldDBIntentService. Afterwards the legacy store must hold no rows and the new
 * store exactly one, with title, content, date and photo carried over unchanged.
 */
package com.norvazo.beenlovememory.story_v2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.norvazo.beenlovememory.story_v2.db.DBHelpers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.DiaryEntry;
import unnamed.StoryDatabase;
import unnamed.StoryItem;

@RunWith(RobolectricTestRunner.class)
public class InsertOldDBIntentServiceTest {

    @Test
    public void movesOldRowsIntoRoomAndClearsOldStore() {
        Context ctx = RuntimeEnvironment.getApplication();
        StoryDatabase old = StoryDatabase.getInstance(ctx);
        old.deleteAll();
        DBHelpers.destroyInstance();
        DBHelpers.getAppDatabase(ctx).daoStory().deleteAll();
        old.insertStory(new StoryItem(0, "14/02/2020", "title", "/files/a.jpg", "body"));

        Intent intent = new Intent(ctx, InsertOldDBIntentService.class);
        // Resolving the intent proves the service is declared in the manifest, so a startService
        // call for it can find it.
        assertNotNull(ctx.getPackageManager().resolveService(intent, 0));
        // Calling onHandleIntent on the test thread runs the move synchronously, so its results
        // can be checked at once without waiting.
        Robolectric.buildIntentService(InsertOldDBIntentService.class, intent).create().get().onHandleIntent(intent);

        assertEquals(0, old.numberOfRows());
        List<DiaryEntry> moved = DBHelpers.getAppDatabase(ctx).daoStory().getAll();
        assertEquals(1, moved.size());
        assertEquals("title", moved.get(0).title);
        assertEquals("body", moved.get(0).content);
        assertEquals("14/02/2020", moved.get(0).date);
        assertEquals("/files/a.jpg", moved.get(0).photo);
    }
}
