package net.belmelor.kfwknight.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.hjq.http.lifecycle.ApplicationLifecycle;

import config.ApiConfig;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.account.setting.SettingsViewModel;
import net.belmelor.kfwknight.ui.account.setting.changephone.ChangePhoneViewModel;
import net.belmelor.kfwknight.ui.account.setting.changepassword.ChangePasswordViewModel;
import net.belmelor.kfwknight.ui.account.wallet.WalletViewModel;
import net.belmelor.kfwknight.ui.login.request.LoginViewModel;
import net.belmelor.kfwknight.ui.login.request.ResetPasswordViewModel;
import net.belmelor.net.Net;
import net.belmelor.net.ShadowMMKV;
import net.belmelor.net.api.GetMyWalletApi;
import net.belmelor.net.api.LoginApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import result.ApiResult;

/**
 * The account jobs through the Kotlin screens' view models and repositories against the courier
 * server stand-in: the wallet balance, change a password, log out, change the bound phone, and the
 * input checks the login and reset pages rest on (login, sign-up and reset through their screens:
 * SplashLoginJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class AccountJobsTest {

    /**
     * Not annotated itself: it runs only inside the chain, so the app setup below always precedes
     * the server.
     */
    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            net.belmelor.baselib.sp.SharedPrefs.initDefault(app);
            // Net gets the application, null and an empty callback.
            Net.init(app, null, () -> { });
        }
    }).around(server);

    /** Runs the main looper until the holder has a value (the server answers on another thread). */
    private static <T> T await(LiveData<T> holder) throws InterruptedException {
        // At most 250 rounds of 20 ms of real sleep (about 5 s), idling the main looper each time
        // so posted values are delivered; still null afterwards fails with "no answer posted".
        for (int i = 0; i < 250 && holder.getValue() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer posted", holder.getValue());
        return holder.getValue();
    }

    private static LoginViewModel loginModel() {
        LoginViewModel model = new LoginViewModel();
        // The model receives the application-wide lifecycle owner before any call is made.
        model.onCreate(ApplicationLifecycle.getInstance());
        return model;
    }

    /**
     * Logs in with the agreement ticked and returns the user id from the login response; on
     * failure the server's message is the assertion text.
     */
    private int logIn(String mobile, String password) throws InterruptedException {
        LoginViewModel model = loginModel();
        model.login(true, mobile, password);
        ApiResult<?> result = await(model.getLoginResult());
        assertTrue(result.getMessage(), result.isSuccess());
        return ((LoginApi.Response) result.getData()).getUserId();
    }

    @Test
    public void loginChecksStopBeforeTheServer() {
        // Each result is read at once without await, showing that the empty mobile, the blank
        // (spaces only) password and the unticked agreement are rejected before any request.
        LoginViewModel model = loginModel();
        model.login(true, "", "knight123");
        assertEquals("手机号不能为空", model.getLoginResult().getValue().getMessage());
        model.login(true, "13800000001", "  ");
        assertEquals("密码不能为空", model.getLoginResult().getValue().getMessage());
        model.login(false, "13800000001", "knight123");
        assertEquals("未勾选用户协议", model.getLoginResult().getValue().getMessage());
    }

    @Test
    public void walletShowsTheBalance() throws Exception {
        int userId = logIn("13800000001", "knight123");
        WalletViewModel model = new WalletViewModel();
        model.onCreate(ApplicationLifecycle.getInstance());
        model.loadWallet(userId);
        ApiResult<GetMyWalletApi.Response> result = await(model.getWallet());

        assertTrue(result.getMessage(), result.isSuccess());
        // The seeded balance, compared with a 0.001 tolerance for float rounding.
        assertEquals(523.50f, result.getData().getData().getAmount(), 0.001f);
    }

    @Test
    public void changePasswordLetsTheCourierInWithTheNewOne() throws Exception {
        int userId = logIn("13800000001", "knight123");
        ChangePasswordViewModel model = new ChangePasswordViewModel();
        model.onCreate(ApplicationLifecycle.getInstance());
        model.changePassword(userId, "knight123", "knight789");
        assertTrue(await(model.getChangePasswordResultExposed()).isSuccess());

        // A successful login with the new password proves the server stored it.
        logIn("13800000001", "knight789");
    }

    @Test
    public void logoutEndsTheSessionAtTheServer() throws Exception {
        int userId = logIn("13800000001", "knight123");
        UserInfo me = new UserInfo();
        me.setUserId(userId);
        // The logout reads the user from UserSession, so the session's user info is set with this
        // id first.
        UserSession.getInstance().getUserInfo().setValue(me);
        SettingsViewModel settings = new SettingsViewModel();
        settings.onCreate(ApplicationLifecycle.getInstance());
        settings.logout();
        assertTrue(await(settings.getLogoutResult()));

        WalletViewModel wallet = new WalletViewModel();
        wallet.onCreate(ApplicationLifecycle.getInstance());
        wallet.loadWallet(userId);
        // The wallet call with the same id now fails, so the session ended at the server and not
        // only locally.
        assertFalse(await(wallet.getWallet()).isSuccess());
    }

    @Test
    public void changeBoundPhoneWithTheCodeSentToTheNewNumber() throws Exception {
        int userId = logIn("13800000002", "rider456");
        // A code is issued for the new number and then read back from the server to pass to
        // changePhone.
        server.state().issueSmsCode("13900000008");
        ChangePhoneViewModel model = new ChangePhoneViewModel();
        model.onCreate(ApplicationLifecycle.getInstance());
        model.changePhone(userId, server.smsCode("13900000008"), "", "13800000002", "13900000008");
        assertTrue(await(model.getChangePhoneResult()).isSuccess());

        // The old password with the new number must log in.
        logIn("13900000008", "rider456");
    }

    @Test
    public void resetPasswordChecksMobilePinAndLength() {
        ResetPasswordViewModel model = new ResetPasswordViewModel();
        model.onCreate(ApplicationLifecycle.getInstance());
        // Read synchronously, like the login checks: a 7-digit mobile, an empty code and a
        // 5-character password each give their own message.
        model.resetPassword("1380000", "1234", "fresh123");
        assertEquals("请输入11位手机号", model.getResetResult().getValue().getMessage());
        model.resetPassword("13800000003", "", "fresh123");
        assertEquals("请输入验证码", model.getResetResult().getValue().getMessage());
        model.resetPassword("13800000003", "1234", "12345");
        assertEquals("密码至少6位", model.getResetResult().getValue().getMessage());
    }
}
