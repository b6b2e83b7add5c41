/*
 * Checks the me tab and logout from local state alone, with no server rule: loggedIn() writes the
 * ids, nickname and mobile the pages read from shared preferences. The last test adds one
 * ProfileFragment instance to two host activities in turn, destroying each host, and passes if
 * neither round throws.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.AccountPages;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.activity.MoreActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The me tab, and logging out from its "more" page, through the program's own
 * ProfileFragment and MoreActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private void loggedIn() {
        SharedPrefsUtils.getEditor().putInt("user_id", 101).putInt("courier_status", 1)
                .putString("user_nickname", "骑士一号").putString("mobile", "13800000001").commit();
    }

    @Test
    public void meTabShowsTheLoggedInCourier() {
        loggedIn();
        NewPageActivity activity = AccountPages.meTab();

        // Only the logged-in container shows, filled with the stored nickname and mobile.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_logined_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_not_logined_container).getVisibility());
        assertEquals("骑士一号", ((TextView) activity.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_mobile)).getText().toString());
    }

    @Test
    public void logOutClearsTheCourierAndTellsTheApp() {
        loggedIn();
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        activity.findViewById(R.id.tv_logout).performClick();

        // Logout resets the stored user_id to a non-positive value and finishes the more page.
        assertTrue(SharedPrefsUtils.getInt("user_id") <= 0);
        assertTrue(activity.isFinishing());
        // Other parts of the app learn of the logout through this broadcast action.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "net.belmelor.kfwknight.action.user.logout".equals(i.getAction())));
    }

    @Test
    public void theMeTabOfALaterMainScreenClosesLikeTheFirst() {
        loggedIn();
        // the one instance the main screen takes from getInstance, hosted by two screens in turn
        ProfileFragment me = new ProfileFragment();
        // The second round reattaches a fragment whose first host was destroyed. There are no
        // asserts, so only an exception fails the test.
        for (int i = 0; i < 2; i++) {
            ActivityController<MoreActivity> host = Robolectric.buildActivity(MoreActivity.class).setup();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
            host.destroy();
        }
    }
}
