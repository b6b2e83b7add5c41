/*
 * Checks that taking an order offered for transfer makes it the logged-in courier's order, and
 * that taking an order not offered is refused. The rule chain starts the courier server rule first
 * and then sets the session cookie. Each request goes through ServerCalls.call, which returns the
 * answer read as the given Gson type. The test sends switchOrder and then reads the order detail
 * back to check who owns it.
 */
package net.belmelor.kfwknight.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static net.belmelor.kfwknight.testing.ServerCalls.call;

import android.app.Application;

import com.google.gson.reflect.TypeToken;


import api.ApiRequests;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.GrabTransferOrderBean;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.testing.CourierServerRule;
import net.belmelor.kfwknight.testing.ServerCalls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Transfer, the taking side: another courier takes an order offered for transfer (the switchOrder
 * request TransferOrderManager sends, read into the bean it reads), against the courier server
 * stand-in. The detail and its actions, the offer included, are walked on the screen
 * (NewOrderDetatlActivity) in OrderDetailJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFlowTest {

    /**
     * Not annotated itself because the chain below applies it, so it runs only once, through the
     * chain.
     */
    public CourierServerRule server = new CourierServerRule();

    /**
     * The cookie resource is chained inside the server rule, so it runs after the server has set
     * up and can ask it for the courier's cookie.
     */
    @Rule
    public RuleChain chain = ServerCalls.around(server).around(new ExternalResource() {
        @Override
        protected void before() {
            ApiRequests.setCookie(server.cookieFor("13800000001"));
        }
    });

    /**
     * Reads one order's detail with getOrderDetail and fails the test unless the response code is
     * "0000". The payload is nested twice, the response's data and then its data, hence the double
     * getData.
     */
    private static OrderDetailBean.DataBean detail(int shipId, String orderId) throws InterruptedException {
        DataResponse<OrderDetailBean> answer = call(new TypeToken<DataResponse<OrderDetailBean>>() {
        }.getType(), cb -> ApiService.getOrderDetail(0, orderId, shipId, cb));
        assertEquals("0000", answer.getRespcd());
        return answer.getData().getData();
    }

    @Test
    public void takingAnOrderOfferedForTransferMakesItMine() throws Exception {
        // Takes order 30010. A "0000" answer carries the taken order with type 0 and its order
        // number.
        DataResponse<Data<GrabTransferOrderBean>> taken = call(new TypeToken<DataResponse<Data<GrabTransferOrderBean>>>() {
        }.getType(), cb -> ApiService.switchOrder(0, 30010, cb));
        assertEquals("0000", taken.getRespcd());
        GrabTransferOrderBean grab = taken.getData().getData();
        assertEquals(0, grab.getType());
        assertEquals("KF202612160010", grab.getOrder_id());
        // Reading the detail back shows the order now belongs to courier 2001, the courier the
        // session cookie was made for.
        assertEquals(2001, detail(30010, "KF202612160010").getCourier_id());

        // an order not offered for transfer is refused
        BaseResponse refused = call(new TypeToken<DataResponse<Object>>() {
        }.getType(), cb -> ApiService.switchOrder(0, 30005, cb));
        // Only the code is compared, so any code other than "0000" passes. The answer is read with
        // an Object payload because its data is not used.
        assertNotEquals("0000", refused.getRespcd());
    }
}
