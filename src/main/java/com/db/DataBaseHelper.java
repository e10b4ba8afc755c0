/*
 * Stores each day's generated numbers as one text row in a single SQLite table and reloads them,
 * in insertion order, into the shared list MyApplication.item_details. One helper is shared
 * through getInstance. The database file name comes from MyApplication, so the application's
 * onCreate must have run setDataName before the first getInstance. insertData appends one row, and
 * openDataBase replaces the list's contents with every stored row and updates total_record.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanolix.MyApplication;

/**
 * Keeps one row of lottery numbers per day, in the order the days were generated.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String TABLE = "lottery";
    /**
     * Created lazily on the first getInstance and then shared by every caller.
     */
    private static DataBaseHelper instance = null;

    private DataBaseHelper(Context context) {
        super(context, MyApplication.getInstance().getDataBaseName_db(), null, 1);
    }

    public static DataBaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the helper, which outlives any screen, holds
            // no activity.
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The autoincrement id orders rows by insertion, which openDataBase relies on so that list
        // index i is the i-th stored day.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, numbers TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Loads the stored rows into MyApplication.item_details and counts them in total_record.
     */
    public void openDataBase() {
        // Cleared first so that a repeated call doesn't append the rows a second time.
        MyApplication.item_details.clear();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"numbers"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                MyApplication.item_details.add(cursor.getString(0));
            }
        }
        MyApplication.total_record = MyApplication.item_details.size();
    }

    public void insertData(String numbers) {
        ContentValues values = new ContentValues();
        values.put("numbers", numbers);
        getWritableDatabase().insert(TABLE, null, values);
    }
}
