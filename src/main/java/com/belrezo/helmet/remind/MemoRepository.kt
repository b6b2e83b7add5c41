/*
 * Keeps memos in a SQLite database opened lazily from the application. Insert, delete and queryAll
 * each go through the one shared helper and deal in plain MemoInfo values.
 */
package com.belrezo.helmet.remind

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belrezo.base.utils.AppHolder
import com.belrezo.helmet.remind.bean.MemoInfo

/** The memos, in the SQLite table memo (_id, desc, time) of helmet_memo.db. */
object MemoRepository {

    class DbHelper(context: Context) : SQLiteOpenHelper(context, "helmet_memo.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE memo (_id INTEGER PRIMARY KEY AUTOINCREMENT, desc TEXT NOT NULL, time INTEGER NOT NULL)")
        }

        /**
         * Empty, so a higher version number would keep the existing table exactly as it is.
         */
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * Created on first use, so AppHolder.application must be set before any call.
     */
    val dbHelper: DbHelper by lazy { DbHelper(AppHolder.application) }

    /** Stores a new memo; null when it could not be written. */
    fun insert(desc: String, time: Long): MemoInfo? {
        val values = ContentValues()
        values.put("desc", desc)
        values.put("time", time)
        val id = dbHelper.writableDatabase.insert("memo", null, values)
        // SQLite's insert returns -1 on failure and otherwise the new rowid, which becomes the
        // memo's id.
        return if (id == -1L) null else MemoInfo(id, desc, time)
    }

    /**
     * True only when exactly one row was removed, so an unknown id gives false.
     */
    fun delete(id: Long): Boolean =
        dbHelper.writableDatabase.delete("memo", "_id = ?", arrayOf(id.toString())) == 1

    /** All memos, newest first. */
    fun queryAll(): List<MemoInfo> =
        dbHelper.readableDatabase.query("memo", arrayOf("_id", "desc", "time"), null, null, null, null, "time DESC").use { c ->
            generateSequence { if (c.moveToNext()) MemoInfo(c.getLong(0), c.getString(1), c.getLong(2)) else null }.toList()
        }
}
