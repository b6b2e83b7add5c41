/*
 * Drives the task screens' view models under Robolectric against the courier server rule and reads
 * each model's LiveData answer. The rule chain sets up the app config, shared preferences and the
 * network layer before the server starts. Every test but the last first logs a seed account in
 * through logIn, which leaves the user and a location in the UserSession singleton for the models
 * to read. Answers are posted to the main looper, so await idles that looper until a value
 * appears. OrderCountEvent posts reach the counts list through EventBus, but only while a test has
 * registered this instance.
 */
package net.belmelor.kfwknight.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.selveno.map.v2.bean.LocationPoint;

import config.ApiConfig;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.constant.OnlineState;
import net.belmelor.kfwknight.event.OrderCountEvent;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.assign.AssignViewModel;
import net.belmelor.kfwknight.ui.detail.request.DetailViewModel;
import net.belmelor.kfwknight.ui.login.request.LoginViewModel;
import net.belmelor.kfwknight.ui.task.request.TaskNewViewModel;
import net.belmelor.kfwknight.ui.task.request.TaskViewModel;
import net.belmelor.kfwknight.storage.configs.Configs;
import com.kunminx.architecture.data.config.utils.KeyValueProvider;
import net.belmelor.net.api.NewTaskListApi;
import net.belmelor.net.Net;
import net.belmelor.net.ShadowMMKV;
import net.belmelor.net.api.LoginApi;
import net.belmelor.net.api.OrderDetailApi;
import net.belmelor.net.api.OrderListApi;
import net.belmelor.net.api.bean.Order;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import result.ApiResult;

