package net.belmelor.kfwknight.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.hjq.bar.TitleBar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.utils.JsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 51 through the v2 web screen: WebActivity.start opens a server stand-in page in KWebFragment
 * under the given title, with the app's JS bridge under both of its names.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Test
    public void startLoadsThePageWithItsBridge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.baseUrl() + "/flow/view/handbook";
        WebActivity.Companion.start(host, "服务宝典", url);
        Intent intent = shadowOf(host).getNextStartedActivity();

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        KWebFragment fragment = (KWebFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        WebView web = fragment.getWebView();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("androidWebApi") instanceof JsBridge);
        assertTrue(shadowOf(web).getJavascriptInterface("Android") instanceof JsBridge);
        TitleBar bar = activity.findViewById(R.id.title_bar);
        assertEquals("服务宝典", ((TextView) bar.getChildAt(1)).getText().toString());
    }
}
