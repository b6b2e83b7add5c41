/*
 * Maps User and RobotUser objects to rows of the "uers" and "robots" tables in the current
 * account's database. Each call asks HxDbHelper for the database, so reads and writes go to
 * whichever account's file it holds. Reads return maps keyed by username. Writes use replace, so
 * saving an existing username overwrites its row instead of adding another.
 */
package net.belmelor.kfwknight.huanxin.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belmelor.kfwknight.huanxin.domain.RobotUser;
import net.belmelor.kfwknight.huanxin.domain.User;

/**
 * Reads and writes chat contacts and robots in the HxDbHelper database.
 */
public class HxUserDao {
    private final Context context;

    public HxUserDao(Context context) {
        this.context = context;
    }

    private SQLiteDatabase db() {
        return HxDbHelper.getInstance().open(context);
    }

    /**
     * Shared by both tables. Columns are found by name, so the two tables' different column order
     * does not matter, and getColumnIndexOrThrow throws if a column is missing. The username comes
     * from the constructor, not from here.
     */
    private static <T extends User> T read(Cursor c, T user) {
        user.setNick(c.getString(c.getColumnIndexOrThrow("nick")));
        user.setAvatar(c.getString(c.getColumnIndexOrThrow("avatar")));
        user.setCity(c.getString(c.getColumnIndexOrThrow("city")));
        user.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        return user;
    }

    private static ContentValues values(User user) {
        ContentValues v = new ContentValues();
        v.put("username", user.getUsername());
        v.put("nick", user.getNick());
        v.put("avatar", user.getAvatar());
        v.put("city", user.getCity());
        v.put("status", user.getStatus());
        return v;
    }

    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<>();
        // try-with-resources closes the cursor even if reading a row throws. An empty table gives
        // an empty map.
        try (Cursor c = db().query("uers", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("username"));
                users.put(name, read(c, new User(name)));
            }
        }
        return users;
    }

    public Map<String, RobotUser> getRobotUsers() {
        Map<String, RobotUser> users = new HashMap<>();
        try (Cursor c = db().query("robots", null, null, null, null, null, null)) {
            while (c.moveToNext()) {
                String name = c.getString(c.getColumnIndexOrThrow("username"));
                users.put(name, read(c, new RobotUser(name)));
            }
        }
        return users;
    }

    public void saveContact(User user) {
        db().replace("uers", null, values(user));
    }

    /**
     * Each contact is written by its own replace, so if one throws, the contacts before it stay
     * saved.
     */
    public void saveContactList(List<User> users) {
        for (User user : users) {
            saveContact(user);
        }
    }

    /**
     * Same row mapping as contacts, but written to the robots table. Duplicate usernames in the
     * list leave only the last one's values.
     */
    public void saveRobotUsers(List<RobotUser> robots) {
        for (RobotUser robot : robots) {
            db().replace("robots", null, values(robot));
        }
    }
}
