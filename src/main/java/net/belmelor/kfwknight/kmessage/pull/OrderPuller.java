/*
 * Polls the server for nearby orders at random intervals while started. Each result becomes a
 * synthetic MO_001 message for ProcessorManager. start posts pullTask to the shared Handler after
 * a delay, and each run calls getNearbyOrder. Every outcome either schedules the next run or, when
 * orders come back, stores them in pendingOrders and dispatches them. The static running flag
 * gates all rescheduling; stop clears it and removes the queued task.
 */
package net.belmelor.kfwknight.kmessage.pull;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.FreeOrderListData;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.MessageDetail;
import net.belmelor.kfwknight.bean.NewOrder;
import net.belmelor.kfwknight.bean.Order;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.kmessage.processor.ProcessorManager;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;

public class OrderPuller {

    private static final Handler handler;

    private static boolean running;

    /**
     * Filled by the network callback and drained by dispatchPendingOrders; both sides lock on the
     * list itself.
     */
    private static final List<NewOrder> pendingOrders;

    private static final Runnable pullTask = new Runnable() {
        @Override
        public void run() {
            runPull();
        }
    };

    private OrderPuller() {
    }

    static {
        handler = AppState.getHandler();
        pendingOrders = new ArrayList<>();
    }

    static void runPull() {
        fetchNearbyOrders();
    }

    static void reschedulePull() {
        // A request that answers after stop reaches this point and does nothing, because running
        // is false.
        if (running)
            schedulePull();
    }

    static void onOrdersPulled() {
        dispatchPendingOrders();
    }

    public static void stop() {
        Logger.debug("pause order puller.");
        running = false;
        // Only a pull not yet started is removed; a request already sent is not cancelled here.
        handler.removeCallbacks(pullTask);
    }

    private static void dispatchPendingOrders() {
        if (!running)
            return;
        // The next pull is scheduled before dispatch, so the polling interval is measured from
        // here, not from the end of processing.
        schedulePull();
        final List<NewOrder> lst = pendingOrders;
        synchronized (lst) {
            if (!lst.isEmpty()) {
                for (int i = 0; i < pendingOrders.size(); i++) {
                    dispatchOrder(pendingOrders.get(i));
                }
            }
            // The list is cleared while the lock is still held, so each pulled order is dispatched
            // once.
            lst.clear();
        }
    }

    private static void dispatchOrder(NewOrder order) {
        // Uses order_data when its ship_id is nonzero, otherwise the first entry of order_list. An
        // order with neither is dropped without a log.
        if (order.getOrder_data() != null && order.getOrder_data().getShip_id() != 0) {
            final MessageDetail detail = new MessageDetail();
            detail.ship_id = order.getOrder_data().getShip_id();
            detail.order_id = order.getOrder_data().getOrder_id();
            // A random msg_id and code MO_001 let NewOrderProcessor treat this as a pushed new
            // order and fetch its detail by ship and order id.
            KMessage m = new KMessage(true);
            m.msg_id = m.getRandomMsgID();
            m.code = "MO_001";

            m.messageDetail = detail;
            ProcessorManager.getInstance().process(m);
        } else if (order.getOrder_list() != null && !order.getOrder_list().isEmpty() && order.getOrder_list().get(0).getShip_id() != 0) {
            final MessageDetail detail = new MessageDetail();
            detail.ship_id = order.getOrder_list().get(0).getShip_id();
            detail.order_id = order.getOrder_list().get(0).getOrder_id();
            KMessage m = new KMessage(true);
            m.msg_id = m.getRandomMsgID();
            m.code = "MO_001";

            m.messageDetail = detail;
            ProcessorManager.getInstance().process(m);
        }
    }

    private static void fetchNearbyOrders() {
        ApiService.getNearbyOrder(new BaseResponseCallback<DataResponse<FreeOrderListData>>(KfwApplication.getApp()) {
            @Override
            protected void onSuccessButNotOk(DataResponse<FreeOrderListData> dataResponse) {
                reschedulePull();
            }

            @Override
            protected void onFailure() {
                reschedulePull();
            }

            @Override
            protected void onModelDataEmpty() {
                reschedulePull();
            }

            @Override
            protected String getHttpTaskName() {
                return "获取附近订单 - getNearbyOrder";
            }

            @Override
            protected void onSuccess(DataResponse<FreeOrderListData> response, String responseJson) {
                FreeOrderListData datas = response.getData();
                if (datas == null) {
                    reschedulePull();
                    return;
                }
                ArrayList<NewOrder> list = datas.getData();
                if (list == null || list.isEmpty()) {
                    Logger.info("pull order is empty , pull again delay.");
                    reschedulePull();
                    return;
                }
                synchronized (pendingOrders) {
                    pendingOrders.addAll(list);
                }
                onOrdersPulled();
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }
        });
    }

    private static long nextPullDelay() {
        // Math.random lies in [0, 1), so the delay falls in [180000, 420000) ms. A draw of 0.5
        // gives 0.5 × 240000 + 180000 = 300000 ms, logged as 300s.
        long delay = randomDelay(180000, 420000);
        Logger.debug("next pull order random time : %ds", delay / 1000);
        return delay;
    }

    private static long randomDelay(long min, long max) {
        return (long) (Math.random() * (max - min) + min);
    }

    public static void start() {
        // A second start is refused, so it posts no extra pullTask.
        if (running) {
            Logger.warn("try start order puller ,but it's started already.");
            return;
        }
        running = true;
        // The first pull runs only after a random delay, not immediately.
        schedulePull();
        Logger.debug("start order puller.");
    }

    private static void schedulePull() {
        handler.postDelayed(pullTask, nextPullDelay());
    }
}
