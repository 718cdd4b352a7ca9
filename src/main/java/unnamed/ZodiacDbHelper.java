/*
 * Opens the zodiac.db database, which SQLiteAssetHelper provides from the app's assets, through
 * one lazily created shared instance. Two lookups each return one text column from the first
 * matching row, or an empty string when no row matches.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class ZodiacDbHelper extends SQLiteAssetHelper {

    private static ZodiacDbHelper helper = null;
    private static final String DATABASE_NAME = "zodiac.db";
    private static final int DATABASE_VERSION = 1;

    private ZodiacDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the instance on the first call and reuses it afterwards; later context arguments are
     * ignored.
     */
    public static ZodiacDbHelper getInstance(Context context) {
        if (helper == null) {
            helper = new ZodiacDbHelper(context);
        }
        return helper;
    }

    public String getMatNgu(int key) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns column index 1 of the row whose id equals key.
        Cursor cursor = db.rawQuery("select * from tblMatNgu where id=" + key, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(1);
            } else {
                return "";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String getTinhYeuZodiac(int nam, int nu) {
        SQLiteDatabase db = this.getReadableDatabase();
        // Matches on both nam and nu and returns column index 3.
        Cursor cursor = db.rawQuery("select * from tblTinhYeuZodiac where nam=" + nam + " and nu=" + nu, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(3);
            } else {
                return "";
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
