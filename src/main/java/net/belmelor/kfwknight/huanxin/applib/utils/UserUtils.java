/*
 * Looks up contact User objects in the HuanxinManager cache, writes nicknames into TextViews, and
 * saves changes back through HuanxinManager.updateUser. getUserInfo is the base of the other
 * lookups: it never returns null and leaves a non-empty nick by falling back to the username.
 */
package net.belmelor.kfwknight.huanxin.applib.utils;

import android.text.TextUtils;
import android.widget.TextView;

import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.huanxin.domain.User;

public class UserUtils {
    /**
     * 根据username获取相应user
     */
    public static User getUserInfo(String username) {
        //从内部维护好的联系人对象获取
        User user = null;
        // Any exception from the cache lookup is printed and treated as a miss.
        try {
            user = HuanxinManager.getInstance().getUserCache().get(username);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (user == null) {
            // A miss produces a fresh User that is not put into the cache.
            user = new User(username);
        }

        //没有昵称时用username代替
        if (TextUtils.isEmpty(user.getNick()))
            user.setNick(username);
        return user;
    }

    /**
     * 设置用户昵称
     */
    public static void setUserNick(String username, TextView textView) {
        User user = getUserInfo(username);
        if (user != null) {
            textView.setText(user.getNick());
        } else {
            textView.setText(username);
        }
    }

    /**
     * 设置当前用户昵称
     */
    public static void setCurrentUserNick(TextView textView) {
        User user = HuanxinManager.getInstance().getCurrentUser();
        if (textView != null) {
            textView.setText(user.getNick());
        }
    }


    /**
     * 保存或更新某个用户
     */
    public static void saveUserInfo(User newUser) {
        // Users without a username are skipped without notice.
        if (newUser == null || newUser.getUsername() == null) {
            return;
        }
        HuanxinManager.getInstance().updateUser(newUser);
    }

    /**
     * 保存或更新某个用户的昵称
     */
    public static void saveUserNick(String userName, String newNick) {
        User user = getUserInfo(userName);
        // Compares against the nick after fallback, so for a user with no stored nick, passing the
        // username itself as newNick saves nothing.
        if (!user.getNick().equals(newNick)) {
            user.setNick(newNick);
            saveUserInfo(user);
        }
    }

}
