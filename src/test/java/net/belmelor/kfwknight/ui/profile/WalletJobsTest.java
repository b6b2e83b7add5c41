/*
 * Robolectric tests that drive the wallet screens against the CourierServerRule server and read
 * its state back to check what the app changed. Each test starts logged in through logIn.
 * openWallet builds NewPageActivity hosting WalletFragment. openWithdraw waits for the wallet to
 * load, taps withdraw and builds the WithDrawActivity that the tap started. Progress is tracked by
 * endpoint: server.await takes a path and a running count that grows over a test, so the wallet
 * path is awaited with 2 after opening and with 3 after the resume.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.guaranteefee.GuaranteeFeePaymentActivity;
import net.belmelor.kfwknight.ui.profile.activity.WithDrawActivity;
import net.belmelor.kfwknight.ui.profile.fragment.WalletFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.pingplusplus.android.PaymentActivity;

import api.ApiRequests;

/**
 * The wallet the me tab opens (WalletFragment in NewPageActivity) shows the
 * balance from the courier server stand-in; its withdraw button opens WithDrawActivity, and a
 * withdrawal lowers the balance the wallet shows. Its deposit link opens the deposit
 * payment, which the payment stand-in leaves unpaid. Its accounts link binds an
 * Alipay account. Then the amount checks the withdrawal rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /**
     * Endpoint paths awaited or counted below; the bindingAccount path is written inline in the
     * only test that needs it.
     */
    private static final String WALLET = "/flow/v1_0/user/getMyWalletX";
    private static final String DEPOSIT = "/flow/v1_0/courier/deposit";
    private static final String PAY_ACCOUNT = "/flow/v1_0/user/getPayAccount";
    private static final String WITHDRAW = "/flow/v1_0/user/applyWithdrawals";

    /**
     * JUnit builds a new test instance, and with it a new rule, for every test method.
     */
    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Runs before each test with courier 13800000001 (user 1001, courier 2001); a test needing
     * another courier calls logIn again over it, as the deposit test does.
     */
    @Before
    public void logIn() {
        logIn("13800000001", 1001, 2001, "张骑士");
    }

    /** What the login page keeps of the courier (cookie, ids, the certified name). */
    private void logIn(String mobile, int userId, int courierId, String name) {
        // The cookie goes on ApiRequests so that later requests carry this courier's session;
        // commit() writes the preferences synchronously, so the screens built next read these
        // values.
        ApiRequests.setCookie(server.cookieFor(mobile));
        SharedPrefsUtils.getEditor().putInt("user_id", userId).putInt("courier_id", courierId)
                .putString("name", name).commit();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The wallet as ProfileFragment.openWallet opens it; the withdraw button's next screen. */
    private WithDrawActivity openWithdraw(ActivityController<NewPageActivity> wallet) {
        // Opening the wallet brings its second wallet answer, so the balance is on screen before
        // withdraw is tapped.
        server.await(WALLET, 2);
        wallet.get().findViewById(R.id.btn_withdraw).performClick();
        // The tap is followed by one pay-account request; only after it is the withdraw page's
        // intent awaited.
        server.await(PAY_ACCOUNT, 1);
        // getNextStartedActivity pops the intent the wallet started, and buildActivity with setup
        // turns it into a live page whose views exist.
        Intent next = shadowOf(wallet.get()).getNextStartedActivity();
        assertEquals(WithDrawActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WithDrawActivity.class, next).setup().get();
    }

    /**
     * Builds the wallet as the me tab does: the fragmentName extra picks the fragment and
     * intent_back gives the back title; setup runs create through resume.
     */
    private ActivityController<NewPageActivity> openWallet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPageActivity.class)
                .putExtra("intent_back", "我的钱包")
                .putExtra("fragmentName", WalletFragment.class.getName());
        return Robolectric.buildActivity(NewPageActivity.class, intent).setup();
    }

    @Test
    public void withdrawingLowersTheBalanceTheWalletShows() {
        ActivityController<NewPageActivity> wallet = openWallet();
        WithDrawActivity withdraw = openWithdraw(wallet);
        // The wallet's first balance is 523.5, as the server's wallet answer gives it.
        assertEquals("523.5", text(wallet.get(), R.id.tv_amount));

        ((EditText) withdraw.findViewById(R.id.ed_account)).setText("100");
        withdraw.findViewById(R.id.btn_submit).performClick();
        server.await(WITHDRAW, 1);
        // The withdraw page closes itself once the server has taken the withdrawal.
        assertTrue(withdraw.isFinishing());

        // Pausing and resuming makes the wallet load again, which is its third answer; the balance
        // drops by the amount withdrawn: 523.5 - 100 = 423.5.
        wallet.pause().resume();
        server.await(WALLET, 3);
        assertEquals("423.5", text(wallet.get(), R.id.tv_amount));
    }

    @Test
    public void theDepositPaymentThatIsNotPaidLeavesTheDepositUnpaid() {
        // Logs in again as courier 13800000003 with an empty name; for this courier, the wallet's
        // credit line offers paying the deposit online.
        logIn("13800000003", 1003, 2003, "");
        ActivityController<NewPageActivity> wallet = openWallet();
        server.await(WALLET, 2);
        assertEquals("在线缴纳保证金", text(wallet.get(), R.id.tv_credit));
        wallet.get().findViewById(R.id.tv_credit).performClick();
        Intent next = shadowOf(wallet.get()).getNextStartedActivity();
        GuaranteeFeePaymentActivity deposit = Robolectric.buildActivity(GuaranteeFeePaymentActivity.class, next).setup().get();
        // The deposit page's first deposit request brings the amount it shows.
        server.await(DEPOSIT, 1);
        assertEquals("300元", text(deposit, R.id.tv_amount));

        // Alipay is chosen before paying; the pay tap makes a second deposit request, whose charge
        // goes into the payment intent.
        deposit.findViewById(R.id.rl_alipay).performClick();
        deposit.findViewById(R.id.tv_pay).performClick();
        server.await(DEPOSIT, 2);
        ShadowActivity.IntentForResult payment = shadowOf(deposit).getNextStartedActivityForResult();
        assertTrue(payment.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("alipay"));
        Activity paymentPage = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        // The payment page's result is handed back to the deposit page as the answer to its
        // for-result start, the way the platform returns it.
        shadowOf(deposit).receiveResult(payment.intent, shadowOf(paymentPage).getResultCode(), shadowOf(paymentPage).getResultIntent());

        assertEquals("取消支付", toast());
        assertFalse(deposit.isFinishing());
        // The courier's deposit on the server stays 0 after the payment is cancelled.
        assertEquals(0, server.state().find("couriers", "mobile", "13800000003").get("deposit").getAsInt());
    }

    @Test
    public void bindingAnotherAlipayAccountShowsItOnTheAccountsPage() {
        ActivityController<NewPageActivity> wallet = openWallet();
        server.await(WALLET, 2);
        wallet.get().findViewById(R.id.tv_item_bind_card).performClick();
        // The accounts page is started for a result and is built here from that intent.
        NewPageActivity accounts = Robolectric.buildActivity(NewPageActivity.class,
                shadowOf(wallet.get()).getNextStartedActivityForResult().intent).setup().get();
        server.await(PAY_ACCOUNT, 1);
        // Before binding, the account shown is the courier's mobile number.
        assertEquals("账户：13800000001", text(accounts, R.id.tv_alipay_id));

        accounts.findViewById(R.id.rl_alipay).performClick();
        ShadowActivity.IntentForResult bind = shadowOf(accounts).getNextStartedActivityForResult();
        // The Alipay binding page is another NewPageActivity, built from the for-result intent
        // that the accounts page started.
        NewPageActivity alipay = Robolectric.buildActivity(NewPageActivity.class, bind.intent).setup().get();
        ((EditText) alipay.findViewById(R.id.et_id)).setText("zqs@example.com");
        ((EditText) alipay.findViewById(R.id.et_name)).setText("张骑士");
        alipay.findViewById(R.id.btn_submit).performClick();
        server.await("/flow/v1_0/user/bindingAccount", 1);
        assertEquals("绑定成功", toast());
        assertTrue(alipay.isFinishing());

        // Handing back the binding page's result makes the accounts page fetch pay accounts a
        // second time, and that fetch shows the new account.
        shadowOf(accounts).receiveResult(bind.intent, shadowOf(alipay).getResultCode(), shadowOf(alipay).getResultIntent());
        server.await(PAY_ACCOUNT, 2);
        assertEquals("账户：zqs@example.com", text(accounts, R.id.tv_alipay_id));
    }

    @Test
    public void amountsAboveTheBalanceOrBelowTheMinimumAreNotSent() {
        // The wallet controller is used only to reach the withdraw page.
        WithDrawActivity withdraw = openWithdraw(openWallet());
        EditText amount = withdraw.findViewById(R.id.ed_account);

        // An amount over the balance is cut back as it is typed: 1000 becomes 523.5.
        amount.setText("1000");
        assertEquals("523.5", amount.getText().toString());

        // 29.99 is under the 30.0 minimum and is refused with a toast.
        amount.setText("29.99");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertEquals("提现金额必须大于30.0元", toast());
        // A lone dot and an empty field are both treated as no amount entered.
        amount.setText(".");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入提现金额", toast());
        amount.setText("");
        withdraw.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入提现金额", toast());
        // The server never answered a withdrawal, so none of the refused amounts was sent.
        assertEquals(0, server.server().answered(WITHDRAW));
    }
}
