/*
 * Reads SMS texts from smskute.db, which SQLiteAssetHelper opens from the app's bundled assets.
 * Callers share one lazily created instance. getSMS takes a table name and returns each row's _id
 * and noidung as SmsItem objects, in cursor order.
 */
package com.norvazo.beenlovememory.smskute.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

import unnamed.SmsItem;

public class SMSDBHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "smskute.db";
    private static final int DATABASE_VERSION = 1;

    private static SMSDBHelper instance = null;

    private SMSDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Only the first call's Context builds the instance; later calls ignore their Context.
     */
    public static SMSDBHelper getInstance(Context context) {
        if(instance == null){
            instance = new SMSDBHelper(context);
        }
        return instance;
    }

    //get sms
    public ArrayList<SmsItem> getSMS(String nametable) {
        ArrayList<SmsItem> items = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String sSQL_SELECT[] = {"_id", "noidung"};
        queryBuilder.setTables(nametable);
        // No selection, grouping, order or limit, so every row of the table is returned.
        Cursor cs = queryBuilder.query(db, sSQL_SELECT, null, null, null, null, null, null);
        // A null or empty cursor gives an empty list.
        if (cs != null && cs.moveToFirst()) {
            do {
                SmsItem sms = new SmsItem(cs.getInt(0), cs.getString(1));
                items.add(sms);
            } while (cs.moveToNext());
        }
        return items;
    }
}
