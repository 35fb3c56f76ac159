package com.tencent.tdocsdk.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.ConcurrentHashMap

/** One page host's storage database, with the tables and columns it holds kept at hand. */
class DatabaseConnection(context: Context, name: String) {
    private val helper = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // tables are made as the pages declare them
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
    private val columns = ConcurrentHashMap<String, MutableSet<String>>()

    fun writableDb(): SQLiteDatabase = helper.writableDatabase

    fun readableDb(): SQLiteDatabase = helper.readableDatabase

    private fun columnsOf(table: String): MutableSet<String> = columns.getOrPut(table) {
        val set = ConcurrentHashMap.newKeySet<String>()
        readableDb().rawQuery("PRAGMA table_info(\"${table.replace("\"", "\"\"")}\")", null).use {
            while (it.moveToNext()) set.add(it.getString(1))
        }
        set
    }

    fun hasTable(table: String): Boolean =
        readableDb().rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf(table)).use { it.moveToFirst() }

    fun hasColumn(table: String, column: String): Boolean = hasTable(table) && columnsOf(table).contains(column)

    /** Notes a column the caller added to the table. */
    fun addColumn(table: String, column: String, type: String) {
        columns.remove(table)
        columnsOf(table).add(column)
    }

    fun tableNames(): Array<String> {
        val names = ArrayList<String>()
        readableDb().rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use {
            while (it.moveToNext()) names.add(it.getString(0))
        }
        return names.toTypedArray()
    }

    /** Forgets the table (the caller drops it). */
    fun removeTable(table: String) {
        columns.remove(table)
    }
}
