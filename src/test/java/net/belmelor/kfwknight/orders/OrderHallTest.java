package net.belmelor.kfwknight.orders;

import static org.junit.Assert.assertEquals;
import static net.belmelor.kfwknight.testing.ServerCalls.call;

import android.app.Application;

import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import api.ApiRequests;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FreeOrderListBean;
import net.belmelor.kfwknight.bean.FreeOrderListData;
import net.belmelor.kfwknight.bean.NewOrder;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.testing.ServerCalls;
import prefs.PreferenceStore;

/**
 * The pull of nearby open orders (OrderPuller's request, read into the beans the grab popup reads)
 * against the courier server stand-in. The hall, the grab, the task tabs and the assigned orders
 * are walked through their screens in OrderHallJobsTest and AssignedOrderPopupTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderHallTest {

    private final CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = ServerCalls.around(server);

    @Before
    public void atShanghai() {
        PreferenceStore.putFloat("lat", 31.2304f);
        PreferenceStore.putFloat("lng", 121.4737f);
    }

    private void loginAs(String mobile) {
        ApiRequests.setCookie(server.cookieFor(mobile));
    }

    private int openOrders() throws InterruptedException {
        DataResponse<FreeOrderListBean> answer = call(new TypeToken<DataResponse<FreeOrderListBean>>() {
        }.getType(), cb -> ApiService.getFreeOrderList(0, 0, "", cb));
        assertEquals("0000", answer.getRespcd());
        return answer.getData().getData().getOrders().size();
    }

    /** The pull of nearby open orders (what the grab popup shows) reads each one as a single waiting order. */
    @Test
    public void nearbyOrdersReadAsSingleWaitingOrders() throws Exception {
        loginAs("13800000001");
        int open = openOrders();
        DataResponse<FreeOrderListData> answer = call(new TypeToken<DataResponse<FreeOrderListData>>() {
        }.getType(), cb -> ApiService.getNearbyOrder(cb));
        assertEquals("0000", answer.getRespcd());
        List<NewOrder> nearby = answer.getData().getData();
        assertEquals(open, nearby.size());
        assertEquals(1, nearby.get(0).getOrder_data().getDelivery_status());
    }
}
