/*
 * Handles ASSIGN_001 messages by fetching the order detail. When the order's delivery_status is at
 * most 2, it calls notifyMessage, dispatches the order as a rush order if auto-show is enabled,
 * and posts an IntHolder(2) event. Any other outcome of a successful request ends the message with
 * finishMessage.
 */
package net.belmelor.kfwknight.kmessage.processor;

import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.OrderDispatcher;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.mytasks.kfw.IntHolder;
import net.belmelor.kfwknight.ui.rushorder.OrderParam;

import org.greenrobot.eventbus.EventBus;

/**
 * 指派订单处理
 */
public class AssignOrderProcessor extends AlertMessageProcessor {

    /**
     * Passes "0" in the argument where OrderStatusProcessor passes order_id, together with the
     * type and ship_id.
     */
    private void fetchOrderDetail(MessageDetail detail, KMessage message) {
        ApiService.getOrderDetail(detail.type, "0", detail.ship_id, new BaseResponseCallback<DataResponse<OrderDetailBean>>(KfwApplication.getApp()) {
            @Override
            protected String getHttpTaskName() {
                return "获取派单订单详情";
            }

            @Override
            protected void onSuccess(DataResponse<OrderDetailBean> response, String responseJson) {
                // Both the response wrapper and its inner data must be non-null to go on;
                // otherwise the message is finished.
                if (response.getData() == null || response.getData().getData() == null) {
                    finishMessage(message.msg_id);
                } else {
                    OrderDetailBean.DataBean detailBean = response.getData().getData();
                    int delivery_status = detailBean.getDelivery_status();
                    detailBean.getCourier_id();
                    // Example: delivery_status 1 or 2 shows the order, while 3 or higher finishes
                    // the message with no notification.
                    if (delivery_status <= 2) {
                        notifyMessage(message, detail.tts, detail.tts_flag, detail.order_id, true);
                        AssignOrderProcessor.this.dispatchRushOrder(message, detail);
                        // Posted even when isAutoShowDetailEnabled is false and nothing is
                        // dispatched.
                        EventBus.getDefault().post(new IntHolder(2));
                    } else {
                        finishMessage(message.msg_id);
                    }
                }
            }
        });
    }

    /**
     * 根据消息体和消息详情构建订单对象，呼叫分发器分发
     */
    private void dispatchRushOrder(KMessage message, MessageDetail detail) {
        // Marks the order as rush and carries refuse_time. Unlike OrderStatusProcessor, it passes
        // ids rather than a fetched detail bean.
        if (isAutoShowDetailEnabled()) {
            OrderParam param = new OrderParam()
                    .gtTaskId(message.gtTaskId)
                    .gtMessageId(message.gtMessageId)
                    .type(detail.type)
                    .msgId(message.msg_id)
                    .orderId(detail.order_id)
                    .shipId(detail.ship_id)
                    .rush(true)
                    .booking(message.isBookingOrder())
                    .refuseTime(detail.refuse_time);
            OrderDispatcher.getInstance().dispatch(param);
        }
    }

    @Override
    protected void process(KMessage kMessage) {
        super.process(kMessage);
        MessageDetail messageDetail = kMessage.messageDetail;
        // With no detail there is nothing to look up, so only the no_info_ASSIGN_001 reason is
        // reported.
        if (messageDetail == null) {
            notifyResult(kMessage, false, ProcessorManager.NO_INFO_PREFIX + kMessage.code);
            return;
        }
        fetchOrderDetail(messageDetail, kMessage);
    }

    @Override
    protected boolean accepts(KMessage message) {
        return ProcessorManager.CODE_ASSIGN_001.equals(message.code);
    }
}
