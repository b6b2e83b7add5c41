package net.belmelor.kfwknight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.JsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 51: a web page of the server stand-in opens in the common web page with the app's JS bridge,
 * and a bridge call reaches the app (a finished review closes the page with its result).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Test
    public void serverPageLoadsWithItsBridge() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebPageController page = new WebPageController("服务指南", server.baseUrl() + "/flow/view/guide");
        page.setNeedJs(true);
        FdUtils.startCommonWeb(host, page);
        Intent intent = shadowOf(host).getNextStartedActivity();

        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(page.getUrl(), shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME);
        assertTrue(bridge instanceof JsBridge);

        ((JsBridge) bridge).onCommentSuccess();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("key_comment_success", false));
    }
}
