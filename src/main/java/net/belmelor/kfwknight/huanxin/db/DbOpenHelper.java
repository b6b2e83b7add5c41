/*
 * Opens a per-account SQLite database holding users, invite messages, preferences and robots. One
 * shared helper is created lazily by getInstance, and its file name comes from the HX id current
 * at that moment. closeDB must therefore be called to drop the instance before another account's
 * database can be opened. onCreate builds the version-5 schema directly, while onUpgrade replays
 * only the steps an older file is missing.
 */
package net.belmelor.kfwknight.huanxin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.belmelor.kfwknight.huanxin.FdHxSdkHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade on existing files; each new schema change needs both a step
     * there and the same change in the create statements.
     */
    private static final int DATABASE_VERSION = 5;
    private static DbOpenHelper instance;

    //用户表，各字段含义分别是nick昵称，avatar头像，city所在城市，status是否为骑士，username关联环信id，一一对应
    private static final String USERNAME_TABLE_CREATE =
            "CREATE TABLE uers (" +
            "nick TEXT, " +
            "avatar TEXT, " +
            "city TEXT, " +
            "status INTEGER, " +
            "username TEXT PRIMARY KEY);";

    //邀请表
    private static final String INIVTE_MESSAGE_TABLE_CREATE =
            "CREATE TABLE new_friends_msgs (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "username TEXT, " +
            "groupid TEXT, " +
            "groupname TEXT, " +
            "reason TEXT, " +
            "status INTEGER, " +
            "isInviteFromMe INTEGER, " +
            "time TEXT); ";
    //偏好表
    private static final String CREATE_PREF_TABLE = "CREATE TABLE pref (" +
            "disabled_groups TEXT, " +
            "disabled_ids TEXT);";
    //机器人表
    private static final String ROBOT_TABLE_CREATE =
            "CREATE TABLE robots (" +
            "username TEXT PRIMARY KEY, " +
            "nick TEXT, " +
            "city TEXT, " +
            "status INTEGER, " +
            "avatar TEXT);";

    private DbOpenHelper(Context context) {
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    /**
     * Uses the application context, so the cached helper holds no reference to an activity.
     */
    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 根据hxid来定属于某人的库名
     */
    private static String getUserDatabaseName() {
        // E.g. HX id "1234" gives the file 1234_fd.db.
        return FdHxSdkHelper.getInstance().getHXId() + "_fd.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(INIVTE_MESSAGE_TABLE_CREATE);
        db.execSQL(CREATE_PREF_TABLE);
        db.execSQL(ROBOT_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are independent ifs, not else-ifs, so they accumulate: a version-1 file runs all
        // four, while a version-3 file runs only the robots table and the two uers columns.
        if (oldVersion < 2) {
            //为联系人添加头像字段
            db.execSQL("ALTER TABLE uers ADD COLUMN " +
                    "avatar TEXT ;");
        }
        if (oldVersion < 3) {
            //新建一个偏好表
            db.execSQL(CREATE_PREF_TABLE);
        }
        if (oldVersion < 4) {
            //新建一个机器人表
            db.execSQL(ROBOT_TABLE_CREATE);
        }
        if (oldVersion < 5) {
            //user表增加city和status字段
            db.execSQL("ALTER TABLE uers ADD COLUMN " +
                    "city TEXT; ");
            db.execSQL("ALTER TABLE uers ADD COLUMN " +
                    "status INTEGER; ");
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // Closes the writable handle and clears the singleton even if closing throws, so the next
        // getInstance opens a file named from the HX id current at that time.
        if (instance != null) {
            try {
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance= null;
        }
    }


}
