/*
 * Keeps packages in DbHelper's package table as Gson JSON, one row per section and package id.
 * save replaces any row with the same pair. SQLite does that by deleting the old row and inserting
 * a new one, so a re-saved package moves to the end of the rowid order that selectAllBySection
 * reads.
 */
package com.bellatec.facehub.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.bellatec.facehub.db.DbHelper;
import com.bellatec.facehub.modul.Package;

import java.util.List;

/**
 * Stored packages, by section.
 */
public class PackageDAO {

    public static List<Package> selectAllBySection(String section) {
        return DbHelper.select("SELECT json FROM package WHERE section = ? ORDER BY rowid", section, Package.class);
    }

    /**
     * Stores the package with its file_path under the section, replacing a stored copy.
     */
    public static void save(Package pkg, String section) {
        ContentValues values = new ContentValues();
        values.put("section", section);
        values.put("id", pkg.id);
        values.put("json", DbHelper.GSON.toJson(pkg));
        DbHelper.db().insertWithOnConflict("package", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
