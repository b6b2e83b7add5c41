/*
 * Opens MainActivity's home tab as one courier per test. home() sets the cookie and the stored
 * user id, builds the activity and checks the home radio button. The controller kept in `main`
 * lets leave() destroy the activity and stop the order puller after every test. Couriers
 * 13800000001 and 13800000003 differ in certification, which decides whether the certification
 * note shows.
 */
package net.belmelor.kfwknight.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.ui.chat.fragment.MainNewsFragment;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The home tab shows the logged-in courier's recent news read from the server stand-in,
 * newest first, the courier's own notices among them; a certified courier sees the work buttons, one not
 * yet certified is asked to certify. The cancelled-orders notice opens the news tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private static final String PROFILE = "/flow/v1_3/user/profile";

    /**
     * Set by home(), and then destroyed in leave().
     */
    private ActivityController<MainActivity> main;

    @After
    public void leave() {
        main.destroy();
        // The order puller is stopped through a static call so that its polling doesn't run on
        // into the next test.
        net.belmelor.kfwknight.kmessage.pull.OrderPuller.stop();
    }

    private MainActivity home(String mobile, int userId) {
        NetHelper.setCookie(server.cookieFor(mobile));
        PrefUtil.applyInt("user_id", userId);
        CourierServerRule.handKnightService();
        // The controller is kept in the field so that the newIntent call and the teardown can
        // reach the same activity.
        MainActivity activity = (main = Robolectric.buildActivity(MainActivity.class)).setup().get();
        ((RadioGroup) activity.findViewById(R.id.rg_bottom)).check(R.id.rb_home);
        return activity;
    }

    @Test
    public void homeTabShowsTheCouriersNews() throws Exception {
        // This local `main` is the activity; the field of the same name still holds its
        // controller.
        MainActivity main = home("13800000001", 1001);
        ListView news = main.findViewById(R.id.lcv_recent_news);
        long end = System.currentTimeMillis() + 20000;
        // Polls every 100 ms for up to 20 seconds until the adapter is set and holds at least two
        // rows.
        while ((news.getAdapter() == null || news.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("冬季安全配送提醒", ((RecentNews) news.getAdapter().getItem(0)).title);
        assertEquals("保证金到账", ((RecentNews) news.getAdapter().getItem(1)).title);
        // certified: no certification note, the work buttons instead
        server.await(PROFILE);
        assertEquals(View.GONE, main.findViewById(R.id.tv_certificate_note).getVisibility());
    }

    @Test
    public void theUncertifiedCourierIsAskedToCertify() throws Exception {
        TextView note = home("13800000003", 1003).findViewById(R.id.tv_certificate_note);
        server.await(PROFILE);
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals("认证后才能抢单", note.getText().toString());
    }

    @Test
    public void theCancelledOrdersNoticeOpensTheNewsTab() {
        MainActivity activity = home("13800000001", 1001);
        // newIntent delivers the action to the running activity, as tapping the notice would.
        main.newIntent(new Intent("net.belmelor.kfwknight.action.view.tasks.canceled"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rb_news, ((RadioGroup) activity.findViewById(R.id.rg_bottom)).getCheckedRadioButtonId());
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_main_container) {
                // Each fragment in the main container must be visible if and only if it is the
                // news fragment.
                assertEquals(f instanceof MainNewsFragment, !f.isHidden());
            }
        }
    }
}
