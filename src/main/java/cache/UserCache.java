package cache;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.kfwknight.huanxin.domain.User;

import userinfo.DbUserCache;

/**
 * Chat user profiles by chat id, kept in memory in front of the contacts database; an unknown id
 * gives a new User with only its id.
 */
public final class UserCache {
    private static final Map<String, User> users = new HashMap<>();

    private UserCache() {
    }

    public static synchronized User getUser(String username) {
        User user = users.get(username);
        if (user == null) {
            user = DbUserCache.getUser(username);
            users.put(username, user);
        }
        return user;
    }

    public static synchronized void saveUser(User user) {
        users.put(user.getUsername(), user);
        DbUserCache.saveUser(user);
    }
}
