package net.belmelor.kfwknight.ui.rushorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.services.KnightService;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.MainActivity;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Jobs 29, 30 and 34 from the main screen's tabs, against the courier server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderHallJobsTest {

    @Rule
    public CourierServerRule server = new CourierServerRule();

    private MainActivity start(String mobile, int userId, int status) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        NetHelper.setCookie(server.cookieFor(mobile));
        SharedPrefsUtils.putInt("user_id", userId);
        SharedPrefsUtils.putString("mobile", mobile);
        SharedPrefsUtils.putInt("courier_status", status);
        // what the system hands MainHomePresenter when it binds KnightService
        KnightService service = Robolectric.buildService(KnightService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, KnightService.class), service.onBind(null));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void hallListsOpenOrders() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        MainActivity main = start("13800000001", 1001, 2);
        RecyclerView list = main.findViewById(R.id.lv_order);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        System.out.println("UNSERVED " + CourierServerRule.server().unserved() + " free=" + CourierServerRule.server().answered("/flow/v1_3/order/getFreeOrderList")
            + " hidden=" + RushOrderFragment.getInstance().isHidden() + " dismissed=" + net.belmelor.kfwknight.global.upgrde.AppUpdater.upgradeDismissed
            + " status=" + SharedPrefsUtils.getInt("courier_status") + " vis=" + list.getVisibility());
        assertNotNull(list.getAdapter());
        System.out.println("HALL " + list.getAdapter().getItemCount());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
