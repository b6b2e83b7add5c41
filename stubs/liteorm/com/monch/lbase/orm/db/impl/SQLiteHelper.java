/*
 * Stand-in for LiteOrm's SQLiteHelper: opens the database file and hands schema upgrades to the
 * OnUpdateListener.
 */
package com.monch.lbase.orm.db.impl;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.monch.lbase.orm.db.DataBaseConfig;

public class SQLiteHelper extends SQLiteOpenHelper {

    private final OnUpdateListener mListener;

    public SQLiteHelper(DataBaseConfig config) {
        super(config.context, config.dbName, null, config.dbVersion);
        mListener = config.onUpdateListener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (mListener != null) {
            mListener.onUpdate(db, oldVersion, newVersion);
        }
    }

    public interface OnUpdateListener {
        void onUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
    }
}
