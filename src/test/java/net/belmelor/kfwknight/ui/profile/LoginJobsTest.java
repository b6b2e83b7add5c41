package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.profile.activity.LoginActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5 (v1): log in from LoginActivity (the /main/login route) against the courier server
 * stand-in, and the checks the login button rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static final String LOGIN = "/flow/v1_1/user/login";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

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

        assertTrue(SharedPrefsUtils.getInt("user_id") > 0);
        assertEquals("13800000001", SharedPrefsUtils.getString("mobile"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LoginActivity activity = open();
        login(activity, "13800000001", "wrong-pass", true);
        server.await(LOGIN, 1);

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
        assertEquals(0, server.server().answered(LOGIN));
    }
}
