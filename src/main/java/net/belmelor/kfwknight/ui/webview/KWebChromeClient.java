package net.belmelor.kfwknight.ui.webview;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import net.belmelor.kfwknight.utils.DialogUtils;

/** Asks the courier before a page in the host activity gets their location (the app holds the permission). */
public class KWebChromeClient extends WebChromeClient {

    private final Activity activity;

    public KWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        DialogUtils.showActionDialog(activity, "定位提示", "是否允许该页面请求位置信息？", false,
                "不允许", view -> callback.invoke(origin, false, false),
                "允许", view -> callback.invoke(origin, true, false));
    }
}
