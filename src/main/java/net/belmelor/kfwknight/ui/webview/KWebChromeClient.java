package net.belmelor.kfwknight.ui.webview;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/** Lets the app's pages in the host activity ask for the courier's location (the app holds the permission). */
public class KWebChromeClient extends WebChromeClient {

    private final Activity activity;

    public KWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, true, false);
    }
}
