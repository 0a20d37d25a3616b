package com.bellatec.facehub.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bellatec.facehub.http.api.FacehubApi;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The local store. Rows keep each object as JSON text, in the order they were saved.
 */
public class DbHelper extends SQLiteOpenHelper {

    public static final Gson GSON = new Gson();

    private static DbHelper sHelper;

    private Context mContext;

    private DbHelper(Context context) {
        super(context, "facehub.db", null, 1);
        mContext = context;
    }

    /**
     * The store of the app that FacehubApi was set up with.
     */
    public static SQLiteDatabase db() {
        Context context = FacehubApi.getApi().getContext();
        if (sHelper == null || sHelper.mContext != context) {
            sHelper = new DbHelper(context);
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * The JSON rows that the query finds for its one argument, read as type, in order.
     */
    public static <T> ArrayList<T> select(String sql, String arg, Class<T> type) {
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql, new String[]{arg})) {
            while (cursor.moveToNext()) {
                rows.add(GSON.fromJson(cursor.getString(0), type));
            }
        }
        return rows;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE list_emoticon (list_id TEXT, id TEXT, json TEXT, UNIQUE (list_id, id))");
        db.execSQL("CREATE TABLE package (section TEXT, id TEXT, json TEXT, UNIQUE (section, id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
