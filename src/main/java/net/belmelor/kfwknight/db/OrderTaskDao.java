/*
 * Stores per-order task state in the order_tasks table, keyed by the order_id text column:
 * delivery and call status, plus local and server paths for the fetch and finish photos. Public
 * getters and updaters delegate to the private getString, getInt and update helpers. Each helper
 * opens a database from the shared KDbOpenHelper, runs one statement and closes the database
 * before returning. insert writes only order_id, ship_id and delivery_status; the other columns
 * start as null until the update methods fill them. Duplicate order_id rows are allowed: readers
 * take the first matching row, while updates and deletes touch every match.
 */
package net.belmelor.kfwknight.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import net.belmelor.kfwknight.bean.Order;

public class OrderTaskDao {

    private static final String TABLE_NAME = "order_tasks";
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
     * Run by KDbOpenHelper.onCreate. order_id has no UNIQUE constraint, so one order can be stored
     * in several rows.
     */
    public static final String SQL_CREATE_ORDER_TASKS_TABLE = "CREATE TABLE "
            + TABLE_NAME
            + " ("
            + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_ORDER_ID + " TEXT, "
            + COLUMN_SHIP_ID + " INTEGER, "
            + COLUMN_DELIVERY_STATUS + " INTEGER, "
            + COLUMN_CALL_STATUS + " INTEGER, " //是否已经打过电话
            + COLUMN_FETCH_PIC + " TEXT, "
            + COLUMN_FETCH_PIC_URL + " TEXT, "
            + COLUMN_FINISH_PIC + " TEXT, "
            + COLUMN_FINISH_PIC_URL + " TEXT);";

    /**
     * Shared singleton helper, so every DAO instance works on the same database.
     */
    private final KDbOpenHelper dbOpenHelper;

    public OrderTaskDao() {
        this.dbOpenHelper = KDbOpenHelper.getInstance();
    }

    /**
     * 插入记录
     */
    public void insert(String order_id, int ship_id, int delivery_status) {
        ContentValues values = new ContentValues();
        // Keys are literal strings that must match the column constants above.
        values.put("order_id", order_id);
        values.put("ship_id", ship_id);
        values.put("delivery_status", delivery_status);

        insert(values);
    }

    public void insert(Order order) {
        // A null order is ignored without error.
        if (order != null) {
            insert(order.getOrder_id(), order.getShip_id(), order.getDelivery_status());
        }
    }

    /**
     * 判断记录是否存在
     */
    public boolean isExist(String order_id) {
        // Reads order_id back for the given id. A missing row gives null, and an empty stored id
        // also counts as absent.
        String savedOrderId = getString(order_id, COLUMN_ORDER_ID);
        return !TextUtils.isEmpty(savedOrderId);
    }

    /**
     * 获取打电话状态
     */
    public int getCallStatus(String order_id) {
        // Returns 0 when no row matches, so an unknown order reads the same as status 0.
        return getInt(order_id, COLUMN_CALL_STATUS);
    }

    /**
     * 获取配送状态
     */
    public int getDeliveryStatus(String order_id) {
        return getInt(order_id, COLUMN_DELIVERY_STATUS);
    }

    /**
     * 获取揽货照片路径，如果没有，返回null
     */
    public String getFetchPic(String order_id) {
        // Null both when no row matches and when the photo was never set.
        return getString(order_id, COLUMN_FETCH_PIC);
    }

    /**
     * 获取揽货照片的服务器上的路径
     */
    public String getFetchPicUrl(String order_id) {
        return getString(order_id, COLUMN_FETCH_PIC_URL);
    }

    /**
     * 获取完成照片的路径
     */
    public String getFinishPic(String order_id) {
        return getString(order_id, COLUMN_FINISH_PIC);
    }

    /**
     * 获取完成照片在服务器上的路径
     */
    public String getFinishPicUrl(String order_id) {
        return getString(order_id, COLUMN_FINISH_PIC_URL);
    }

    /**
     * 更新打电话状态
     */
    public int updateCallStatus(String order_id, int callStatus) {
        ContentValues values = new ContentValues();
        values.put("call_status", callStatus);

        // Updates every row with this order_id and returns how many changed.
        return update(order_id, values);
    }

    /**
     * 更新配送状态
     */
    public int updateDeliveryStatus(String order_id, int delivery_status) {
        ContentValues values = new ContentValues();
        values.put("delivery_status", delivery_status);

        return update(order_id, values);
    }

    /**
     * 更新揽货的图片路径
     */
    public int updateFetchPic(String order_id, String fetch_pic, String fetch_pic_url) {
        ContentValues values = new ContentValues();
        // Null or empty paths are skipped, so a stored path can't be cleared here. If both are
        // empty, update returns 0 without touching the database.
        putValueIfNeed(values, "fetch_pic", fetch_pic);
        putValueIfNeed(values, "fetch_pic_url", fetch_pic_url);

        return update(order_id, values);
    }

    /**
     * 更新已完成图片的路径
     */
    public int updateFinishPic(String order_id, String finish_pic, String finish_pic_url) {
        ContentValues values = new ContentValues();
        putValueIfNeed(values, "finish_pic", finish_pic);
        putValueIfNeed(values, "finish_pic_url", finish_pic_url);

        return update(order_id, values);
    }

    /**
     * 删除记录
     */
    public int delete(String order_id) {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        int deleteCount = database.delete(TABLE_NAME,
                COLUMN_ORDER_ID + "=?",
                new String[]{order_id});
        // Each call closes the database, and the helper reopens it on the next get call.
        database.close();

        return deleteCount;
    }

    private void putValueIfNeed(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    private void insert(ContentValues values) {
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        // The nullColumnHack matters only for empty values, which can't occur here because the
        // public insert always sets three columns.
        database.insert(TABLE_NAME, COLUMN_ORDER_ID, values);
        database.close();
    }

    private int update(String order_id, ContentValues values) {
        // SQLiteDatabase.update throws on empty values, so an all-empty photo update returns 0
        // instead.
        if (values.size() == 0) {
            return 0;
        }
        SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
        int result = database.update(TABLE_NAME,
                values,
                COLUMN_ORDER_ID + "=?",
                new String[]{order_id});
        database.close();
        return result;
    }

    private String getString(String order_id, String column) {
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        Cursor query = null;
        try {
            query = database.query(TABLE_NAME,
                    new String[]{column},
                    COLUMN_ORDER_ID + "=?",
                    new String[]{order_id},
                    null,
                    null,
                    null);

            // Only the first matching row is read. Example: after insert("A1", ...) and
            // updateFetchPic("A1", "/a.jpg", ""), getFetchPic gives "/a.jpg" while getFetchPicUrl
            // gives null.
            return query.moveToNext() ? query.getString(query.getColumnIndex(column)) : null;
        } finally {
            // Closes the cursor and then the database even when the query throws.
            if (query != null) {
                query.close();
            }
            database.close();
        }
    }

    private int getInt(String order_id, String column) {
        SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
        Cursor query = null;
        try {
            query = database.query(TABLE_NAME,
                    new String[]{column},
                    COLUMN_ORDER_ID + "=?",
                    new String[]{order_id},
                    null,
                    null,
                    null);

            // No matching row gives 0.
            return query.moveToNext() ? query.getInt(query.getColumnIndex(column)) : 0;
        } finally {
            if (query != null) {
                query.close();
            }
            database.close();
        }
    }
}
