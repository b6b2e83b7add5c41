/*
 * Extends the settings model with contact and robot-user storage and reads privacy consent from
 * AppEnvUtils. Each storage method builds a new HxUserDao over the stored context, and the two
 * list savers return true whatever the DAO does. resetDb only closes the database through the
 * HxDbHelper singleton.
 */
package net.belmelor.kfwknight.huanxin;

import android.content.Context;

import java.util.List;
import java.util.Map;

import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.huanxin.db.HxDbHelper;
import net.belmelor.kfwknight.huanxin.db.HxUserDao;
import net.belmelor.kfwknight.huanxin.domain.RobotUser;
import net.belmelor.kfwknight.huanxin.domain.User;

public class HxModel extends net.belmelor.kfwknight.huanxin.applib.model.HxSettingsModel {
    public HxModel(Context context) {
        super(context);
    }

    public void resetDb() {
        HxDbHelper.getInstance().closeDb();
    }

    @Override
    public String getAppPackageName() {
        // Reports the package of the context passed to the constructor.
        return context.getPackageName();
    }

    public Map<String, User> getContacts() {
        // Reads through a new DAO on each call, so nothing is cached in this class.
        return new HxUserDao(context).getContactList();
    }

    /**
     * 获取机器人列表
     *
     * @return
     */
    public Map<String, RobotUser> getRobotUsers() {
        return new HxUserDao(context).getRobotUsers();
    }

    /**
     * save user
     */
    public void saveUser(User user) {
        new HxUserDao(context).saveContact(user);
    }

    public boolean saveContacts(List<User> users) {
        new HxUserDao(context).saveContactList(users);
        return true;
    }

    /**
     * save robot list
     *
     * @return
     */
    public boolean saveRobotUsers(List<RobotUser> robotUsers) {
        new HxUserDao(context).saveRobotUsers(robotUsers);
        return true;
    }

    @Override
    public boolean isPrivacyAgreed() {
        return AppEnvUtils.isPrivacyAgreed();
    }
}
