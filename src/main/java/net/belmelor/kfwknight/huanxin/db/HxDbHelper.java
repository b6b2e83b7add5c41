/*
 * Holds at most one SQLiteOpenHelper, behind a process-wide singleton. open creates the helper on
 * first use, with a file named after the chat account logged in at that moment. closeDb must
 * therefore run before another account uses it, or the earlier account's file stays open. All
 * methods synchronize on the single instance.
 */
package net.belmelor.kfwknight.huanxin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

/**
 * The chat contacts database, one file per chat account (opened for the account logged in when it
 * is first used, dropped by closeDb).
 */
public class HxDbHelper {
    private static final int DATABASE_VERSION = 5;
    private static HxDbHelper instance;
    private SQLiteOpenHelper helper;

    public static synchronized HxDbHelper getInstance() {
        if (instance == null) {
            instance = new HxDbHelper();
        }
        return instance;
    }

    synchronized SQLiteDatabase open(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(),
                    EMChatManager.getInstance().getCurrentUser() + "_hx.db", null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // username is the primary key in both tables; HxUserDao's replace relies on
                    // this to overwrite a contact with the same name.
                    db.execSQL("CREATE TABLE uers (nick TEXT, avatar TEXT, city TEXT, status INTEGER, username TEXT PRIMARY KEY);");
                    db.execSQL("CREATE TABLE robots (username TEXT PRIMARY KEY, nick TEXT, city TEXT, status INTEGER, avatar TEXT);");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // The first call creates the file and runs onCreate; after that the helper keeps the open
        // database, so repeated calls reuse it.
        return helper.getWritableDatabase();
    }

    public synchronized void closeDb() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
