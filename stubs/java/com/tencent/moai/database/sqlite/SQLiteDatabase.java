/*
 * Stand-in for the mail component's SQLite library (its own build of SQLite, loaded as a native library): the app's
 * databases here are Android's own, so loading has nothing to load but the marker that it was asked for.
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
}
