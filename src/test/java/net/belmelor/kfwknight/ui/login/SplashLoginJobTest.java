package net.belmelor.kfwknight.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.SplashActivity;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.view.ImageVerifyLayout;
import net.belmelor.net.model.HttpCacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Login, sign-up and password reset through the second-generation start: SplashActivity, with the privacy agreed and no
 * session cookie, opens the main screen and the data-bound login screen above it; there a courier
 * logs in with phone and password, signs up, or resets a forgotten password, against the courier
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginJobTest {

    private static final String LOGIN = "/flow/v1_1/user/login";
    private static final String CODE = "/flow/v1_2/user/smsimgcode";
    private static final String VOICE_CODE = "/flow/v1_1/user/smscode";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private LoginActivity openFromSplash() {
        // the splash's first step goes on only once AppEnvUtils says the privacy terms were agreed
        AppEnvUtils.setPrivacyAgreed(true);
        HttpCacheManager.saveCookie("");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // the last started comes first: the login screen, started above the main screen
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void logIn(LoginActivity activity, String mobile, String password) throws InterruptedException {
        submit(activity, mobile, password);
        awaitLogin(activity);
    }

    private static void submit(LoginActivity activity, String mobile, String password) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.et_name)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(password);
        ((CheckBox) activity.findViewById(R.id.tv_select_checkbox)).setChecked(true);
        activity.findViewById(R.id.btn_login).performClick();
    }

    private void awaitLogin(LoginActivity activity) throws InterruptedException {
        server.await(LOGIN, 1);
        // the answer comes on another thread; a login that goes through closes the screen
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void splashOpensTheLoginScreenWhereTheCourierLogsIn() throws Exception {
        LoginActivity activity = openFromSplash();
        logIn(activity, "13800000001", "knight123");

        assertTrue(activity.isFinishing());
        assertEquals("13800000001", UserSession.instance().userInfoLiveData().getValue().getMobile());
        assertFalse(HttpCacheManager.getCookie().isEmpty());
    }

    @Test
    public void aWrongPasswordKeepsTheScreenAndShowsTheServersError() throws Exception {
        LoginActivity activity = openFromSplash();
        logIn(activity, "13800000001", "wrong-pass");

        assertFalse(activity.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(HttpCacheManager.getCookie().isEmpty());
    }

    /** "forgot password" on the login screen opens the reset screen with the typed phone. */
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        LoginActivity login = openFromSplash();
        ((EditText) login.findViewById(R.id.et_name)).setText("13800000003");
        tapText(login.findViewById(android.R.id.content), "忘记密码");
        Intent next = shadowOf(login).getNextStartedActivity();
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800000003", ((EditText) reset.findViewById(R.id.et_tel)).getText().toString());

        typePictureCode(reset);
        int sent = CourierServerRule.server().answered(CODE);
        int voiced = CourierServerRule.server().answered(VOICE_CODE);
        reset.findViewById(R.id.btn_get_msg).performClick();
        server.await(CODE, sent + 1);
        // for a minute the button counts down and no other code, voice included, is asked for
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView getCode = reset.findViewById(R.id.btn_get_msg);
        assertTrue(getCode.getText().toString(), getCode.getText().toString().endsWith("秒"));
        reset.findViewById(R.id.tv_voice_msg).performClick();
        Thread.sleep(300);
        assertEquals(sent + 1, CourierServerRule.server().answered(CODE));
        assertEquals(voiced, CourierServerRule.server().answered(VOICE_CODE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", getCode.getText().toString());
        // after it the voice option asks for a voice code, not another SMS
        reset.findViewById(R.id.tv_voice_msg).performClick();
        server.await(VOICE_CODE, voiced + 1);
        assertEquals(sent + 1, CourierServerRule.server().answered(CODE));
        ((EditText) reset.findViewById(R.id.et_msg)).setText(server.smsCode("13800000003"));
        ((EditText) reset.findViewById(R.id.et_pwd)).setText("fresh123");
        reset.findViewById(R.id.btn_submit).performClick();
        server.await("/flow/v1_0/user/forgetPasswd", 1);
        for (int i = 0; i < 50 && !reset.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(reset.isFinishing());

        logIn(login, "13800000003", "fresh123");
        assertTrue(login.isFinishing());
    }

    /** "sign up" turns the page to the SMS sign-up, and a new courier is logged in after it. */
    @Test
    public void aNewCourierSignsUpWithTheSmsCodeAndIsLoggedIn() throws Exception {
        LoginActivity login = openFromSplash();
        tapText(login.findViewById(android.R.id.content), "注册账号");
        ((EditText) login.findViewById(R.id.et_name)).setText("13900000009");
        typePictureCode(login);
        login.findViewById(R.id.tv_count_down).performClick();
        server.await("/flow/v1_2/user/smsimgcode", 1);
        ((EditText) login.findViewById(R.id.et_sms)).setText(server.smsCode("13900000009"));
        submit(login, "13900000009", "signup123");
        server.await("/flow/v1_0/user/signup", 1);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // a sign-up that goes through logs in with the same phone and password
        awaitLogin(login);

        assertTrue(login.isFinishing());
        assertEquals("13900000009", UserSession.instance().userInfoLiveData().getValue().getMobile());
    }

    /** Types the code the captcha picture shows (the test reads it where the server keeps it). */
    private void typePictureCode(android.app.Activity activity) {
        ImageVerifyLayout picture = activity.findViewById(R.id.image_verify_layout);
        ((EditText) picture.findViewById(R.id.et_img_msg)).setText(server.state().issueSmsCode("img:" + picture.getCurrentUUid()));
    }

    private static boolean tapText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (tapText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
