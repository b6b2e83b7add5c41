package net.belmelor.kfwknight.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static net.belmelor.kfwknight.testing.ServerCalls.call;

import android.app.Application;

import com.google.gson.reflect.TypeToken;


import api.ApiRequests;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FinishFetchBean;
import net.belmelor.kfwknight.bean.GrabTransferOrderBean;
import net.belmelor.kfwknight.bean.ReleaseReasonBean;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.bean.SubmitOrderCodeBean;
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
 * The order detail and its actions as the detail screen's requests carry them (ApiService, read
 * into the beans the screen and the action chain read), against the courier server stand-in:
 * the detail's points, state and time line; arrive, pick up and deliver move the order on; a
 * wrong finish code is refused and leaves the order on the way; release with a reason and taking
 * an order offered for transfer.
 * The screen itself (NewOrderDetatlActivity) is walked in OrderDetailJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderFlowTest {

    public CourierServerRule server = new CourierServerRule();

    @Rule
    public RuleChain chain = ServerCalls.around(server).around(new ExternalResource() {
        @Override
        protected void before() {
            ApiRequests.setCookie(server.cookieFor("13800000001"));
        }
    });

    private static OrderDetailBean.DataBean detail(int shipId, String orderId) throws InterruptedException {
        DataResponse<OrderDetailBean> answer = call(new TypeToken<DataResponse<OrderDetailBean>>() {
        }.getType(), cb -> ApiService.getOrderDetail(0, orderId, shipId, cb));
        assertEquals("0000", answer.getRespcd());
        return answer.getData().getData();
    }

    @Test
    public void detailShowsPointsStateAndTimeLine() throws Exception {
        OrderDetailBean.DataBean order = detail(30004, "KF202612160004");
        assertEquals("KF202612160004", order.getOrder_id());
        assertEquals(2, order.getDelivery_status());
        assertEquals(2, order.getL_dist().size());
        assertEquals(1, order.getL_dist().get(0).getDtype());
        assertNotNull(order.getSenderLocation());
        assertNotNull(order.getReceiverLocation());
        assertNotNull(order.getL_time());
        // the screen cuts the first three characters of pay_info
        assertNotNull(order.getPay_info().substring(0, 3));
    }

    @Test
    public void arriveThenPickupMoveTheOrderOn() throws Exception {
        DataResponse<Data<FinishFetchBean>> arrived = call(new TypeToken<DataResponse<Data<FinishFetchBean>>>() {
        }.getType(), cb -> ApiService.finishFetchOrder(30004, 0, 30.27, 120.15, cb));
        assertEquals("0000", arrived.getRespcd());
        assertEquals(1, arrived.getData().getData().getArrived());
        assertEquals(15, detail(30004, "KF202612160004").getDelivery_status());

        BaseResponse picked = call(new TypeToken<DataResponse<Object>>() {
        }.getType(), cb -> ApiService.finishPickup(30004, null, 0, cb));
        assertEquals("0000", picked.getRespcd());
        assertEquals(3, detail(30004, "KF202612160004").getDelivery_status());
    }

    @Test
    public void wrongFinishCodeIsRefusedAndRightOneDelivers() throws Exception {
        SubmitOrderCodeBean refused = call(SubmitOrderCodeBean.class,
                cb -> ApiService.submitOrderCode("KF202612160006", 30006, "0000", "", 0, 30.27, 120.15, cb));
        assertNotEquals("0000", refused.getRespcd());
        assertEquals(3, detail(30006, "KF202612160006").getDelivery_status());

        SubmitOrderCodeBean delivered = call(SubmitOrderCodeBean.class,
                cb -> ApiService.submitOrderCode("KF202612160006", 30006, "3388", "", 0, 30.27, 120.15, cb));
        assertEquals("0000", delivered.getRespcd());
        assertNotNull(delivered.getData());
        assertEquals(4, detail(30006, "KF202612160006").getDelivery_status());
    }

    @Test
    public void releaseWithReasonReturnsOrderToHall() throws Exception {
        DataResponse<ReleaseReasonBean> reasons = call(new TypeToken<DataResponse<ReleaseReasonBean>>() {
        }.getType(), cb -> ApiService.getReleaseReason(cb));
        String reason = reasons.getData().reason_type.get("2");
        assertEquals("车辆故障", reason);

        BaseResponse released = call(new TypeToken<DataResponse<Object>>() {
        }.getType(), cb -> ApiService.releaseOrder(30004, reason, 2, cb));
        assertEquals("0000", released.getRespcd());
        OrderDetailBean.DataBean order = detail(30004, "KF202612160004");
        assertEquals(0, order.getCourier_id());
        assertEquals(1, order.getDelivery_status());
    }

    @Test
    public void takingAnOrderOfferedForTransferMakesItMine() throws Exception {
        DataResponse<Data<GrabTransferOrderBean>> taken = call(new TypeToken<DataResponse<Data<GrabTransferOrderBean>>>() {
        }.getType(), cb -> ApiService.switchOrder(0, 30010, cb));
        assertEquals("0000", taken.getRespcd());
        GrabTransferOrderBean grab = taken.getData().getData();
        assertEquals(0, grab.getType());
        assertEquals("KF202612160010", grab.getOrder_id());
        assertEquals(2001, detail(30010, "KF202612160010").getCourier_id());

        // an order not offered for transfer is refused
        BaseResponse refused = call(new TypeToken<DataResponse<Object>>() {
        }.getType(), cb -> ApiService.switchOrder(0, 30005, cb));
        assertNotEquals("0000", refused.getRespcd());
    }
}
