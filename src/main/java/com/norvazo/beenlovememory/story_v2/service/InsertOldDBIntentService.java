/*
 * Moves every story from the older StoryDatabase into the Room database on IntentService's
 * background thread. Rows are read by column position into a StoryItem, re-packed as DiaryEntry
 * objects and inserted one at a time; the old table is then emptied and a sticky "reload" event is
 * posted.
 */
package com.norvazo.beenlovememory.story_v2.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.norvazo.beenlovememory.story_v2.db.DBHelpers;

import org.greenrobot.eventbus.EventBus;

import unnamed.MessageEvent;
import unnamed.DiaryEntry;
import unnamed.StoryDatabase;
import unnamed.StoryItem;

public class InsertOldDBIntentService extends IntentService {
    public InsertOldDBIntentService() {
        super("InsertOldDBIntentService");
    }

    public InsertOldDBIntentService(String name) {
        super(name);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent != null) {
            StoryDatabase storyDatabase = StoryDatabase.getInstance(getApplicationContext());
            // An empty old database is left alone and posts no reload.
            if (storyDatabase.numberOfRows() > 0) {
                Log.d("---", "old db has data");
                Cursor cursor = storyDatabase.getAllStory();
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Columns are read by index 0 to 4, so this depends on the old table's
                        // column order.
                        StoryItem item = new StoryItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));

                        DBHelpers.getAppDatabase(getApplicationContext()).daoStory().insertAll(new DiaryEntry(item.getMain_content(), item.getDate(), item.getImageLink(), item.getContent()));
                    }
                    cursor.close();
                }
                // Runs even when the cursor was null, so the old rows are deleted without having
                // been copied.
                storyDatabase.deleteAll();
                // The timeline reloads to show the moved stories.
                EventBus.getDefault().postSticky(new MessageEvent("reload"));
            } else {
                Log.d("---", "old db empty data");
            }
        }
    }
}
