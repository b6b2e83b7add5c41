/*
 * Reads and writes per-order task rows in the order_tasks table, each addressed by order_id:
 * delivery and call status plus fetch and finish photos with their URLs. Public getters route
 * through queryInt or queryString, while writers build ContentValues and go through the private
 * insert or update. All of them share the OrderDbHelper singleton. Every operation opens the
 * database, runs one statement and closes it again, so no cursor or handle outlives a call. An
 * update for an order_id with no row changes nothing and returns 0, so a row must be inserted
 * first.
 */
package db.order;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import net.belmelor.kfwknight.bean.Order;

/**
 * 数据库访问对象
 *
 */
public class OrderTaskDao {

    // 表名
    private static final String TABLE_NAME = "order_tasks";

    // 列名
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_ORDER_ID = "order_id";
    private static final String COLUMN_SHIP_ID = "ship_id";
    private static final String COLUMN_DELIVERY_STATUS = "delivery_status";
    private static final String COLUMN_CALL_STATUS = "call_status";
    private static final String COLUMN_FETCH_PIC = "fetch_pic";
    private static final String COLUMN_FETCH_PIC_URL = "fetch_pic_url";
    private static final String COLUMN_FINISH_PIC = "finish_pic";
    private static final String COLUMN_FINISH_PIC_URL = "finish_pic_url";

