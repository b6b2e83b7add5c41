package net.belmelor.kfwknight.ui.orderaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.luck.picture.lib.PictureOnlyCameraFragment;
import com.selveno.map.v2.bean.LocationPoint;

import config.ApiConfig;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.model.UserInfo;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.ui.login.request.LoginViewModel;
import net.belmelor.net.Net;
import net.belmelor.net.api.LoginApi;
import net.belmelor.net.api.OrderDetailApi;
import net.belmelor.net.api.bean.OrderCompat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import result.ApiResult;

/**
 * The order actions of the Kotlin screens (OrderActionViewModel, what the detail's slide bar and
 * the task rows call) against the courier server stand-in: an accepted order is arrived at, picked
 * up and delivered with the customer's finish code (a wrong code is refused and the order stays
 * delivering); an order that asks a photo goes to the camera first; an open order is grabbed, and
 * a second grab of it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActionJobsTest {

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

    /** The next answer posted; a result of the actions is taken off, so the next await waits for a new one. */
    private static <T> T await(LiveData<T> holder) throws InterruptedException {
        for (int i = 0; i < 250 && holder.getValue() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer posted", holder.getValue());
        T value = holder.getValue();
        if (holder instanceof MutableLiveData) {
            ((MutableLiveData<T>) holder).setValue(null);
        }
        return value;
    }

    private static void logIn() throws InterruptedException {
        LoginViewModel login = new LoginViewModel();
        login.onCreate(ApplicationLifecycle.getInstance());
        login.login(true, "13800000001", "knight123");
        ApiResult<?> result = await(login.getLoginResult());
        assertTrue(result.getMessage(), result.isSuccess());
        UserInfo me = new UserInfo();
        me.setUserId(((LoginApi.Response) result.getData()).getUserId());
        UserSession.getInstance().getUserInfo().setValue(me);
        LocationPoint here = new LocationPoint();
        here.setLatitude(39.91);
        here.setLongitude(116.40);
        UserSession.getInstance().getLocation().setValue(here);
    }

    private static OrderCompat order(int shipId, String orderId, int status) {
        return order(shipId, orderId, status, "");
    }

    private static OrderCompat order(int shipId, String orderId, int status, String more) {
        return new Gson().fromJson("{\"ship_id\":" + shipId + ",\"order_id\":\"" + orderId + "\",\"delivery_status\":" + status + more + "}",
                OrderDetailApi.OrderDetailBean.class);
    }

    private int status(int shipId) {
        return server.state().find("orders", "ship_id", String.valueOf(shipId)).get("delivery_status").getAsInt();
    }

    private static void typeFinishCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("finish code asked", dialog != null && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.tv_input_message)).setText(code);
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
    }

    @Test
    public void acceptedOrderIsArrivedAtPickedUpAndDeliveredWithTheFinishCode() throws Exception {
        logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        OrderActionViewModel actions = new OrderActionViewModel();

        actions.performAction(host, order(30004, "KF202612160004", 2));
        assertTrue(await(actions.getOrderResult()).isSuccess());
        assertEquals(15, status(30004));

        actions.performAction(host, order(30004, "KF202612160004", 15));
        assertTrue(await(actions.getOrderResult()).isSuccess());
        assertEquals(3, status(30004));

        actions.performAction(host, order(30004, "KF202612160004", 3));
        typeFinishCode("0000");
        ApiResult<OrderCompat> refused = await(actions.getOrderResult());
        assertFalse(refused.isSuccess());
        assertEquals("2302", refused.getStatus().getResponseCode());
        assertEquals(3, status(30004));

        actions.performAction(host, order(30004, "KF202612160004", 3));
        typeFinishCode("5512");
        assertTrue(await(actions.getOrderResult()).isSuccess());
        assertEquals(4, status(30004));
    }

    @Test
    public void anOrderThatAsksAPhotoOpensTheCameraBeforeThePickup() throws Exception {
        logIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the picker takes taps less than a second after the clock's start for a double tap
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        new OrderActionViewModel().performAction(host, order(30005, "KF202612160005", 15, ",\"need_pic\":1"));
        Thread.sleep(300);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("camera opened", host.getSupportFragmentManager().findFragmentByTag(PictureOnlyCameraFragment.TAG));
        assertEquals(15, status(30005));
    }

    @Test
    public void openOrderIsGrabbedOnceOnly() throws Exception {
        logIn();
        OrderActionViewModel actions = new OrderActionViewModel();
        OrderCompat open = order(30001, "KF202612160001", 1);

        actions.rushOrder(ApplicationLifecycle.getInstance(), open);
        ApiResult<OrderCompat> grabbed = await(actions.getGrabResult());
        assertTrue(grabbed.getMessage(), grabbed.isSuccess());
        assertEquals("KF202612160001", grabbed.getData().getOrderId());
        assertEquals(2, status(30001));

        actions.grabOrder(ApplicationLifecycle.getInstance(), open);
        ApiResult<OrderCompat> again = await(actions.getGrabResult());
        assertFalse(again.isSuccess());
        assertEquals("订单已被抢走", again.getMessage());
    }
}
