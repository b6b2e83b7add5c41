/*
 * Stand-in for LiteOrm's DataBaseConfig: the database file name, schema version and upgrade
 * listener.
 */
package com.monch.lbase.orm.db;

import android.content.Context;

import com.monch.lbase.orm.db.impl.SQLiteHelper;

public class DataBaseConfig {
    public final Context context;
    public final String dbName;
    public final int dbVersion;
    public final SQLiteHelper.OnUpdateListener onUpdateListener;

    public DataBaseConfig(Context context, String dbName, int dbVersion, SQLiteHelper.OnUpdateListener onUpdateListener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        this.onUpdateListener = onUpdateListener;
    }
}
