/*
 * Robolectric tests that drive the helmet module's real activities through their view bindings
 * against a local HTTP server rule. They check toasts, view visibility, records kept on the server
 * and how many requests the server answered. HelmetTestSupport.setUp runs before each test to
 * clear the helmet preferences, point the helmet host at the server, and reset the login,
 * connection and service singletons, so every test starts logged out and disconnected. Network
 * steps follow one pattern: act, await a cumulative answered count for a path while pumping the
 * main looper, then assert. The two nested helpers read a string resource and count answered
 * requests without waiting.
 */
package com.belrezo.helmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrezo.base.aiui.result.nlp.NlpResult;
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard;
import com.belrezo.base.aiui.utils.NavUtil;
import com.belrezo.base.json.JsonObject;
import com.belrezo.base.utils.SpHelper;
import com.belrezo.helmet.activity.FeedbackListActivity;
import com.belrezo.helmet.app.AIHelmetAgent;
import com.belrezo.helmet.app.IHelmetCallback;
import com.belrezo.helmet.app.R;
import com.belrezo.helmet.base.config.AppConfig;
import com.belrezo.helmet.login.LoginManager;
import com.belrezo.helmet.login.ui.LoginActivity;
import com.belrezo.helmet.remind.MemoRepository;
import com.belrezo.helmet.remind.ui.activity.MemoEditActivity;
import com.belrezo.helmet.sdk.activity.SdkInfoActivity;
import com.belrezo.helmet.sdk.aiui.nlp.NlpRecognizer;

