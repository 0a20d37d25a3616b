package com.bellatec.facehub.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bellatec.facehub.db.DbHelper;
import com.bellatec.facehub.modul.Package;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored packages, by section.
 */
public class PackageDAO {

    private static final Gson GSON = new Gson();

    public static List<Package> selectAllBySection(String section) {
        List<Package> packages = new ArrayList<>();
        try (Cursor cursor = DbHelper.db().rawQuery("SELECT json FROM package WHERE section = ? ORDER BY rowid", new String[]{section})) {
            while (cursor.moveToNext()) {
                packages.add(GSON.fromJson(cursor.getString(0), Package.class));
            }
        }
        return packages;
    }

    /**
     * Stores the package with its file_path under the section, replacing a stored copy.
     */
    public static void save(Package pkg, String section) {
        ContentValues values = new ContentValues();
        values.put("section", section);
        values.put("id", pkg.id);
        values.put("json", GSON.toJson(pkg));
        DbHelper.db().insertWithOnConflict("package", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
