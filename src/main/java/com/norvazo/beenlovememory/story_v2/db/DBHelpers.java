/*
 * Gives the app one lazily built Room database named "BLMDB" holding the story table, reached
 * through getAppDatabase and its daoStory accessor.
 */
package com.norvazo.beenlovememory.story_v2.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.StoryDao;

public abstract class DBHelpers extends RoomDatabase {

    public static final String DB_NAME = "BLMDB";
    private static DBHelpers INSTANCE;

    public static DBHelpers getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // Queries may run on the main thread, and a schema version change drops existing data
            // rather than migrating it.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), DBHelpers.class, DB_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return INSTANCE;
    }

    /**
     * The next getAppDatabase call then builds a new instance.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    public abstract StoryDao daoStory();
}
