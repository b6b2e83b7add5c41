/*
 * Drives the app's start through Robolectric against the courier server rule: a launcher intent
 * opens LaunchActivity, whose privacy dialog must be read and agreed before the guide pages and
 * then MainActivity with its five tabs open. Each screen is built from the intent the previous one
 * started, read with getNextStartedActivity. The tests share state through SharedPrefsUtils (the
 * privacy flag, user_id, advert keys) and through statics: MainActivity's initialized field is
 * reset by reflection, and OrderPuller.stop runs after a main screen closes so a later screen
 * starts fresh. Main looper time is advanced with idleFor rather than by waiting.
 */
package net.belmelor.kfwknight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.advert.AdvertFragment;
import net.belmelor.kfwknight.ui.dialog.AgreementWebFragment;
import net.belmelor.kfwknight.ui.dialog.PagerDialogFragment;
import net.belmelor.kfwknight.ui.profile.ProfileFragment;
import net.belmelor.kfwknight.ui.rushorder.RushOrderFragment;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The launcher shows the privacy dialog; once the agreement has been read and agreed,
 * the main screen opens with its five tabs. The main screen keeps the server's advert for the advert
 * page of a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The rule wraps each test; server.baseUrl() is the address every expected host and URL below
     * is built from.
     */
    @Rule
    public CourierServerRule server = new CourierServerRule();

    /**
     * Advances the paused main looper's clock by the given seconds and runs every task that falls
     * due, so delayed UI work runs at once without real waiting.
     */
    private static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void privacyAgreedThenMainScreenWithTabs() throws Exception {
        // Server-side preparation made before any activity is built, as in the later tests that
        // open the main screen.
        CourierServerRule.handKnightService();
        // A home-screen launch: ACTION_MAIN with the LAUNCHER category, addressed to
        // LaunchActivity by class name.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        // the host setting the rule made stays: the launcher writes its own host only when none is set
        assertEquals(server.baseUrl(), api.ApiRequests.getHost());

        // The dialog is found by the tag "pager_dialog"; the test fails with a ClassCastException
        // or null if that tag or type changes.
        PagerDialogFragment dialog = (PagerDialogFragment) launch.get().getSupportFragmentManager().findFragmentByTag("pager_dialog");
        assertNotNull(dialog);
        // Lets the work posted while the dialog was created run before the first click.
        idleFor(1);
        // not yet read: agreeing only shows a hint
        dialog.requireView().findViewById(R.id.tv_dialog_sure).performClick();
        // The dialog is still added, so a click before the agreement was read does not dismiss it.
        assertTrue(dialog.isAdded());

        // the agreement page reports, through its JS bridge, that it was read to the end
        AgreementWebFragment page = (AgreementWebFragment) dialog.getChildFragmentManager().getFragments().get(0);
        WebView web = page.requireView().findViewById(R.id.webview_privacy);
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // The method is looked up by name and made accessible, because the bridge's class need not
        // be public; invoking it with true stands for the page's script reporting that it was read
        // to the end.
        Method onAgreementChanged = bridge.getClass().getMethod("onAgreementChanged", boolean.class);
        onAgreementChanged.setAccessible(true);
        onAgreementChanged.invoke(bridge, true);
        // Ten seconds of looper time, so anything the read report scheduled with a delay has run
        // before "sure" is clicked again.
        idleFor(10);
        dialog.requireView().findViewById(R.id.tv_dialog_sure).performClick();
        idleFor(5);

        // The flag that the cancel test expects to stay false; here agreeing has stored it.
        assertTrue(SharedPrefsUtils.getBoolean("is_show_privocy206604"));
        assertTrue(launch.get().isFinishing());
        // a first start shows the guide pages; "start" on the last one opens the main screen
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager_splash);
        // Jumps straight to the last page with no scroll animation; for n pages that is index n-1.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idleFor(1);
        View start = null;
        // The pager keeps neighbouring pages as children, each with a tv_in; only the last page
        // shows it. If none is visible, start stays null and the click throws, which fails the
        // test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View in = pager.getChildAt(i).findViewById(R.id.tv_in);
            if (in.getVisibility() == View.VISIBLE) {
                start = in;
            }
        }
        start.performClick();
        assertTrue(guide.isFinishing());
        next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idleFor(1);
        RadioGroup tabs = main.findViewById(R.id.rg_bottom);
        assertEquals(5, tabs.getChildCount());
        assertEquals(R.id.rb_rush_order, tabs.getCheckedRadioButtonId());
        int added = 0;
        // Only fragments in the main container are counted; the assertion means each one is
        // visible exactly when it is the RushOrderFragment.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_container) {
                added++;
                assertEquals(f instanceof RushOrderFragment, !f.isHidden());
            }
        }
        assertEquals(5, added);

        // Checking the "my" button must show only ProfileFragment; the check is by simple class
        // name.
        tabs.check(R.id.rb_my);
        idleFor(1);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_container) {
                assertEquals(f.getClass().getSimpleName().equals("ProfileFragment"), !f.isHidden());
            }
        }
    }

    @Test
    public void cancellingThePrivacyDialogClosesTheApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LaunchActivity.class.getName());
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        PagerDialogFragment dialog = (PagerDialogFragment) launch.get().getSupportFragmentManager().findFragmentByTag("pager_dialog");
        // Cancel is clicked at once, without reading the agreement.
        dialog.requireView().findViewById(R.id.tv_dialog_cancel).performClick();
        idleFor(1);
        assertTrue(launch.get().isFinishing());
        assertFalse(SharedPrefsUtils.getBoolean("is_show_privocy206604"));
    }

    @Test
    public void theMainScreenKeepsTheServersAdvertForTheAdvertPage() throws Exception {
        // A signed-in courier with a stored user_id and the privacy flag already set, so the main
        // screen opens with no dialog.
        server.signIn("13800000001");
        SharedPrefsUtils.putInt("user_id", 1001);
        SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
        CourierServerRule.handKnightService();
        // a new process: the main screen has not asked for the advert yet
        java.lang.reflect.Field asked = MainActivity.class.getDeclaredField("initialized");
        asked.setAccessible(true);
        asked.set(null, false);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        server.await("/flow/v1_0/user/advertisement");
        // Polls at most 50 times, 100 ms of real sleep and one second of looper time each (about 5
        // s real), stopping as soon as "advert" is no longer empty.
        for (int i = 0; i < 50 && SharedPrefsUtils.getString("advert").isEmpty(); i++) {
            Thread.sleep(100);
            idleFor(1);
        }
        // The stored advert value is a file path, and the downloaded picture must exist there.
        assertTrue(new java.io.File(SharedPrefsUtils.getString("advert")).exists());
        assertEquals(server.baseUrl() + "/flow/view/index", SharedPrefsUtils.getString("advert_click_to_url"));
        // the order hall asks for its list and has the answer before the main screen closes
        idleFor(1);
        // The order list request is awaited before destroy, so no answer arrives after the screen
        // is gone; the puller is then stopped before the next start.
        server.await("/flow/v1_3/order/getFreeOrderList");
        main.destroy();
        net.belmelor.kfwknight.kmessage.pull.OrderPuller.stop();

        // a later start (a new process: the version is stored, so no guide pages) opens the advert
        // page, and its picture opens the advert's page
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "checkFirstLogin");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(1);
        Intent advert = shadowOf(launch).getNextStartedActivity();
        // The advert page is AdvertFragment, hosted in NewPageActivity and named through its
        // FRAGMENT_NAME extra.
        assertEquals(AdvertFragment.class.getName(), advert.getStringExtra(NewPageActivity.FRAGMENT_NAME));
        NewPageActivity page = Robolectric.buildActivity(NewPageActivity.class, advert).setup().get();
        page.findViewById(R.id.iv_advert).performClick();
        // Tapping the picture starts a page whose "intent_back" extra is the click URL stored
        // earlier.
        assertEquals(server.baseUrl() + "/flow/view/index", shadowOf(page).getNextStartedActivity().getStringExtra("intent_back"));
    }

    /** A main screen opened after the first one closed gets a new me tab, not the closed screen's. */
    @Test
    public void aLaterMainScreenGetsItsOwnMeTab() {
        server.signIn("13800000001");
        SharedPrefsUtils.putInt("user_id", 1001);
        SharedPrefsUtils.putBoolean("is_show_privocy206604", true);
        CourierServerRule.handKnightService();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The me tab is found by a tag equal to ProfileFragment's class name.
        Fragment firstMe = first.get().getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName());
        // The full lifecycle down to destroy, so the second screen cannot reuse the first one's
        // live fragment.
        first.pause().stop().destroy();
        net.belmelor.kfwknight.kmessage.pull.OrderPuller.stop();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment secondMe = second.getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getName());
        // A distinct instance that is added to the new screen, not the destroyed screen's
        // fragment.
        assertNotSame(firstMe, secondMe);
        assertTrue(secondMe.isAdded());
    }
}
