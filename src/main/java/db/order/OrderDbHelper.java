/*
 * Opens the SQLite file kfw_knight.db at version 1 through one lazily built instance tied to the
 * context from KfwApplication.getApp(); the first getInstance call builds it and later calls reuse
 * it. A fresh database gets the order_tasks table from OrderTaskDao.CREATE_TABLE_SQL, and
 * onUpgrade changes nothing.
 */
package db.order;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.belmelor.kfwknight.global.KfwApplication;

/**
 * 订单数据库帮助类
 */
public class OrderDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "kfw_knight.db";
    private static final int DATABASE_VERSION = 1;
    private static OrderDbHelper instance;

    private OrderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static OrderDbHelper getInstance() {
        if (instance == null) {
            synchronized (OrderDbHelper.class) {
                if (instance == null) {
                    instance = new OrderDbHelper(KfwApplication.getApp());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(OrderTaskDao.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
