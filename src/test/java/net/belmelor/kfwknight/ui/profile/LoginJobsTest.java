/*
 * Runs the login and sign-up screens against the server's state. The helpers build LoginActivity,
 * fill its mobile, password and agreement fields, and click login. Successful paths are checked
 * through shared preferences, the session cookie and the next started activity. Failing paths are
 * checked through the toast and a zero count of login requests. The first test then goes through
 * LaunchActivity as a fresh start, to show that the stored login reaches the main screen.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.LaunchActivity;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.helper.WebPageController;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Log in from LoginActivity (the /main/login route) against the courier server
 * stand-in, and start again signed in; and the checks the login button rests on. Its sign-up
 * page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String LOGIN = "/flow/v1_1/user/login";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Idling after setup lets posted startup work finish before fields are filled.
     */
    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets all three inputs on every call, so one activity can be reused for several attempts with
     * different values.
     */
    private void login(LoginActivity activity, String mobile, String password, boolean agreed) {
        ((EditText) activity.findViewById(R.id.et_tel)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(agreed);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void typedMobileAndPasswordLogInAndOpenTheMainScreen() {
        LoginActivity activity = open();
        login(activity, "13800000001", "knight123", true);
        server.await(LOGIN, 1);

        // A positive stored user_id and the typed mobile show that the login response was saved.
        assertTrue(SharedPrefsUtils.getInt("user_id") > 0);
        assertEquals("13800000001", SharedPrefsUtils.getString("mobile"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Login starts MainActivity and finishes itself.
        assertTrue(activity.isFinishing());

        // the next start from the launcher (privacy agreed, no advert cached) opens the main screen signed in
        SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
        // a new process: the application finds its version stored, so no guide pages
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "checkFirstLogin");
        CourierServerRule.handKnightService();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // One second of looper time covers the launch screen's delay before it starts the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.rb_my);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_logined_container).getVisibility());
    }

    @Test
    public void theSignUpPageKeepsTheNewUncertifiedCouriersSession() {
        LoginActivity login = open();
        // Sign-up is started for result; its page is built from that intent.
        login.findViewById(R.id.btn_reg).performClick();
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class,
                shadowOf(login).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) page.findViewById(R.id.et_tel)).setText("13900000009");
        page.findViewById(R.id.btn_getmsg).performClick();
        // The code typed is read from the server's state for that mobile after the SMS request is
        // answered.
        server.await("/flow/v1_1/user/smscode", 1);
        ((EditText) page.findViewById(R.id.et_msg)).setText(server.smsCode("13900000009"));
        ((EditText) page.findViewById(R.id.et_pwd)).setText("signup123");
        ((CheckBox) page.findViewById(R.id.cb_agreement)).setChecked(true);
        page.findViewById(R.id.btn_submit).performClick();
        server.await("/flow/v1_0/user/signup", 1);

        assertTrue(page.isFinishing());
        // courier_status 0 marks the newly signed-up courier as not certified.
        assertEquals(0, SharedPrefsUtils.getInt("courier_status"));
        // Cuts the session value out of the cookie: the first alternative drops everything up to
        // the name, and the second drops everything from the next ';'. For example, "a=1;
        // QFUSERSESSION=abc; b=2" gives "abc".
        String session = api.ApiRequests.getCookie().replaceAll("^.*QFUSERSESSION=|;.*$", "");
        assertEquals("13900000009", server.state().courierBySession(session).get("mobile").getAsString());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LoginActivity activity = open();
        login(activity, "13800000001", "wrong-pass", true);
        server.await(LOGIN, 1);

        // A non-positive user_id means nothing was stored, and no next screen was started.
        assertTrue(SharedPrefsUtils.getInt("user_id") <= 0);
        assertEquals("手机号或密码错误", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyMobileOrUnagreedTermsSendNothing() {
        LoginActivity activity = open();
        login(activity, "", "knight123", true);
        assertEquals("手机号不能为空", toast());
        login(activity, "13800000001", "knight123", false);
        assertEquals("请阅读并同意云配送骑士协议及隐私协议", toast());
        // Both refusals happen on the client, so the server has answered no login request.
        assertEquals(0, server.server().answered(LOGIN));
    }

    @Test
    public void theRiderAgreementLinkOpensTheRiderAgreement() {
        LoginActivity activity = open();
        TextView sentence = activity.findViewById(R.id.tv_agreement);
        // The first clickable span in the agreement sentence is the rider agreement; its onClick
        // is called directly.
        ClickableSpan[] links = ((Spanned) sentence.getText()).getSpans(0, sentence.length(), ClickableSpan.class);
        links[0].onClick(sentence);

        WebPageController page = shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableExtra("key_web_content");
        assertEquals("骑士协议", page.getTitle());
        // prefixHost puts the server host before the path, so the URL must match the app's own
        // host.
        assertEquals(api.ApiRequests.prefixHost("/flow/view/service_agreement?device=android&h=1"), page.getUrl());
    }
}
