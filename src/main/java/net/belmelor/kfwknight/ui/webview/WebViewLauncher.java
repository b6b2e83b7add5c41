package net.belmelor.kfwknight.ui.webview;

import android.content.Context;
import android.content.Intent;

import api.ApiRequests;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.MyInsureFragment;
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
        AppUtils.openWebPage(context, title, url.startsWith("/") ? ApiRequests.getHost() + url : url, true);
    }

    public static void open(Context context, String title, String url) {
        start(context, title, url);
    }

    /** Opens the courier's cover (服务保障) page: the insurance plans, claims process and records. */
    public static void openGuarantee(Context context) {
        Intent intent = new Intent(context, NewPageActivity.class);
        intent.putExtra("intent_back", "服务保障");
        intent.putExtra("fragmentName", MyInsureFragment.class.getName());
        context.startActivity(intent);
    }

    /** Opens the cover page, where a courier at work without insurance takes it out. */
    public static void openInsurancePage(Context context) {
        openGuarantee(context);
    }
}
