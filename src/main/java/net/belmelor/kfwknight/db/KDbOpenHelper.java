/*
 * Lazily creates one SQLiteOpenHelper for the app database at version 1, bound to the application
 * context. Its onCreate builds the order_tasks table from OrderTaskDao's schema string.
 */
package net.belmelor.kfwknight.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.belmelor.kfwknight.global.KfwApplication;

public class KDbOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "kfw_knight.db";
    private static final int DB_VERSION = 1;

    private static KDbOpenHelper instance;

    public static KDbOpenHelper getInstance() {
        if (instance == null) {
            synchronized (KDbOpenHelper.class) {
                // Checked again inside the lock so a thread that waited does not build a second
                // helper.
                if (instance == null) {
                    instance = new KDbOpenHelper(KfwApplication.getApp());
                }
            }
        }
        return instance;
    }

    private KDbOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs only when the database file does not exist yet.
        sqLiteDatabase.execSQL(OrderTaskDao.SQL_CREATE_ORDER_TASKS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