    /**
     * Built once at class load and used by OrderDbHelper.onCreate. order_id has no UNIQUE
     * constraint, so inserting the same order twice yields two rows, and the single-row readers
     * below then see whichever row the query returns first.
     */
    public static final String CREATE_TABLE_SQL = new StringBuilder()
            .append("CREATE TABLE ").append(TABLE_NAME).append(" (")
            .append(COLUMN_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")
            .append(COLUMN_ORDER_ID).append(" TEXT, ")
            .append(COLUMN_SHIP_ID).append(" INTEGER, ")
            .append(COLUMN_DELIVERY_STATUS).append(" INTEGER, ")
            .append(COLUMN_CALL_STATUS).append(" INTEGER, ")
            .append(COLUMN_FETCH_PIC).append(" TEXT, ")
            .append(COLUMN_FETCH_PIC_URL).append(" TEXT, ")
            .append(COLUMN_FINISH_PIC).append(" TEXT, ")
            .append(COLUMN_FINISH_PIC_URL).append(" TEXT")
            .append(");").toString();

    /**
     * Taken when the DAO is constructed, so the helper singleton exists from the first DAO onward.
     */
    private final OrderDbHelper dbHelper = OrderDbHelper.getInstance();

    /**
     * 根据订单ID查询指定列的整数值，无记录时返回0
     */
    private int queryInt(String orderId, String columnName) {
        // Reads only the first matching row; with no row the result is 0, the same as a stored 0,
        // so callers cannot tell a missing order from a zero status.
        Cursor cursor = null;
        int colunmValue;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            cursor = db.query(TABLE_NAME, new String[]{columnName}, COLUMN_ORDER_ID + "=?",
                    new String[]{orderId}, null, null, null);
            if (cursor.moveToNext()) {
                colunmValue = cursor.getInt(cursor.getColumnIndex(columnName));
            } else {
                colunmValue = 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The finally block closes the cursor and then the database even when the query
            // throws, so the caller never has to release anything.
            db.close();
        }
        return colunmValue;
    }

    /**
     * 根据订单ID查询指定列的字符串值，无记录时返回null
     */
    private String queryString(String orderId, String columnName) {
        // Same pattern as queryInt, but a missing row yields null instead of 0.
        Cursor cursor = null;
        String colunmValue;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try {
            cursor = db.query(TABLE_NAME, new String[]{columnName}, COLUMN_ORDER_ID + "=?",
                    new String[]{orderId}, null, null, null);
            if (cursor.moveToNext()) {
                colunmValue = cursor.getString(cursor.getColumnIndex(columnName));
            } else {
                colunmValue = null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return colunmValue;
    }

    /**
     * Skips null and empty strings, so an update can never blank out a stored photo path or URL.
     */
    private void putIfNotEmpty(ContentValues contentValues, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            contentValues.put(key, value);
        }
    }

    /**
     * 插入任务到订单任务数据库
     */
    private void insert(ContentValues contentValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Passing order_id as the null-column hack lets SQLite insert even if contentValues is
        // empty, writing NULL into order_id.
        db.insert(TABLE_NAME, COLUMN_ORDER_ID, contentValues);
        db.close();
    }

    /**
     * 根据条件更新表
     */
    private int update(String orderId, ContentValues contentValues) {
        int row = 0;
        // An empty ContentValues skips the database entirely and reports 0 rows; for example,
        // updateFetchPic with both arguments empty returns 0 without opening the file.
        if (contentValues.size() > 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Every row with this order_id is changed, so duplicates stay in step; the count
            // returned is the number of such rows.
            row = db.update(TABLE_NAME, contentValues, COLUMN_ORDER_ID + "=?", new String[]{orderId});
            db.close();
        }
        return row;
    }

    /**
     * 查询呼叫状态
     *
     * @param orderId 指定的订单号
     * @return 呼叫状态
     */
    public int getCallStatus(String orderId) {
        return queryInt(orderId, COLUMN_CALL_STATUS);
    }

    /**
     * 查询订单的配送状态
     *
     * @param orderId 指定的订单号
     * @return 订单的配送状态
     */
    public int getDeliveryStatus(String orderId) {
        return queryInt(orderId, COLUMN_DELIVERY_STATUS);
    }

    /**
     * 查询取件照片
     *
     * @param orderId 指定的订单号
     * @return 取件照片
     */
    public String getFetchPic(String orderId) {
        return queryString(orderId, COLUMN_FETCH_PIC);
    }

    /**
     * 查询取件照片URL
     *
     * @param orderId 指定的订单号
     * @return 取件照片URL
     */
    public String getFetchPicUrl(String orderId) {
        return queryString(orderId, COLUMN_FETCH_PIC_URL);
    }

    /**
     * 根据订单ID删除任务
     */
    public int delete(String orderId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Removes all rows for the order, duplicates included, and returns how many went; 0 means
        // none existed.
        int count = db.delete(TABLE_NAME, COLUMN_ORDER_ID + "=?", new String[]{orderId});
        db.close();
        return count;
    }

    /**
     * 查询送单照片
     *
     * @param orderId 指定的订单号
     * @return 送单照片
     */
    public String getFinishPic(String orderId) {
        return queryString(orderId, COLUMN_FINISH_PIC);
    }

    /**
     * 查询送单照片的URL
     *
     * @param orderId 指定的订单号
     * @return 送单照片URL
     */
    public String getFinishPicUrl(String orderId) {
        return queryString(orderId, COLUMN_FINISH_PIC_URL);
    }

    /**
     * 查询是否存在指定订单
     *
     * @param orderId 指定的订单号
     * @return 是否存在
     */
    public boolean hasOrder(String orderId) {
        // Reads order_id back for the given id, so a match means a row exists; null from no row,
        // or an empty stored id, both give false.
        String taskOrderId = queryString(orderId, COLUMN_ORDER_ID);
        return !TextUtils.isEmpty(taskOrderId);
    }

    /**
     * 插入新订单
     */
    public void insert(String orderId, int shipId, int deliveryStatus) {
        ContentValues contentValues = new ContentValues();
        // ship_id and delivery_status are set here, while call_status and the photo columns are
        // left unset until the update methods fill them.
        contentValues.put(COLUMN_ORDER_ID, orderId);
        contentValues.put(COLUMN_SHIP_ID, shipId);
        contentValues.put(COLUMN_DELIVERY_STATUS, deliveryStatus);
        insert(contentValues);
    }

    /**
     * 更改订单呼叫状态
     *
     * @param orderId    指定订单号
     * @param callStatus 新的呼叫状态
     */
    public int updateCallStatus(String orderId, int callStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_CALL_STATUS, callStatus);
        return update(orderId, contentValues);
    }

    /**
     * 更新订单的配送状态
     *
     * @param orderId        指定订单号
     * @param deliveryStatus 新的配送状态
     */
    public int updateDeliveryStatus(String orderId, int deliveryStatus) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_DELIVERY_STATUS, deliveryStatus);
        return update(orderId, contentValues);
    }

    /**
     * 更新取件照片，空值不更新
     *
     * @param orderId       指定订单号
     */
    public int updateFetchPic(String orderId, String fetchPic, String fetchPicUrl){
        ContentValues contentValues = new ContentValues();
        // Each value is added only if non-empty, so a call that passes only the URL updates just
        // the URL column.
        putIfNotEmpty(contentValues, COLUMN_FETCH_PIC, fetchPic);
        putIfNotEmpty(contentValues, COLUMN_FETCH_PIC_URL, fetchPicUrl);
        return update(orderId, contentValues);
    }

    /**
     * 更新送单照片，空值不更新
     *
     * @param orderId       指定订单号
     */
    public int updateFinishPic(String orderId, String finishPic, String finishPicUrl){
        ContentValues contentValues = new ContentValues();
        putIfNotEmpty(contentValues, COLUMN_FINISH_PIC, finishPic);
        putIfNotEmpty(contentValues, COLUMN_FINISH_PIC_URL, finishPicUrl);
        return update(orderId, contentValues);
    }

    /**
     * 插入新订单
     *
     * @param orderEntry 新订单
     */
    public void insert(Order orderEntry) {
        // A null order is ignored and inserts nothing.
        if (orderEntry != null) {
            insert(orderEntry.getOrder_id(), orderEntry.getShip_id(), orderEntry.getDelivery_status());
        }
    }

}
