/*
 * Handles MO_021 and MO_022 messages by fetching the latest order detail and deciding from it
 * whether the order is still open. Only an order whose response status is not "grabed" and whose
 * delivery_status is 1 is reported, spoken and, with auto-show enabled, dispatched. Every other
 * successful response is reported through notifyResult with a reason and ended with finishMessage.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.OrderDispatcher;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.ui.rushorder.OrderParam;

/**
 * 该类作用：
 * 根据MO_021/MO_022 拉取最新订单状态信息
 */
public class OrderStatusProcessor extends AlertMessageProcessor {

    private void fetchOrderDetail(KMessage message, MessageDetail messageDetail) {
        // Unlike AssignOrderProcessor, this lookup passes the message's order_id as well as type
        // and ship_id.
        ApiService.getOrderDetail(messageDetail.type,
                messageDetail.order_id, messageDetail.ship_id,
                new MessageRequestCallback<DataResponse<OrderDetailBean>>(KfwApplication.getApp(), message) {
                    @Override
                    protected String getHttpTaskName() {
                        return "获取订单详情";
                    }

                    @Override
                    protected boolean ignoreTips() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(DataResponse<OrderDetailBean> response, String responseJson) {
                        // The checks run in a fixed order, and the first match ends the message.
                        if (response.getData() == null || response.getData().getData() == null) {
                            notifyResult(message, false, ProcessorManager.ORDER_EMPTY);
                            finishMessage(message.msg_id);
                            return;
                        }
                        OrderDetailBean.DataBean detailBean = response.getData().getData();
                        String status = response.getData().getStatus();
                        // The status string comes from the outer data object, not the detail bean,
                        // and is tested before delivery_status.
                        if ("grabed".equals(status)) {
                            notifyResult(message, false, ProcessorManager.ORDER_GRABBED);
                            finishMessage(message.msg_id);
                            return;
                        }

                        // 7 is tested before the general != 1 check, so a cancelled order gets the
                        // ORDER_CANCELED reason instead of a delivery_status one.
                        if (detailBean.getDelivery_status() == 7) {
                            notifyResult(message, false, ProcessorManager.ORDER_CANCELED);
                            finishMessage(message.msg_id);
                            return;
                        }

                        int delivery_status = detailBean.getDelivery_status();
                        // Example: delivery_status 3 is reported with the reason "delivery_status
                        // 3".
                        if (delivery_status != 1) {
                            notifyResult(message, false, "delivery_status " + delivery_status);
                            finishMessage(message.msg_id);
                            return;
                        }

                        // Reached only with delivery_status 1; reportMessage and speakDetail run
                        // before dispatchOrder.
                        reportMessage(message);
                        speakDetail(message, messageDetail);
                        dispatchOrder(detailBean, message, response.getData());
                    }
                });
    }

    /**
     * 根据消息体和订单详情构建订单对象，呼叫分发器分发
     */
    private void dispatchOrder(OrderDetailBean.DataBean detailBean, KMessage message, OrderDetailBean data) {
        // Passes the fetched detail bean and the response status rather than separate ids.
        if (isAutoShowDetailEnabled()) {
            OrderParam param = new OrderParam()
                    .gtTaskId(message.gtTaskId)
                    .gtMessageId(message.gtMessageId)
                    .orderDetail(detailBean)
                    .status(data.getStatus())
                    .booking(message.isBookingOrder())
                    .msgId(message.msg_id);
            OrderDispatcher.getInstance().dispatch(param);
        }
    }

    @Override
    protected void process(KMessage kMessage) {
        super.process(kMessage);
        MessageDetail messageDetail = kMessage.messageDetail;
        // A message without detail is reported as no_info_ plus its code, e.g. no_info_MO_021, and
        // is ended at once.
        if (messageDetail == null) {
            BaseProcessor.notifyResult(kMessage, false, ProcessorManager.NO_INFO_PREFIX + kMessage.code);
            finishMessage(kMessage.msg_id);
            return;
        }
        fetchOrderDetail(kMessage, messageDetail);
    }


    @Override
    protected boolean accepts(KMessage message) {
        return ProcessorManager.CODE_MO_021.equals(message.code) || ProcessorManager.CODE_MO_022.equals(message.code);
    }
}
