/*
 * Column names for the story table that DBHelper uses in its schema, queries and ContentValues,
 * plus an integer DATA_ID.
 */
package com.norvazo.beenlovememory.main.ui.db;

public class Constants {

    public static final String ID = "id";
    public static final String CONTENT = "content";
    public static final String IMAGELINK = "imagelink";
    public static final String DATE = "date";

    public static final int DATA_ID = 10;
}