/**
 * The Kotlin task screens' jobs through their view models against the courier server stand-in:
 * the courier's task lists with their counts (TaskViewModel), the v2 order hall (TaskNewViewModel), an order's detail (DetailViewModel) and
 * a captain assigning an order (AssignViewModel), then the refused assign and the no-location branch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class TaskJobsTest {

    /**
     * Not a rule of its own: it runs inside the chain below, so ApiConfig, SharedPrefs and Net are
     * ready before the server starts.
     */
    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = RuleChain.outerRule(new ExternalResource() {
        @Override
        protected void before() {
            Application app = RuntimeEnvironment.getApplication();
            ApiConfig.init(app, true);
            net.belmelor.baselib.sp.SharedPrefs.initDefault(app);
            Net.init(app, null, () -> { });
        }
    }).around(server);

    /**
     * Collects every OrderCountEvent delivered while this instance is registered; a test reads the
     * most recent one.
     */
    private final List<OrderCountEvent> counts = new ArrayList<>();

    @Subscribe
    public void onCounts(OrderCountEvent event) {
        counts.add(event);
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered, so no instance goes on
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Polls at most 250 times with a 20 ms sleep, so about 5 seconds in all. Each round idles the
     * main looper so that posted values and callbacks can run. It fails with "no answer posted" if
     * the value is still null at the end.
     */
    private static <T> T await(LiveData<T> holder) throws InterruptedException {
        for (int i = 0; i < 250 && holder.getValue() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer posted", holder.getValue());
        return holder.getValue();
    }

    private void logIn() throws InterruptedException {
        // The first seed account, used as the plain courier throughout.
        logIn("13800000001", "knight123");
    }

    /** Logs a seed courier in and puts it, at a place in town, into the session; answers its user id. */
    private int logIn(String mobile, String password) throws InterruptedException {
        LoginViewModel login = new LoginViewModel();
        login.onCreate(ApplicationLifecycle.getInstance());
        // Blocks on the posted result and fails the test with the server's message if the login
        // did not succeed.
        login.login(true, mobile, password);
        ApiResult<?> result = await(login.getLoginResult());
        assertTrue(result.getMessage(), result.isSuccess());
        UserInfo me = new UserInfo();
        // The result's data is cast to LoginApi.Response, and only its user id is copied into a
        // fresh UserInfo.
        me.setUserId(((LoginApi.Response) result.getData()).getUserId());
        UserSession.getInstance().getUserInfo().setValue(me);
        // A location must be in the session, because without one the lists and the detail answer
        // empty, as the last test shows.
        LocationPoint here = new LocationPoint();
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        UserSession.getInstance().getLocation().setValue(here);
        return me.getUserId();
    }

    @Test
    public void toPickUpListShowsTheCouriersOrdersAndTheCounts() throws Exception {
        logIn();
        // Registered only after logging in, so counts holds only events posted from here on.
        EventBus.getDefault().register(this);
        TaskViewModel model = new TaskViewModel();
        model.onCreate(ApplicationLifecycle.getInstance());
        model.loadOrders(1, false);
        ApiResult<OrderListApi.Response> result = await(model.getOrderListResult());

        assertTrue(result.getMessage(), result.isSuccess());
        List<String> ids = new ArrayList<>();
        for (Order order : result.getData().data) {
            ids.add(order.getOrderId());
        }
        // The order is compared as returned, unlike the hall test, which sorts first.
        assertEquals(List.of("KF202612160004", "KF202612160005"), ids);
        // The last event posted decides the counts: 2 to fetch, 1 delivering and 1 canceled.
        OrderCountEvent count = counts.get(counts.size() - 1);
        assertEquals(2, count.getUnFetchCount());
        assertEquals(1, count.getDeliveringCount());
        assertEquals(1, count.getCanceledCount());
    }

    @Test
    public void orderHallV2ListsTheOpenOrdersNearTheCourier() throws Exception {
        UserInfo me = new UserInfo();
        me.setUserId(logIn("13800000001", "knight123"));
        // The same user also goes into the Configs key-value store, not only into the session.
        KeyValueProvider.get(Configs.class).userInfo().set(me);
        LocationPoint shop = new LocationPoint();
        shop.setLatitude(31.2304);
        shop.setLongitude(121.4737);
        // Replaces the point logIn set. Which open orders count as near depends on this point.
        UserSession.getInstance().getLocation().setValue(shop);
        UserSession.getInstance().getOnlineState().setValue(OnlineState.ONLINE);
        TaskNewViewModel hall = new TaskNewViewModel();
        hall.onCreate(ApplicationLifecycle.getInstance());
        hall.refresh(false);
        ApiResult<List<NewTaskListApi.OrdersBean>> result = await(hall.getOrdersResult());

        assertTrue(result.getMessage(), result.isSuccess());
        List<String> ids = new ArrayList<>();
        for (NewTaskListApi.OrdersBean order : result.getData()) {
            ids.add(order.getOrderId());
            assertTrue(order.isNew());
        }
        // Sorting by natural order makes the check independent of the order the hall returns.
        ids.sort(null);
        // The open orders within the hall's radius; the one across town is not offered.
        assertEquals(List.of("KF202612160001", "KF202612160002"), ids);
    }

    @Test
    public void detailShowsTheOrderOfTheShipId() throws Exception {
        logIn();
        DetailViewModel model = new DetailViewModel();
        model.onCreate(ApplicationLifecycle.getInstance());
        // The detail is looked up by ship id. Here 30006 must resolve to order KF202612160006 with
        // delivery status 3.
        model.setShipId(30006);
        model.loadOrderDetail();
        ApiResult<OrderDetailApi.Response> result = await(model.getResult());

        assertTrue(result.getMessage(), result.isSuccess());
        assertEquals("KF202612160006", result.getData().data.order_id);
        assertEquals(3, result.getData().data.delivery_status);
    }

    @Test
    public void captainAssignsAnOpenOrderToARiderOfTheSite() throws Exception {
        // The second seed account is the captain, and its user id is passed as the third argument
        // of assignOrder.
        int captain = logIn("13800000002", "rider456");
        AssignViewModel assign = new AssignViewModel();
        assign.onCreate(ApplicationLifecycle.getInstance());
        assign.assignOrder("KF202612160001", 30001, captain, 2001);
        ApiResult<?> assigned = await(assign.getAssignResult());
        assertTrue(assigned.getMessage(), assigned.isSuccess());

        // Logging in again switches the session to the first courier. The server keeps the
        // assignment within the test, so that courier's list should now hold the order.
        logIn();
        TaskViewModel tasks = new TaskViewModel();
        tasks.onCreate(ApplicationLifecycle.getInstance());
        tasks.loadOrders(1, false);
        List<String> ids = new ArrayList<>();
        for (Order order : await(tasks.getOrderListResult()).getData().data) {
            ids.add(order.getOrderId());
        }
        assertTrue(ids.toString(), ids.contains("KF202612160001"));
    }

    @Test
    public void aRiderWhoIsNoCaptainCannotAssign() throws Exception {
        int rider = logIn("13800000001", "knight123");
        AssignViewModel assign = new AssignViewModel();
        assign.onCreate(ApplicationLifecycle.getInstance());
        // The same call as the captain's, but with a plain rider's id. The server's refusal
        // message is compared word for word.
        assign.assignOrder("KF202612160001", 30001, rider, 2001);
        ApiResult<?> refused = await(assign.getAssignResult());
        assertFalse(refused.isSuccess());
        assertEquals("只有队长可以指派订单", refused.getMessage());
    }

    @Test
    public void withoutALocationTheListsAndDetailAnswerEmptyAtOnce() {
        // No login happens here, and the location is cleared on purpose.
        UserSession.getInstance().getLocation().setValue(null);
        TaskViewModel tasks = new TaskViewModel();
        tasks.onCreate(ApplicationLifecycle.getInstance());
        tasks.loadOrders(2, false);
        // The value is read at once, without await, so the answer must be set before loadOrders
        // returns: success with null data.
        assertTrue(tasks.getOrderListResult().getValue().isSuccess());
        assertEquals(null, tasks.getOrderListResult().getValue().getData().data);

        DetailViewModel detail = new DetailViewModel();
        detail.onCreate(ApplicationLifecycle.getInstance());
        detail.setShipId(30006);
        detail.loadOrderDetail();
        // Unlike the list, the detail reports this case as a failure.
        assertFalse(detail.getResult().getValue().isSuccess());
    }
}
