/*
 * Holds one lazily built SQLite helper over tdoc_offline.db, whose schema version 1 creates a
 * single config table of section, key and value rows. database returns the helper's writable
 * handle on each access, and getSqliteDatabase returns the same handle. The nativeLogEnabled flag
 * is only stored here.
 */
package com.tencent.tdocsdk.database

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.tencent.tdocsdk.OfflineSDK
import unnamed.ConfigTable

/** The SDK's own database (its configs), in the application's databases. */
object OfflineDatabase {
    @Volatile
    var nativeLogEnabled = false
        private set

    /**
     * The helper is lazy, so OfflineSDK.applicationContext is read on first use. The SDK must
     * already hold its context before anything touches database.
     */
    private val helper: SQLiteOpenHelper by lazy {
        object : SQLiteOpenHelper(OfflineSDK.applicationContext, "tdoc_offline.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {
                // IF NOT EXISTS leaves an existing table with the same name untouched.
                db.execSQL("CREATE TABLE IF NOT EXISTS ${ConfigTable.NAME} (_id INTEGER PRIMARY KEY AUTOINCREMENT, section TEXT, key TEXT, value TEXT)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
    }

    val database: SQLiteDatabase
        get() = helper.writableDatabase

    fun getSqliteDatabase(): SQLiteDatabase = database

    /** Statements are written to the SDK's log (outside production). */
    fun setNativeLogEnabled(enabled: Boolean) {
        nativeLogEnabled = enabled
    }
}
