/*
 * Carries one upgrade offer: the update mode, a numeric version, a display name, release notes and
 * two download URLs. It exposes getters only and is Serializable, so dialogs can pass it through
 * fragment arguments. A static helper turns a packed integer version into dotted text.
 */
package net.belmelor.kfwknight.upgrade;

import android.text.TextUtils;

import java.io.Serializable;

public class AppUpgradeConfig implements Serializable {

    private int mode;//0 建议更新，1 强制更新
    private int version;//版本号
    private String desc;//更新内容
    private String downloadUrl;//下载地址
    private String pygUrl;//蒲公英下载地址
    private String versionName;


    public AppUpgradeConfig(int mode, int version, String versionName, String desc, String downloadUrl, String pygUrl) {
        this.mode = mode;
        this.version = version;
        this.desc = desc;
        this.downloadUrl = downloadUrl;
        // A fixed default is stored first and replaced only when the given value is non-empty, so
        // a null or empty pygUrl never reaches the getter.
        this.pygUrl = "https://www.pgyer.com/PGYER_APP_ID";
        if (!TextUtils.isEmpty(pygUrl)) {
            this.pygUrl = pygUrl;
        }
        this.versionName = versionName;
    }

    /**
     * 是否需要更新
     */
    public boolean needUpdate() {
        // Only modes 0 and 1 count as an update. Any other value, such as 2 or -1, reports that no
        // update is needed.
        return mode == 0 || mode == 1;
    }

    public boolean needForceUpdate() {
        return mode == 1;
    }

    public String getDesc() {
        return desc;
    }


    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPygUrl() {
        return pygUrl;
    }

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * 将整形versionCode转换为 vA.B.C.D 形式的版本字符串，
     * 每段取两位十进制数（最高段除外）
     */
    public static String intToVersionString(int versionCode) {
        String versionStr;
        try {
            int vx, vy, vz, vxx;
            vx = versionCode / 1000000;
            vy = versionCode / 10000 % 100;
            vz = versionCode / 100%100;
            vxx = versionCode % 100;
            versionStr = "v" + vx + "." + vy + "." + vz + "." + vxx;
        } catch (Exception e) {
            e.printStackTrace();
            versionStr = versionCode + "";
        }
        return versionStr;
    }
}
