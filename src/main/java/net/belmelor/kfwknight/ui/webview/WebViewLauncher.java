package net.belmelor.kfwknight.ui.webview;

import android.content.Context;

import api.ApiRequests;
import net.belmelor.kfwknight.utils.AppUtils;

/**
 * Opens a web page in the app's web screen under a title; a path starting with "/" is a page of
 * the courier server and gets the app's host in front.
 */
public final class WebViewLauncher {

    private WebViewLauncher() {
    }

    public static void start(Context context, String title, String url) {
        if (context == null || url == null) {
            return;
        }
        AppUtils.openWebPage(context, url.startsWith("/") ? ApiRequests.getHost() + url : url, title, true);
    }

    public static void open(Context context, String title, String url) {
        start(context, title, url);
    }
}