import net.belmelor.kfwknight.testing.CourierServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The rules the helmet jobs rest on: input checks, refusals, paging, voice answers, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HelmetRulesTest {

    @Rule
    public HelmetServerRule server = new HelmetServerRule();

    @Before
    public void setUp() {
        // Besides pointing the helmet host at the server, this empties the MAC and the logged-in
        // user and sets SpHelper's ready flag to false through reflection, so no test inherits
        // another's login or connection.
        HelmetTestSupport.setUp(server);
    }

    /** Login asks for a mobile number, the privacy consent and a 4+ digit code before calling the cloud. */
    @Test
    public void loginChecksInputBeforeCallingTheCloud() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Five digits fails the mobile number check, and its toast appears before consent is
        // looked at.
        login.getBinding().etPhoneNumber.setText("12345");
        login.getBinding().btSendSms.performClick();
        assertEquals(login.getString(R.string.helmet_login_input_error_phone_number), ShadowToast.getTextOfLatestToast());

        login.getBinding().etPhoneNumber.setText("13912345678");
        // The second click follows the first at once, so the button's last-click time is reset to
        // 0 first and the click guard lets it through.
        ClickGuard.setLastClickTime(login.getBinding().btSendSms, 0L);
        login.getBinding().btSendSms.performClick();
        // A valid number with the consent box still unchecked shows the privacy tip instead of
        // sending.
        assertEquals(View.VISIBLE, login.getBinding().tvPrivacyNotCheckTips.getVisibility());

        login.getBinding().ckPrivateAgreement.setChecked(true);
        // Checking the box hides the tip again straight away.
        assertEquals(View.GONE, login.getBinding().tvPrivacyNotCheckTips.getVisibility());
        // Two digits is below the 4-digit minimum, so login stops at the code toast.
        login.getBinding().etIdentifyCode.setText("12");
        login.getBinding().btnLogin.performClick();
        assertEquals(login.getString(R.string.helmet_login_input_error_verify_code), ShadowToast.getTextOfLatestToast());
        // No SMS code was ever issued on the server for this number, showing that neither click
        // reached the send call.
        assertNull(server.state().smsCode("13912345678"));
    }

    /** A wrong code is refused by the cloud and nobody is logged in. */
    @Test
    public void wrongSmsCodeIsRefused() {
        // A real code exists for this number, so the refusal comes from the mismatch and not from
        // a missing code.
        server.state().issueSmsCode("13912345679");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.getBinding().etPhoneNumber.setText("13912345679");
        login.getBinding().ckPrivateAgreement.setChecked(true);
        // Seven digits passes the local length check, so the request does reach the server.
        login.getBinding().etIdentifyCode.setText("0000000");
        login.getBinding().btnLogin.performClick();
        // Waits for the first answered login request; the toast is then polled because it appears
        // only after the answer is handled.
        HelmetTestSupport.await(server, "/api/user/login", 1);
        HelmetTestSupport.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the user stays logged out and the login screen stays open.
        assertFalse(LoginManager.INSTANCE.isLoggedIn());
        assertFalse(login.isFinishing());
    }

    /** A session the cloud no longer knows logs the user out; the feedback list then says so. */
    @Test
    public void expiredSessionLogsOut() {
        // Logs in with session token tok77, which HelmetTestSupport.login also registers on the
        // server.
        HelmetTestSupport.login(server, "13700000005");
        // Dropping tok77 from the server's sessions makes the phone's stored token unknown to the
        // cloud.
        server.state().section("helmet_sessions").remove("tok77");
        // Opening the feedback list triggers the user info request awaited next.
        Robolectric.buildActivity(FeedbackListActivity.class).setup();
        HelmetTestSupport.await(server, "/api/user/info", 1);
        // The logout follows the handling of the answer, so it is polled rather than asserted at
        // once.
        HelmetTestSupport.until(() -> !LoginManager.INSTANCE.isLoggedIn());
        assertEquals(RuntimeEnvironmentHolder.string(R.string.helmet_login_current_no_login), ShadowToast.getTextOfLatestToast());
        // The stored token is removed as well, not only the in-memory login.
        assertNull(SpHelper.getString("user_token", null));
    }

    /** Feedback comes 20 a page; scrolling to the end loads the rest, and then nothing more. */
    @Test
    public void feedbackListPages() {
        HelmetTestSupport.login(server, "13700000006");
        // 25 rows make one full page of 20 plus a short page of 5, all under bizId B77, the same
        // as the logged-in user's.
        for (int i = 0; i < 25; i++) {
            com.google.gson.JsonObject f = new com.google.gson.JsonObject();
            f.addProperty("id", "f" + i);
            f.addProperty("bizId", "B77");
            f.addProperty("question", "问题" + i);
            f.addProperty("createTime", 1700000000000L + i);
            f.addProperty("updateTime", 1700000000000L + i);
            server.state().list("helmet_feedback").add(f);
        }
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        HelmetTestSupport.await(server, "/api/feedback/list", 1);
        // The list is measured and laid out at 1080 by 1920 before its rows are counted.
        RecyclerView rows = HelmetTestSupport.laidOut(list.getViewBinding().recvFeedback);
        assertEquals(20, rows.getAdapter().getItemCount());
        // Reaching the end of the list is simulated by calling onLoadMore directly.
        list.onLoadMore();
        HelmetTestSupport.await(server, "/api/feedback/list", 2);
        assertEquals(25, rows.getAdapter().getItemCount());
        // The second page held only 5 of a possible 20, so another onLoadMore sends no request and
        // the answered count stays at 2.
        list.onLoadMore();
        HelmetTestSupport.idle();
        // Counts answered list requests by probing with zero wait, without blocking the test.
        assertEquals(2, CourierServerRuleCounts.answered("/api/feedback/list"));

        // A refresh starts again from the first page, and scrolling then loads the rest again.
        list.refresh();
        // Counts keep rising across the test, so the refresh is the third answered list request
        // and the next page is the fourth.
        HelmetTestSupport.await(server, "/api/feedback/list", 3);
        assertEquals(20, rows.getAdapter().getItemCount());
        list.onLoadMore();
        HelmetTestSupport.await(server, "/api/feedback/list", 4);
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    /** A blank memo is not stored. */
    @Test
    public void blankMemoIsRejected() {
        MemoEditActivity edit = Robolectric.buildActivity(MemoEditActivity.class).setup().get();
        // Content made only of spaces counts as blank.
        edit.mBinding.memoContentEdit.setText("   ");
        edit.mBinding.ivMemoComplete.performClick();
        // Completing shows the empty prompt toast, keeps the editor open and stores nothing.
        assertEquals(edit.getString(R.string.helmet_memo_edit_empty_prompt), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertTrue(MemoRepository.INSTANCE.queryAll().isEmpty());
    }

    /** An order grab needs a connected helmet; a spoken answer only counts while the question is open. */
    @Test
    public void orderGrabRules() {
        // setUp marked the helmet disconnected, so an order reminder with the value 15000 is
        // refused.
        assertFalse(AIHelmetAgent.INSTANCE.orderRemind(15000L));

        JsonObject intent = new JsonObject().put("service", "order_grab").put("text", "不抢");
        // With the recognizer already in its END state the question is closed, so an order_grab
        // answer is not handled.
        NlpRecognizer.INSTANCE.setState(NlpRecognizer.State.END);
        assertFalse(NlpRecognizer.INSTANCE.handle(new NlpResult("s1", "order_grab", intent)));

        // Chinese names map to enum constants through each companion's findZhName; these three
        // results, the empty name included, are pinned as they stand.
        assertEquals(IHelmetCallback.OrderAction.ACTION_NAVI, IHelmetCallback.OrderAction.Companion.findZhName("导航"));
        assertEquals(IHelmetCallback.OrderAction.ACTION_CALL, IHelmetCallback.OrderAction.Companion.findZhName("取消"));
        assertEquals(IHelmetCallback.TargetRoleType.RECIPIENT, IHelmetCallback.TargetRoleType.Companion.findZhName(""));
    }

    /** A saved navigation order is used only when it names every navigation app. */
    @Test
    public void navigationPriorityNeedsEveryApp() {
        // A saved order joined by & that names only two of the apps is incomplete, so the full
        // default app list comes back.
        SpHelper.putString("nav_app_priority", "腾讯地图&高德地图");
        assertEquals(NavUtil.INSTANCE.getAppList(), NavUtil.INSTANCE.getPriorityList());
        // Naming all three apps in a new order makes that order the one returned.
        SpHelper.putString("nav_app_priority", "百度地图&腾讯地图&高德地图");
        assertEquals(Arrays.asList("百度地图", "腾讯地图", "高德地图"), NavUtil.INSTANCE.getPriorityList());
    }

    /** Without a newer release, the SDK page offers no download. */
    @Test
    public void sdkInfoWithoutNewerReleaseHidesDownload() {
        // The version name is set before the page is built; once the SDK info answer is handled,
        // the update button must stay hidden.
        AppConfig.INSTANCE.setVersionName("1.1.0");
        SdkInfoActivity sdk = Robolectric.buildActivity(SdkInfoActivity.class).setup().get();
        HelmetTestSupport.await(server, "/api/sdk/info", 1);
        assertEquals(View.GONE, sdk.getBinding().btnUpdate.getVisibility());
    }

    /** The connect prompt opens the first step still missing: Bluetooth, then location, then pairing. */
    @Test
    public void connectPromptOpensFirstMissingStep() {
        // Bluetooth and location state come from Robolectric shadows of the default adapter and
        // the location service.
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        android.location.LocationManager lm = (android.location.LocationManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Bluetooth off comes first, so the prompt opens the Bluetooth settings page whatever the
        // location state is.
        org.robolectric.Shadows.shadowOf(adapter).setEnabled(false);
        assertEquals(com.belrezo.helmet.base.ui.activity.BluetoothSettingActivity.class.getName(), promptNext());

        org.robolectric.Shadows.shadowOf(adapter).setEnabled(true);
        // With Bluetooth on but GPS off, location is the next missing step.
        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        assertEquals(com.belrezo.helmet.base.ui.activity.GpsSettingActivity.class.getName(), promptNext());

        org.robolectric.Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // With both on, only pairing is left, so the connect page opens.
        assertEquals(com.belrezo.helmet.pair.ui.activity.ConnectActivity.class.getName(), promptNext());
    }

    /**
     * Builds a fresh prompt on each call so it reads the current shadow state, taps its settings
     * button, checks that the prompt closes itself, and returns the class name of the activity it
     * started.
     */
    private static String promptNext() {
        com.belrezo.helmet.activity.BluetoothConnectPromptActivity prompt =
                Robolectric.buildActivity(com.belrezo.helmet.activity.BluetoothConnectPromptActivity.class).setup().get();
        prompt.mChildBinding.btnSetting.performClick();
        assertTrue(prompt.isFinishing());
        return org.robolectric.Shadows.shadowOf(prompt).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Looks up a string resource from the Robolectric application when no activity is at hand.
     */
    static final class RuntimeEnvironmentHolder {
        static String string(int id) {
            return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
        }
    }

    /**
     * Returns how many requests to path have been answered so far, without waiting.
     */
    static final class CourierServerRuleCounts {
        static int answered(String path) {
            int n = 0;
            try {
                // A timeout of 0 makes each probe return at once, and n climbs while n + 1 answers
                // are reported; with 2 answered, the probes for 1 and 2 are true and the probe for
                // 3 is false, giving 2.
                while (CourierServerRule.server().awaitAnswered(path, n + 1, 0)) {
                    n++;
                }
            } catch (InterruptedException e) {
                // An interrupt fails the test rather than returning a partial count.
                throw new AssertionError(e);
            }
            return n;
        }
    }
}
