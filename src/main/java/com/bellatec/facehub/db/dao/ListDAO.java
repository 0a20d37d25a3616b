package com.bellatec.facehub.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bellatec.facehub.db.DbHelper;
import com.bellatec.facehub.modul.Emoticon;
import com.bellatec.facehub.modul.List;

import java.util.ArrayList;

/**
 * Stored emoticon lists, such as the "hot" one.
 */
public class ListDAO {

    /**
     * The stored list with its emoticons in order, or null when none is stored.
     */
    public static List getUniqueObject(String id) {
        ArrayList<Emoticon> emoticons = DbHelper.select("SELECT json FROM list_emoticon WHERE list_id = ? ORDER BY rowid", id, Emoticon.class);
        return emoticons.isEmpty() ? null : new List(id, emoticons);
    }

    /**
     * Stores each emoticon of the list not stored yet; stored ones stay as they are.
     */
    public static void saveNotUpdate(List list) {
        for (Emoticon emoticon : list.getEmoticons()) {
            ContentValues values = new ContentValues();
            values.put("list_id", list.id);
            values.put("id", emoticon.id);
            values.put("json", DbHelper.GSON.toJson(emoticon));
            DbHelper.db().insertWithOnConflict("list_emoticon", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }

    public static void delete(List list) {
        DbHelper.db().delete("list_emoticon", "list_id = ?", new String[]{list.id});
    }
}
