package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvazo.beenlovememory.main.ui.db.Constants;

/**
 * The old story store (lite mode), read by InsertOldDBIntentService into Room. getAllStory returns
 * the columns in StoryItem's constructor order: id, date, content, imagelink, main_content.
 */
public class StoryDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Data.db";
    private static final String TABLE_NAME_STORY = "tblStory";
    private static final String MAIN_CONTENT = "main_content";

    private static final int DATABASE_VERSION = 8;
    private static StoryDatabase helper = null;

    private String CREATE_TABLE_STORY = "CREATE TABLE \"" + TABLE_NAME_STORY + "\" (" +
            "\"" + Constants.ID + "\" INTEGER PRIMARY KEY  NOT NULL ," +
            "\"" + Constants.DATE + "\" TEXT," +
            "\"" + Constants.CONTENT + "\" TEXT," +
            "\"" + Constants.IMAGELINK + "\" TEXT," +
            "\"" + MAIN_CONTENT + "\" TEXT)";

    private StoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized StoryDatabase getInstance(Context context) {
        if (helper == null) {
            helper = new StoryDatabase(context.getApplicationContext());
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

    public Cursor getAllStory() {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.query(TABLE_NAME_STORY, new String[]{Constants.ID, Constants.DATE, Constants.CONTENT, Constants.IMAGELINK, MAIN_CONTENT}, null, null, null, null, null);
    }

    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        return (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME_STORY);
    }

    public boolean insertStory(StoryItem story) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.insert(TABLE_NAME_STORY, null, toValues(story));
        return true;
    }

    public boolean updateStory(int id, StoryItem story) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.update(TABLE_NAME_STORY, toValues(story), Constants.ID + " = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    public boolean deleteStory(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_STORY, Constants.ID + " = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME_STORY, null, null);
    }

    private ContentValues toValues(StoryItem story) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(Constants.DATE, story.getDate());
        contentValues.put(Constants.CONTENT, story.getContent());
        contentValues.put(Constants.IMAGELINK, story.getImageLink());
        contentValues.put(MAIN_CONTENT, story.getMain_content());
        return contentValues;
    }
}
