/*
 * Exercises the insurance page against the server's state. Each test signs in, may seed a policy
 * through policy(), opens the page from the me tab's menu entry, and waits for the product list.
 * payDialog drives the buy confirmation and returns the purchase sheet's view, found as a child
 * fragment of the page's content fragment. Channel purchases are checked through the charge JSON
 * in the intent the page starts and the result it gets back. Wallet purchases are checked through
 * the balance and policy list on the server.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pingplusplus.android.PaymentActivity;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.InsurePayDialog;
import net.belmelor.kfwknight.ui.profile.fragment.MyInsureFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The me tab's "我要投保" entry opens the insurance page (MyInsureFragment in
 * NewPageActivity): it shows today's status and the policy history from the courier server
 * stand-in; buying the day's insurance through a payment channel goes to the payment stand-in,
 * which answers unpaid, so no policy is added; buying it from the wallet (the sheet's default) pays
 * at once. Then the insured-today branch.
 */
@RunWith(RobolectricTestRunner.class)
public class InsureJobTest {

    /**
     * Paths awaited after opening the page; the history request is awaited separately only where
     * its rows are checked.
     */
    private static final String PRODUCTS = "/flow/v1_0/insurance/getProductList";
    private static final String HISTORY = "/flow/v1_0/insurance/getMyInsurance";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void logIn() {
        // Unlike the cookie set directly in other tests, signIn goes through the rule to establish
        // the courier's session.
        server.signIn("13800000001");
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001)
                .putInt("courier_status", 1).commit();
    }

    /**
     * Adds one policy for user 1001 covering a whole day, from 00:00:00 to 23:59:59. day must be a
     * yyyy-MM-dd string, as LocalDate.toString gives in the last test.
     */
    private void policy(String day) {
        JsonObject p = new JsonObject();
        p.addProperty("insurance_id", 900);
        p.addProperty("product_iid", "INS-DAY");
        p.addProperty("user_id", 1001);
        p.addProperty("start_time", day + " 00:00:00");
        p.addProperty("end_time", day + " 23:59:59");
        p.addProperty("result", 1);
        p.addProperty("price", 3);
        server.state().list("insurances").add(p);
    }

    /** The me tab's menu entry at position 1 ("我要投保") tapped, and the page it opens. */
    private NewPageActivity openInsure() {
        NewPageActivity profile = AccountPages.meTab();
        View entry = AccountPages.meMenuEntry(profile, 1);
        // The label is checked before clicking, so the test fails here if position 1 is not the
        // insurance entry.
        assertEquals("我要投保", ((TextView) entry.findViewById(R.id.tv_info)).getText().toString());
        entry.findViewById(R.id.rl_my_advanced_setting).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        // The page's fragment is chosen by the fragmentName extra, so this asserts
        // MyInsureFragment will be hosted.
        assertEquals(MyInsureFragment.class.getName(), next.getStringExtra("fragmentName"));
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class, next).setup().get();
        server.await(PRODUCTS);
        return page;
    }

    /** The buy button's confirmation agreed, and the purchase sheet it opens. */
    private static View payDialog(NewPageActivity page) {
        // Buy opens a confirmation dialog whose submit opens the sheet. Idling runs the sheet's
        // fragment transaction before it is looked up.
        page.findViewById(R.id.tv_buy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found by its tag among the child fragments of the fragment that
        // createContentFragment returns.
        MyInsureFragment insure = (MyInsureFragment) page.createContentFragment();
        return ((InsurePayDialog) insure.getChildFragmentManager().findFragmentByTag("InsurePayDialog")).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theHistoryShowsThePoliciesAndAnUnpaidPurchaseAddsNone() {
        policy("2026-12-01");
        NewPageActivity page = openInsure();
        server.await(HISTORY);
        View content = page.getWindow().getDecorView();
        // The only seeded policy is for another day, so today's status reads not yet in force.
        assertEquals("未生效", text(content, R.id.tv_today_status));
        ListView history = page.findViewById(R.id.listView_insurance_history);
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("2026-12-01 00:00:00 至 2026-12-01 23:59:59", text(row, R.id.tv_valid_time));
        assertEquals("保单号：INS-DAY", text(row, R.id.tv_product_iid));

        View pay = payDialog(page);
        // The product price of 3 is shown with two decimals.
        assertEquals("￥3.00", text(pay, R.id.text_amount));
        // Picks a payment channel instead of the wallet, so buying starts the payment activity.
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_buy).performClick();
        server.await("/flow/v1_0/courier/insurance_recharge");
        ShadowActivity.IntentForResult payment = shadowOf(page).getNextStartedActivityForResult();
        // The charge amount is in cents: 3.00 becomes 300.
        assertTrue(payment.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":300"));
        // The payment activity is built so that it sets its own result, which is then passed back
        // to the page under the same intent.
        Activity paymentPage = Robolectric.buildActivity(PaymentActivity.class, payment.intent).setup().get();
        shadowOf(page).receiveResult(payment.intent, shadowOf(paymentPage).getResultCode(), shadowOf(paymentPage).getResultIntent());

        // The unpaid result shows a cancel toast and leaves the sheet added, and the server still
        // holds only the seeded policy.
        assertEquals("取消支付", toast());
        MyInsureFragment insure = (MyInsureFragment) page.createContentFragment();
        assertTrue(insure.getChildFragmentManager().findFragmentByTag("InsurePayDialog").isAdded());
        assertEquals(1, server.state().list("insurances").size());
    }

    @Test
    public void aPriceWithCentsIsChargedInFull() {
        // Gives the product a price with cents so that the display and the cents conversion both
        // carry it: 2.1 shows as 2.10 and is charged as 210.
        server.state().find("insurance_products", "product_no", "INS-DAY").addProperty("price", 2.1);
        NewPageActivity page = openInsure();
        View pay = payDialog(page);
        assertEquals("￥2.10", text(pay, R.id.text_amount));
        pay.findViewById(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.tv_buy).performClick();
        server.await("/flow/v1_0/courier/insurance_recharge");
        ShadowActivity.IntentForResult payment = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(payment.intent.getStringExtra(PaymentActivity.EXTRA_CHARGE).contains("\"amount\":210"));
    }

    @Test
    public void buyingFromTheWalletChargesItAndAddsThePolicy() {
        NewPageActivity page = openInsure();
        // The wallet is the sheet's default, so buy is clicked without choosing a channel.
        payDialog(page).findViewById(R.id.tv_buy).performClick();
        server.await("/flow/v1_0/courier/insurance_recharge");
        assertEquals("投保成功", toast());
        assertEquals(520.5, server.state().find("couriers", "user_id", 1001).get("balance").getAsDouble(), 0.001);
        // No policy was seeded, so a size of 1 means the purchase added it.
        assertEquals(1, server.state().list("insurances").size());
    }

    @Test
    public void insuredTodayShowsThePolicyInForce() {
        // The seeded policy covers the current date, so today's status reads in force and its
        // validity line is shown.
        String today = java.time.LocalDate.now().toString();
        policy(today);
        View content = openInsure().getWindow().getDecorView();
        assertEquals("已生效", text(content, R.id.tv_today_status));
        assertEquals("有效期：" + today + " 00:00:00 至 " + today + " 23:59:59", text(content, R.id.tv_insure_time));
    }
}
