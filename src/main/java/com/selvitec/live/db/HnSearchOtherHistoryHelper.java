/*
 * Keeps search keywords in one SQLite table, behind a process-wide singleton built from the
 * application context. insert deletes any row with the same text and then adds a new one, so a
 * repeated keyword moves to the newest, highest _id. getHistoryLists reads in descending _id
 * order, newest first.
 */
package com.selvitec.live.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hn.library.utils.HnUiUtils;

import java.util.ArrayList;

/**
 * 搜索历史（商品、云仓、订单、主播等搜索页共用），最近搜索的在前，同一关键字只留一条
 */
public class HnSearchOtherHistoryHelper extends SQLiteOpenHelper {
    private static final String TABLE = "search_history";
    private static HnSearchOtherHistoryHelper sInstance;

    private HnSearchOtherHistoryHelper(Context context) {
        super(context, "hn_search_history.db", null, 1);
    }

    /**
     * synchronized so two threads never build two helpers; the application context avoids holding
     * on to an activity.
     */
    public static synchronized HnSearchOtherHistoryHelper getInstance() {
        if (sInstance == null) {
            sInstance = new HnSearchOtherHistoryHelper(HnUiUtils.getContext().getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL)");
    }

    /**
     * The database version is 1, so this method is not reached yet.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 空关键字不记录
     */
    public void insert(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase();
        // Example: after inserting a and then b, the list reads b, a. Inserting a again deletes
        // its old row and adds a row with a higher _id, so the list reads a, b.
        db.delete(TABLE, "name = ?", new String[]{name});
        ContentValues values = new ContentValues();
        values.put("name", name);
        db.insert(TABLE, null, values);
    }

    public ArrayList<String> getHistoryLists() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"name"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void clearDataBase() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
