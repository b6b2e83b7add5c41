/*
 * Keeps two maps of orders waiting on a pickup or a delivery deadline, and raises a system
 * notification once an order is within five minutes of that deadline. A dedicated looper thread
 * does every map change: updateOrders and cancelOrder post their work to its handler, and
 * checkTimeouts runs there after a two-second delay and then reschedules itself every five
 * seconds. An order is dropped from its map as soon as it is notified, and addOrders does not take
 * orders already inside the window. setContext has to be called before the first notification,
 * because notifyTimeout builds its intents from that context.
 */
package net.belmelor.kfwknight.ui.mytasks;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import net.belmelor.kfwknight.bean.Order;
import notify.NotificationHelper;
import net.belmelor.kfwknight.ui.OrderDetail.NewOrderDetatlActivity;
import order.OrderStatus;

/**
 * Class: OrderCountdownManager
 * <p>
 * Description: 订单到期超时管理器，这是一个单例模式
 */
public class OrderCountdownManager {
    /**
     * Created lazily by getInstance. It is volatile so that double-checked locking hands other
     * threads a fully built object.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile OrderCountdownManager instance;
    /**
     * Bound to the countdown thread's looper and written on that thread. Callers on other threads
     * read it, so it is volatile.
     */
    private volatile Handler handler;
    /**
     * Released exactly once, by runCountdownLoop after it sets handler. The constructor blocks on
     * it.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    /**
     * Null until setContext runs. Only notifyTimeout reads it.
     */
    private Context context;

    /**
     * Keyed by order id. addOrders rebuilds it whole for the FETCH stage, and a later duplicate id
     * replaces an earlier one.
     */
    private final Map<String, CountdownOrder> fetchOrders = new ConcurrentHashMap<>();
    private final Map<String, CountdownOrder> deliveryOrders = new ConcurrentHashMap<>();

    /**
     * 5 * 60 * 1000 = 300000 ms. It is both the window that triggers a reminder and the cutoff
     * below which addOrders refuses new orders.
     */
    private static final long thresholdMillis = 5 * 60 * 1000;

