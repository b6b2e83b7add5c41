/*
 * Handles MO_001 new-order messages, whether pushed or built by OrderPuller, by fetching the
 * order's current detail before alerting. process checks the message detail and calls
 * requestOrderDetail. The callback filters out empty, grabbed, cancelled and non-new orders,
 * finishing the message in each case. Only a new order is announced on the EventBus, notified and
 * spoken. If auto-show is on, it is also sent to OrderDispatcher as an OrderParam.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.OrderDispatcher;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.mytasks.kfw.IntHolder;
import net.belmelor.kfwknight.ui.rushorder.OrderParam;
import net.belmelor.kfwknight.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

//MO_001
//新订单
public class NewOrderProcessor extends AlertMessageProcessor {

    private void requestOrderDetail(final KMessage message, final MessageDetail detail) {
        // The message detail supplies type, order id and ship id for the request. Failure, empty
        // data and a not-ok response are finished by MessageRequestCallback.
        ApiService.getOrderDetail(detail.type, detail.order_id, detail.ship_id, new MessageRequestCallback<DataResponse<OrderDetailBean>>(KfwApplication.getApp(), message) {
            @Override
            protected void onSuccess(DataResponse<OrderDetailBean> dataResponseData, String responseJson) {
                final OrderDetailBean orderDetailBean = dataResponseData.getData();
                final OrderDetailBean.DataBean orderDetail = dataResponseData.getData().getData();

                if (orderDetail == null) {
                    notifyResult(message, false, ProcessorManager.ORDER_EMPTY);
                    AlertMessageProcessor.finishMessage(message.msg_id);
                    LogUtils.info("NewOrderMessageProcessor orderDetail 为空，返回，不处理");
                    return;
                }

                if ("grabed".equals(orderDetailBean.getStatus())) {
                    notifyResult(message, false, ProcessorManager.ORDER_GRABBED);
                    AlertMessageProcessor.finishMessage(message.msg_id);
                    LogUtils.info("NewOrderMessageProcessor data.getStatus() 为 已经被抢单，返回，state:" + orderDetailBean.getStatus());
                    return;
                }

                // A delivery status of 7 is reported as ORDER_CANCELED.
                if (orderDetail.getDelivery_status() == 7) {
                    notifyResult(message, false, ProcessorManager.ORDER_CANCELED);
                    AlertMessageProcessor.finishMessage(message.msg_id);
                    LogUtils.info("NewOrderMessageProcessor 订单已取消，返回");
                    return;
                }

                //待抢单
                if (orderDetail.getDelivery_status() != 1) {
                    AlertMessageProcessor.finishMessage(message.msg_id);
                    LogUtils.info("NewOrderMessageProcessor 订单状态不是新订单，返回 orderDetail.getDelivery_status()：" + orderDetail.getDelivery_status());
                    return;
                }

                // Posted on the EventBus before the notification and speech, and only for orders
                // that passed every check above.
                EventBus.getDefault().post(new IntHolder(2));

                reportMessage(message);

                // Vibrates, but notifyMessage speaks only when the per-account grab-voice setting
                // is on.
                speakDetail(message, detail);

                dispatchGrabTask(orderDetailBean, orderDetail, message, detail);
            }
        });
    }

    private void dispatchGrabTask(final OrderDetailBean orderDetailBean, final OrderDetailBean.DataBean orderDetail, KMessage message, MessageDetail detail) {
        // Without auto-show the order is only notified and spoken, and no OrderParam is
        // dispatched.
        if (isAutoShowDetailEnabled()) {
                // Combines the push task and message ids, the fetched detail, the order type from
                // the message detail, the booking flag and the server status.
                OrderParam orderParam = new OrderParam()
                        .setGtTaskId(message.gtTaskId)
                        .setGtMessageId(message.gtMessageId)
                        .setOrderData(orderDetail)
                        .setOrderType(detail.order_type)
                        .setMsgId(message.msg_id)
                        .setBookingOrder(message.isBookingOrder())
                        .setStatus(orderDetailBean.getStatus());
                OrderDispatcher.getInstance().dispatch(orderParam);
        }
    }

    @Override
    protected void process(KMessage message) {
        // The queue's long-delay scheduling runs before the detail check, so it happens even for
        // messages that end early.
        super.process(message);

        final MessageDetail messageDetail = message.messageDetail;

        if (messageDetail == null) {
            notifyResult(message, false, ProcessorManager.NO_INFO_PREFIX + message.code);
            AlertMessageProcessor.finishMessage(message.msg_id);
            return;
        }

        requestOrderDetail(message, messageDetail);
    }

    @Override
    protected boolean accepts(KMessage message) {
        return "MO_001".equals(message.code);
    }

}
