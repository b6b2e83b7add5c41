package net.belmelor.kfwknight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.JsBridge;
import net.belmelor.kfwknight.ui.webview.WebViewLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A web page of the server stand-in opens at its address under its title in the common web page
 * with the app's JS bridge, and a bridge call reaches the app (a finished review closes the page with
 * its result); a page the web launcher opens (appeal rules) likewise. A link to an outside site
 * opens without the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Test
    public void serverPageLoadsWithItsBridge() throws Exception {
        // A bare Activity serves only as the caller whose started intent is captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the title and the URL are asserted; the other arguments are left empty or null.
        FdUtils.startShareWeb(host, "服务指南", server.baseUrl() + "/flow/view/guide", "服务指南", "", "", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("服务指南", intent.getStringExtra("intent_title"));

        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        assertEquals(server.baseUrl() + "/flow/view/guide", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME);
        assertTrue(bridge instanceof JsBridge);

        ((JsBridge) bridge).onCommentSuccess();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("key_comment_success", false));
    }

    @Test
    public void aLinkToAnOutsideSiteOpensWithoutTheBridge() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FdUtils.startShareWeb(host, "服务指南", server.baseUrl() + "/flow/view/guide", "服务指南", "", "", null);
        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        WebView web = activity.findViewById(R.id.web_view);

        // Navigation is simulated by calling the client directly: an outside URL removes the
        // bridge, and going back to the server URL adds it again, so the order of the two calls
        // matters.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/");
        assertNull(shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/flow/view/guide");
        assertTrue(shadowOf(web).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME) instanceof JsBridge);
    }

    @Test
    public void aLaunchedPageOpensAtItsAddressUnderItsTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher gets only a path; the loaded URL shows that it prefixes the server's base
        // URL.
        WebViewLauncher.start(host, "申诉规则", "/flow/view/guide");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("申诉规则", intent.getStringExtra("intent_title"));
        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        assertEquals(server.baseUrl() + "/flow/view/guide", shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theCameraOptionHandsTheCameraAContentUri() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens WebPageFragment directly by naming it and passing a WebPageController with the
        // title and address.
        Intent intent = new Intent(host, NewPageActivity.class)
                .putExtra(FragmentFactory.FRAGMENT_NAME, WebPageFragment.class.getName())
                .putExtra(WebPageFragment.KEY_WEB_CONTENT, new WebPageController("服务指南", server.baseUrl() + "/flow/view/guide"));
        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        // Camera permission is granted before the chooser opens.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        WebView web = activity.findViewById(R.id.web_view);

        // The chooser callback ignores its URIs and the params are null; item 0 of the dialog that
        // opens is the camera option.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // The camera's output target must be a content URI, not a file path.
        Uri output = shadowOf(activity).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
    }

    /** Asked for the camera before it is allowed, the page's chooser is answered, so it can be tapped again. */
    @Test
    public void theCameraOptionBeforeThePermissionAnswersThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra(FragmentFactory.FRAGMENT_NAME, WebPageFragment.class.getName())
                .putExtra(WebPageFragment.KEY_WEB_CONTENT, new WebPageController("服务指南", server.baseUrl() + "/flow/view/guide"));
        NewPageActivity activity = Robolectric.buildActivity(NewPageActivity.class, intent).setup().get();
        // Camera permission is denied, so picking the camera option cannot start the camera.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        WebView web = activity.findViewById(R.id.web_view);
        boolean[] answered = {false};

        // The callback records that the page was answered; without an answer the page's chooser
        // would stay pending.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answered[0] = true, null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(answered[0]);
    }
}
