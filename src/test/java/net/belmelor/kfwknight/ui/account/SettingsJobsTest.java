/*
 * Runs account-settings pages as a signed-in courier; loggedIn sets that up before every test with
 * a cookie and shared-prefs ids for MOBILE. Pages are reached the way a user reaches them, through
 * the AccountPages helpers and clicks, with idle() after each step so that the one-second click
 * guard lets the next tap through. The cancel tests share cancelPage. They check both sides of the
 * result: the courier's record on the server, and the local prefs and page state.
 */
package net.belmelor.kfwknight.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static net.belmelor.kfwknight.testing.CourierServerRule.toast;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.account.setting.about.AboutActivity;
import net.belmelor.kfwknight.ui.profile.fragment.AdvanceSettingFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import api.ApiRequests;

/**
 * The "more" page's advanced settings keep the courier's grab preference; the
 * about page shows this version and that the server has a newer one; the
 * me tab's profile page cancels the account at the courier server stand-in, and not before the
 * courier ticks the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * The one number keys the cookie, the stored mobile, the server record lookup and the prefix
     * of the grab-preference key.
     */
    private static final String MOBILE = "13800000001";
    /**
     * The cancel request's path, whose answer count tells whether a cancel ever reached the
     * server.
     */
    private static final String CANCEL = "/flow/v1_0/user/account_cancel";

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Before
    public void loggedIn() {
        // commit() writes synchronously, so the ids are stored before any page built afterwards
        // reads them.
        ApiRequests.setCookie(server.cookieFor(MOBILE));
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001).putInt("courier_status", 1)
                .putString("user_nickname", "骑士一号").putString("mobile", MOBILE).commit();
    }

    /** Runs what is queued and lets a second pass the app's one-second double-tap guard (SafeClickListener). */
    private static void idle() {
        // idleFor moves the looper clock one second ahead, running every task due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The page the click on the "more" page opens. */
    private static NewPageActivity advancedSettings() {
        NewPageActivity page = AccountPages.fromMorePage(R.id.tv_advanced_setting);
        idle();
        return page;
    }

    private static CheckBoxPreference noGrabConfirm(Activity page) {
        // Looked up through getFragmentManager, the platform fragment manager, in the page's
        // container.
        AdvanceSettingFragment settings = (AdvanceSettingFragment) page.getFragmentManager().findFragmentById(R.id.fl_container);
        // The preference is found by the same string resource that, prefixed with MOBILE, forms
        // the prefs key asserted below.
        return (CheckBoxPreference) settings.findPreference(page.getString(R.string.not_show_rush_order_dialog));
    }

    @Test
    public void advancedSettingTurnsTheGrabConfirmationOffForThisCourier() {
        NewPageActivity page = advancedSettings();
        CheckBoxPreference noConfirm = noGrabConfirm(page);
        assertFalse(noConfirm.isChecked());

        ListView list = page.findViewById(android.R.id.list);
        // The preference's row is found in the list by identity, and an item click is performed on
        // that row to toggle the preference as a tap would.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == noConfirm) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // the key the grab (RushOrderHandler.showGrabConfirm) reads
        assertTrue(SharedPrefsUtils.getBoolean(MOBILE + page.getString(R.string.not_show_rush_order_dialog)));
        // A freshly opened settings page reads the stored value back, which shows the choice was
        // saved and not only shown.
        assertTrue(noGrabConfirm(advancedSettings()).isChecked());
    }

    @Test
    public void aboutShowsThisVersionAndThatTheServerHasANewerOne() {
        // The server's version code is set before the page is built, because the page asks for the
        // update on creation.
        server.state().section("config").addProperty("version_code", 2);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Blocks until the update check has been answered, so both labels are filled.
        server.await("/lbs/v1_0/update/checkUpdate");

        assertEquals("当前版本号：" + AppUtils.getAppVersionName(),
                ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("有新版本", ((TextView) about.findViewById(R.id.tv_version3)).getText().toString());
    }

    /** The cancel page as the me tab's profile page opens it. */
    private static NewPageActivity cancelPage() {
        NewPageActivity tab = AccountPages.meTab();
        idle();
        // Clicking the logged-in user row opens the profile page.
        NewPageActivity profile = AccountPages.opened(tab, R.id.rl_logined_user_info);
        idle();
        profile.findViewById(R.id.ll_account_cancel).performClick();
        // The profile click starts a NewPageActivity intent, which is built here as the cancel
        // page.
        NewPageActivity cancel = Robolectric.buildActivity(NewPageActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        idle();
        return cancel;
    }

    @Test
    public void cancelAccountFromTheProfilePageEndsTheAccountAtTheServer() {
        NewPageActivity cancel = cancelPage();
        ((CheckBox) cancel.findViewById(R.id.cb_agreement)).setChecked(true);
        cancel.findViewById(R.id.ll_action).performClick();
        // The action click shows a confirmation dialog, and only its sure button sends the cancel.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_sure).performClick();
        server.await(CANCEL);

        assertTrue(server.state().find("couriers", "mobile", MOBILE).get("cancelled").getAsBoolean());
        // A user id of zero or less means the local login was cleared.
        assertTrue(SharedPrefsUtils.getInt("user_id") <= 0);
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void noCancelWithoutTheAgreementTicked() {
        NewPageActivity cancel = cancelPage();
        // With the box unticked, the click must show the agreement toast, send no cancel request
        // and keep the page open.
        cancel.findViewById(R.id.ll_action).performClick();

        assertEquals("请首先阅读注销协议并同意", toast());
        assertEquals(0, server.server().answered(CANCEL));
        assertFalse(cancel.isFinishing());
    }
}
