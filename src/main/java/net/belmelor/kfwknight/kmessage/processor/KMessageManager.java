/*
 * Process-wide entry point for push messages. process reports the arrival, then sends each message
 * through a fresh chain of pull, repeat, known-code and unknown-code processors, and only the
 * first one that accepts the message handles it. It also holds the caller-added processors handed
 * to the last link. Cache and ignore-list calls are forwarded to the static state of the new-order
 * and spider processors. It keeps the flag for an open order alert, and its string constants are
 * message codes and the reason values sent in receipts.
 */
package net.belmelor.kfwknight.kmessage.processor;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.KMessage;

public class KMessageManager {
    private static KMessageManager instance;
    private List<MessageProcessor> customerProcessorList;
    private boolean isAlertingOrder;
    // 表示是否正在弹出抢单界面

    //订单相关
    public static final String SPIDER_001 = "SPIDER_001";  // 外卖订单
    public static final String MO_001 = "MO_001";  // 新订单
    public static final String TEST_001 = "TEST_001";
    public static final String MO_011 = "MO_011";  // 加钱
    public static final String MO_012 = "MO_012";  // 派单
    public static final String MO_013 = "MO_013";  // 改派
    public static final String MO_015 = "MO_015";  // 补贴
    public static final String MO_017 = "MO_017";  // 用户指定订单
    public static final String MO_0012 = "MO_0012";  // 订单被取消

    public static final String ASSIGN_001 = "ASSIGN_001";  // 派单

    //统计代码
    public static final String REASON_UNKNOWN_CODE = "unknownCode";
    /**
     * A prefix, not a full reason: the notifier appends the message code to it.
     */
    public static final String REASON_NO_INFO = "no_info_";
    public static final String REASON_UNKNOWN_DETAIL = "unknownDetail";
    public static final String REASON_EMPTY_DATA = "emptyData";
    public static final String REASON_ERROR_RESPCD = "errorRespcd";
    public static final String REASON_OLD_MSG = "oldMsg";
    public static final String REASON_SETTING_SILENCE = "settingSilence";
    public static final String REASON_LOGOUT = "logout";
    public static final String REASON_NOT_WORKING = "notWorking";
    public static final String REASON_USER_CLEARED = "userCleared";
    public static final String REASON_ORDER_GRABED = "orderGrabed";
    public static final String REASON_ORDER_CANCELED = "orderCanceled";
    public static final String REASON_ORDER_EMPTY = "orderEmpty";
    public static final String REASON_REPETITIVE = "repetitive";
    public static final String REASON_RINGTONE = "ringtone";
    public static final String REASON_NO_RINGTONE = "noRingtone";
    public static final String REASON_TOO_CLOSE = "tooClose";
    public static final String REASON_DEVICE_SILENT = "deviceSilent";
    public static final String REASON_SAME_ORDER = "sameOrder";
    public static final String REASON_TTS = "tts";


    private KMessageManager() {
    }

    // The order hall's filter (0 all, 1 special, 2 one merchant, 3 errand, 4 driving, 5 freight)
    private int hallFilter;

    /**
     * The courier changed the order hall's filter.
     */
    public void notifyFilterChanged(int filter) {
        this.hallFilter = filter;
    }

    /**
     * 获取单例
     *
     * @return KMessageManager
     */
    public static KMessageManager getInstance() {
        // The second check inside the lock stops a thread that waited on the lock from replacing
        // an instance another thread has just made.
        if (instance == null) {
            synchronized (KMessageManager.class) {
                if (instance == null)
                    instance = new KMessageManager();
            }
        }
        return instance;
    }

    /**
     * 消息处理入口，所有消息都由该方法入口
     *
     * @param message 推送消息
     */
    public void process(KMessage message) {

        Logger.d("process push message : " + message);
        // A null message is dropped before any receipt is sent.
        if (message == null) return;
        // 统计新消息推送到达
        MessageProcessor.reportStatistics(message, false, "statistics");

        Logger.i("=====================================");
        Logger.i("== process push message id : " + message.getMsg_id());
        Logger.i("=====================================");
        // Each call builds new processor instances. The order here is the order they are tried,
        // and only the first that accepts the message runs. customerProcessorList is passed as it
        // is and is null until a processor has been added.
        MessageProcessor.ProcessorSequence
                .entrance(new PullerProcessor())
                .next(new RepeatabilityProcessor())
                .next(new KnownMessageProcessor())
                .next(new UnknownMessageProcessor(customerProcessorList))
                .start(message);

    }

    /**
     * 外部增加处理器时调用
     *
     * @param customer 外部自定义消息处理器
     */
    public void addCustomerProcessor(MessageProcessor customer) {
        // The list is created lazily on the first add; later adds skip a processor already present
        // by equals, so the same one is never listed twice.
        if (customerProcessorList == null) {
            customerProcessorList = new ArrayList<>();
            customerProcessorList.add(customer);
        } else if (!customerProcessorList.contains(customer)) {
            customerProcessorList.add(customer);
        }
    }

    /**
     * 外部移除处理器时调用
     *
     * @param customer 外部自定义消息处理器
     */
    public void removeCustomerProcessor(MessageProcessor customer) {
        // Does nothing when no processor was ever added.
        if (customerProcessorList != null) {
            customerProcessorList.remove(customer);
        }
    }

    /**
     * 恢复新单警报机制
     */
    public void resumeNewOrderAlert() {
        // This and the following methods only forward to static state in NewOrderMessageProcessor,
        // so they behave the same whichever instance calls them.
        NewOrderMessageProcessor.resume();
    }

    public boolean hasMoreNewOrderMsg() {
        return NewOrderMessageProcessor.hasMore();
    }

    public void clearCachedNewOrderById(String orderId) {
        NewOrderMessageProcessor.clearCachedNewOrderById(orderId);
    }

    public void saveIgnoreOrderId(int currentOrderId) {
        NewOrderMessageProcessor.saveIgnoreOrderId(currentOrderId);
    }

    public boolean queryIgnoreOrderId(int currentOrderId) {
        return NewOrderMessageProcessor.queryIsSameOrderId(currentOrderId);
    }

    /**
     * 清除缓存的推送消息
     *
     * @param reason 清除原因
     */
    public void clearUnhandledMessage(String reason) {
        // Both caches are cleared with the same reason, new orders first.
        NewOrderMessageProcessor.clear(reason);
        SpiderMessageProcessor.clear(reason);
    }

    public void setIsAlertingOrder(boolean isAlertingOrder) {
        this.isAlertingOrder = isAlertingOrder;
    }

    public boolean isAlertingOrder() {
        return isAlertingOrder;
    }
}
