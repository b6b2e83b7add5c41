package net.belmelor.kfwknight.repository

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils
import com.coding.me.storage.database.OrderEntity

/**
 * The courier's task orders kept on the phone (SQLite, one row per order id): the task lists save
 * each order they load, with its ship id and delivery status.
 */
class OrderDatabase private constructor() :
    SQLiteOpenHelper(Utils.getApp(), "task_orders.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE task_order (order_id TEXT PRIMARY KEY, ship_id TEXT, delivery_status INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun saveOrder(entity: OrderEntity) {
        val values = ContentValues()
        values.put("order_id", entity.orderId)
        values.put("ship_id", entity.shipId)
        values.put("delivery_status", entity.deliveryStatus)
        writableDatabase.insertWithOnConflict("task_order", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        private val db by lazy { OrderDatabase() }

        @JvmStatic
        fun getInstance(): OrderDatabase = db
    }
}
