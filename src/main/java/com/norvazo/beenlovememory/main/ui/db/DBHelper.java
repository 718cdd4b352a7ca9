/*
 * Local SQLite storage for stories in a single tblStory table, kept in Data.db. The story cursors
 * are built from raw SQL, and inserts, updates and deletes go through ContentValues keyed by the
 * Constants column names. Any version change drops the table and recreates it empty, so upgrades
 * discard stored stories.
 */
package com.norvazo.beenlovememory.main.ui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import unnamed.StoryItem;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Data.db";
    private static final String TABLE_NAME_STORY = "tblStory";

    /**
     * Raising this number triggers onUpgrade, which deletes all stored stories.
     */
    private static final int DATABASE_VERSION = 7;
    private static DBHelper helper = null;

    private static final String TABLE_NAME = "tblData";

    /**
     * An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert without an id gets the
     * next one automatically.
     */
    private String CREATE_TABLE_STORY = "CREATE TABLE \"" + TABLE_NAME_STORY + "\" (" +
            "\"" + Constants.ID + "\" INTEGER PRIMARY KEY  NOT NULL ," +
            "\"" + Constants.DATE + "\" TEXT," +
            "\"" + Constants.CONTENT + "\" TEXT," +
            "\"" + Constants.IMAGELINK + "\" TEXT)";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lazily creates one shared helper that is not synchronised. The constructor is also public,
     * so separate instances are still possible.
     */
    public static DBHelper getInstance(Context context) {
        if (helper == null) {
            helper = new DBHelper(context);
        }
        return helper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE_STORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_STORY);
        onCreate(db);
    }

    /**
     * The id is formatted straight into the SQL. A null id produces "id=null", which matches no
     * rows. The caller owns the returned cursor and must close it.
     */
    public Cursor getStory(Integer id) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(String.format("select * from %s where %s=%s", TABLE_NAME_STORY, Constants.ID, id), null);
        return res;
    }

    public Cursor getAllStory() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery(String.format("select * from %s", TABLE_NAME_STORY), null);
        return res;
    }

    /**
     * Counts the rows with a COUNT(*) query, and an empty table gives 0.
     */
    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        int numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME_STORY);
        return numRows;
    }


    /**
     * No id is put, so SQLite assigns one. The method returns true whatever db.insert returns.
     */
    public boolean insertStory(StoryItem story) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(Constants.CONTENT, story.getContent());
        contentValues.put(Constants.DATE, story.getDate());
        contentValues.put(Constants.IMAGELINK, story.getImageLink());

        db.insert(TABLE_NAME_STORY, null, contentValues);
        return true;
    }

    /**
     * Overwrites content, date and image link on the row with this id. An unknown id changes
     * nothing, yet true is still returned.
     */
    public boolean updateStory(int id, StoryItem story) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Constants.CONTENT, story.getContent());
        contentValues.put(Constants.DATE, story.getDate());
        contentValues.put(Constants.IMAGELINK, story.getImageLink());

        db.update(TABLE_NAME_STORY, contentValues, Constants.ID + " = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * Deleting an id that doesn't exist removes nothing and still returns true.
     */
    public boolean deleteStory(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        db.delete(TABLE_NAME_STORY, Constants.ID + " = ? ", new String[]{Integer.toString(id)});
        return true;
    }
}