    private OrderCountdownManager() {
        // The thread runs for the life of the process, because Looper.loop never returns.
        new Thread(this::runCountdownLoop, "kCountdown-pool").start();
        // Wait until the handler exists, so public methods never see it null.
        boolean interrupted = false;
        // The await is retried after each interrupt until the latch opens. The interrupt flag is
        // then restored at the end, so callers can still see it.
        while (true) {
            try {
                handlerReady.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * These extras carry the ids and order type that the detail activity opens with.
     */
    private void putOrderExtras(Intent i, CountdownOrder order) {
        i.putExtra("order_id", order.orderId);
        i.putExtra("ship_id", order.shipId);
        i.putExtra("key_order_type", order.orderType);
        i.putExtra("key_is_from_external", false);
    }

    /* 定时检查即将超时的订单 */
    private void checkTimeouts() {
        // Uses wall-clock time, because the deadlines come from parseDeadlineMillis as epoch
        // milliseconds.
        long nowMillis = System.currentTimeMillis();
        Iterator<Map.Entry<String, CountdownOrder>> it;
        CountdownOrder order;

        /* 定点提醒取货 */
        if (!fetchOrders.isEmpty()) {

            it = fetchOrders.entrySet().iterator();

            while (it.hasNext()) {
                order = it.next().getValue();
                // Example: deadline 10:30:00, check at 10:25:03, remaining 297000 ≤ 300000, so a
                // reminder fires. Deadlines that have already passed give a negative value and
                // fire too.
                if (order.deadlineMillis - nowMillis <= thresholdMillis) {
                    notifyTimeout(order);
                    // Removing through the iterator means a reminder is not shown again on the
                    // next five-second pass.
                    it.remove();
                }
            }
        }

        /* 定点提醒送达 */
        if (!deliveryOrders.isEmpty()) {

            it = deliveryOrders.entrySet().iterator();
            while (it.hasNext()) {
                order = it.next().getValue();
                // Same rule as the pickup map. After both maps are checked, the next pass is
                // queued 5000 ms later on the same handler.
                if (order.deadlineMillis - nowMillis <= thresholdMillis) {
                    notifyTimeout(order);
                    it.remove();
                }
            }
        }

        /* 继续下轮计时任务 */
        handler.postDelayed(this::checkTimeouts, 5000);
    }

    /* 获取实列对象 */
    public static OrderCountdownManager getInstance() {
        // The unsynchronized check skips the lock once instance exists. The second check inside
        // the lock stops two threads from each building an instance.
        if (null == instance) {

            synchronized (OrderCountdownManager.class) {
                if (null == instance) {
                    // The constructor returns only after handler is set, so the public methods can
                    // post to it right away.
                    instance = new OrderCountdownManager();
                }
            }
        }

        return instance;
    }

    /* 计时线程：2秒后开始检查，之后每隔5秒检查一次 */
    private void runCountdownLoop() {
        // Looper.prepare must run before a Handler is created on Looper.myLooper(), otherwise
        // there is no looper to bind to.
        Looper.prepare();
        /* 在另一个线程中定时循环监测【取货】&【送货】 */
        handler = new Handler(Looper.myLooper());
        // This unblocks the constructor. handler is already assigned by this point.
        handlerReady.countDown();
        handler.postDelayed(this::checkTimeouts, 2000);

        // Blocks here, processing every message posted to handler.
        Looper.loop();
    }

    /**
     * 更新超时提醒信息
     *
     * @param stage {@link OrderStatus} 订单状态
     * @param orders  订单列表
     */
    private void addOrders(OrderStatus stage, List orders) {
        /*  将原来的超时订单全部清掉，重新添加 */
        if (stage == OrderStatus.FETCH) {
            // The clear happens even when orders is null or empty, so passing an empty list drops
            // all reminders for that stage. Every stage other than FETCH is treated as delivery.
            fetchOrders.clear();
        } else {
            deliveryOrders.clear();
        }

        if (null == orders || orders.isEmpty()) {
            return;
        }

        long nowMillis = System.currentTimeMillis();
        Order order;
        long deadlineMillis;
        CountdownOrder countdown;

        for (Object o : orders) {
            // The list is raw, so any element that is not an Order throws ClassCastException.
            order = (Order) o;
            deadlineMillis = parseDeadlineMillis(order.getD_time());

            /* 距离超时已不足提醒阈值的订单不再提醒 */
            if (deadlineMillis - nowMillis < thresholdMillis) {
                // Example: a deadline four minutes away gives 240000 < 300000, so the order is
                // skipped. An unparseable time resolves to now, gives about 0, and is skipped the
                // same way.
                continue;
            }

            countdown = new CountdownOrder();
            countdown.orderStage = stage;
            countdown.deadlineMillis = deadlineMillis;
            countdown.orderId = order.getOrder_id();
            countdown.shipId = order.getShip_id();
            countdown.orderType = order.getGet_type();

            if (stage == OrderStatus.FETCH) {
                fetchOrders.put(order.getOrder_id(), countdown);
            } else {
                deliveryOrders.put(order.getOrder_id(), countdown);
            }
        }
    }

    /**
     * 从超时提醒列表中移除订单
     *
     * @param orderId 订单ID
     */
    private void removeOrderById(String orderId) {
        /* 无论是取货还是送货都会调用这里 */
        fetchOrders.remove(orderId);
        // The caller does not say which stage an order is in, so the id is removed from both maps.
        // A missing id is a no-op.
        deliveryOrders.remove(orderId);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone. A new formatter is made on each call.
     * On a ParseException it returns the current time, and addOrders then skips the order.
     */
    static long parseDeadlineMillis(String datetime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(datetime);
            Objects.requireNonNull(date);
            return date.getTime();

        } catch (ParseException e1) {
            /* 格式错误时返回当前时间 */
            e1.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    private void notifyTimeout(CountdownOrder order) {
        String notifyMsg = "";
        // Needs context from setContext.
        Intent i = new Intent(context, NewOrderDetatlActivity.class);

        switch (order.orderStage) {

            case FETCH:
                //上门超时提醒
                putOrderExtras(i, order);
                // The uptime-based request code gives each reminder its own PendingIntent, so
                // FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier one.
                PendingIntent fetch = PendingIntent.getActivity(context,
                        (int) SystemClock.uptimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT);

                // Shows the last four characters of the order id, for example "...123456" shows
                // "3456". The id must therefore be at least four characters long.
                notifyMsg = "订单尾号(" + order.orderId.substring(order.orderId.length() - 4) + ")还有5分钟上门超时，请尽快上门";
                NotificationHelper.showNotification(context, fetch, notifyMsg, "上门超时提醒", true, true);
                break;

            case DELIVERY:
                //送达超时提醒
                putOrderExtras(i, order);
                PendingIntent deliver = PendingIntent.getActivity(context,
                        (int) SystemClock.uptimeMillis(), i, PendingIntent.FLAG_UPDATE_CURRENT);
                notifyMsg = "订单尾号(" + order.orderId.substring(order.orderId.length() - 4) + ")还有5分钟送达超时，请尽快送达";
                NotificationHelper.showNotification(context, deliver, notifyMsg, "送达超时提醒", true, true);
                break;

            // Any other stage raises no notification, but checkTimeouts has already removed the
            // order.
            default:
                break;
        }
    }

    /**
     * 传入待超时列表
     */
    public void updateOrders(List<Order> orders, OrderStatus orderStage) {
        // Posting puts the map rebuild on the countdown thread, in sequence with checkTimeouts.
        handler.post(() -> addOrders(orderStage, orders));
    }

    public void cancelOrder(String orderId) {
        // Posted for the same reason as updateOrders.
        handler.post(() -> removeOrderById(orderId));
    }

    /* 设置用于弹出通知的Context */
    public void setContext(Context context) {
        // Must be called before any reminder can fire.
        this.context = context;
    }
}
