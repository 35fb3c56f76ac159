/*
 * Stand-in for the mail component's SQLite library (its own build of SQLite, loaded as a native library): the app's
 * databases here are Android's own, so loading has nothing to load but the marker that it was asked for, and a
 * database handed out wraps the one Android's helper opened.
 */
package com.tencent.moai.database.sqlite;

import android.content.Context;

public class SQLiteDatabase {
    private static volatile boolean loaded;

    /** Readies the library for the app's databases. */
    public static void load(Context context) {
        loaded = context != null;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** The database a helper opened; the library's calls hand on to it. */
    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void execSQL(String sql, Object[] bindArgs) {
        db.execSQL(sql, bindArgs);
    }

    public android.database.Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}
