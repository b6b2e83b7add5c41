package net.belmelor.kfwknight.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.RecentNews;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4: the home tab shows the logged-in courier's recent news read from the server stand-in,
 * newest first, the courier's own notices among them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    @Test
    public void homeTabShowsTheCouriersNews() throws Exception {
        NetHelper.setCookie(server.cookieFor("13800000001"));
        PrefUtil.applyInt("user_id", 1001);
        CourierServerRule.handKnightService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.rg_bottom)).check(R.id.rb_home);

        ListView news = main.findViewById(R.id.lcv_recent_news);
        long end = System.currentTimeMillis() + 20000;
        while ((news.getAdapter() == null || news.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("冬季安全配送提醒", ((RecentNews) news.getAdapter().getItem(0)).title);
        assertEquals("保证金到账", ((RecentNews) news.getAdapter().getItem(1)).title);
    }
}
