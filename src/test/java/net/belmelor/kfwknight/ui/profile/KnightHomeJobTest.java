/*
 * Opens the courier's evaluation page while logged in through a cookie and stored ids, waits for
 * its info request, and checks that the header shows the name followed by the courier id.
 */
package net.belmelor.kfwknight.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.knighthome.KnightHomeActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.ApiRequests;

/**
 * The courier's evaluation page reads the courier's summary from the courier server
 * stand-in and shows name and job number.
 */
@RunWith(RobolectricTestRunner.class)
public class KnightHomeJobTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Test
    public void showsTheCouriersNameAndJobNumber() {
        ApiRequests.setCookie(server.cookieFor("13800000001"));
        SharedPrefsUtils.getEditor().putInt("user_id", 1001).putInt("courier_id", 2001).commit();
        KnightHomeActivity activity = Robolectric.buildActivity(KnightHomeActivity.class).setup().get();
        // await returns once the info request is answered. Idling the main looper then runs the
        // callback that fills the header.
        server.await("/flow/v1_0/comment/courier/info", 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The name and the stored courier_id 2001 are joined by a single space.
        assertEquals("张骑士 2001", ((TextView) activity.findViewById(R.id.tv_knight_name)).getText().toString());
    }
}
