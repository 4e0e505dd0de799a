package org.kymjs.aframe.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

/**
 * Stand-in for the aframe database (not served by any registry): a SQLite file in which each
 * entity class has a table named after it, one row per stored entity, kept as its JSON.
 */
public class KJDB {
    private final SQLiteDatabase mDb;

    private KJDB(SQLiteDatabase db) {
        mDb = db;
    }

    public static KJDB create(Context context, String dbName, boolean debug) {
        return new KJDB(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void delete(Object entity) {
        String table = entity.getClass().getSimpleName();
        mDb.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (json TEXT)");
        mDb.delete(table, "json = ?", new String[]{new Gson().toJson(entity)});
    }
}
