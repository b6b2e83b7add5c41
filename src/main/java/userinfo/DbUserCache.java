package userinfo;

import android.content.Context;

import com.easemob.easeui.controller.EaseUI;

import net.belmelor.kfwknight.huanxin.db.HxUserDao;
import net.belmelor.kfwknight.huanxin.domain.User;

/**
 * Chat user profiles read from and written to the contacts database (before the chat kit is set
 * up there is no database: an unknown id gives a new User with only its id).
 */
public final class DbUserCache {
    private DbUserCache() {
    }

    public static User getUser(String username) {
        Context context = EaseUI.getInstance().getContext();
        User user = context == null ? null : new HxUserDao(context).getContactList().get(username);
        return user != null ? user : new User(username);
    }

    public static void saveUser(User user) {
        Context context = EaseUI.getInstance().getContext();
        if (context != null) {
            new HxUserDao(context).saveContact(user);
        }
    }
}
