/*
 * Base for push message handlers linked into a chain of responsibility. ProcessorSequence links
 * processors one after another through nextProcessor. start walks that list until one processor
 * says it can handle the message, runs its process and stops. Exceptions inside a link are caught
 * there, so a crash ends that chain without reaching the app. The static report methods send
 * receipts to the server with the reason, the voice flag, the user id and the ids of recent
 * messages.
 */
package net.belmelor.kfwknight.kmessage.processor;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import net.belmelor.baselib.log.Logger;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.net.NetApi;
import net.belmelor.kfwknight.drd.utils.PrefUtil;

/**
 * description: 定义一类专门处理推送消息的类
 * 各子类实现自身能处理的消息，如果不能由子类自己处理，由另外子类继续处理
 */

public abstract class MessageProcessor {
    /**
     * Null for the last link; set only through ProcessorSequence.next.
     */
    private MessageProcessor nextProcessor;

    /**
     * 提供不同的子类型处理中不同的业务（KMessage），
     * 请在子类中实现此方法，返回能否处理此消息
     *
     * @return 是否能处理此类一消息
     */
    protected abstract boolean processable(KMessage message);

    /**
     * 子类继承抽象类，实现处理消息的方法
     *
     * @param message 接收到的消息
     */
    protected abstract void process(KMessage message);

    /**
     * 设置处理链中的下一个处理器
     *
     * @param processor 下一个处理器
     */
    private void setNextProcessor(MessageProcessor processor) {
        // Private, but the nested ProcessorSequence can call it, which keeps all linking inside
        // this class.
        nextProcessor = processor;
    }

    /**
     * 两个作用：
     * 1、 执行本地处理器逻辑 (process())
     * 2、 使下一个处理器开始执行 (nextProcessor.start())
     *
     * @param message kMessage
     */
    private void start(KMessage message) {
        try {
            // At most one processor handles a message: the first that accepts it runs process, and
            // the rest of the chain is never asked.
            if (processable(message)) {
                //如果当前处理器能处理该消息，则执行处理方法
                process(message);
            } else {
                //否则由下一个处理器执行
                if (nextProcessor != null) {
                    // Each link's start has its own try, so an exception further down is caught
                    // there. One thrown by this link's processable or process is caught below and
                    // ends the walk.
                    nextProcessor.start(message);
                } else {
                    Logger.w(this.getClass().getSimpleName() + " cannot process message and has none next processor.");
                }
            }
        } catch (Exception e) {
            //捕获某些未处理异常，使程序能够保持正常运行
            e.printStackTrace();
        }
    }

    /**
     * 回执推送消息接收及处理状态
     *
     * @param message 消息
     * @param voice   是否播放语音
     * @param reason  处理状态
     */
    protected static void report(KMessage message, boolean voice, String reason) {
        // Pulled messages get their receipt from a fixed address rather than report_url. It
        // carries the ship id, reason pull and an empty receipt_time, whatever reason was passed.
        if (message.isPull()) {
            int userId = PrefUtil.getInt("user_id");
            // pull message
            String id = message.getMessageDetail() != null && message.getMessageDetail().getDetailInfo() != null
                    ? message.getMessageDetail().getDetailInfo().getShip_id() + "" : "";
            String url = "http://msg.courier.example/msg/v1_0/push/pushMsgCallBack?channel=HX";
            url += "&id=" + id;
            url += "&voice=" + (voice ? 1 : 0);
            url += "&reason=" + "pull";
            url += "&receipt_time=";
            url += "&user_id=" + userId;
            // The response is ignored: onSuccess is empty.
            NetApi.reportPushMessageReceived(url, new BaseHttpListener<BaseResponse>(KfwApplication.getApp()) {
                @Override
                protected void onSuccess(BaseResponse baseResponse, String responseJson) {

                }

                @Override
                protected String getHttpTaskName() {
                    return "拉取消息到达回执";
                }

                @Override
                protected boolean ignoreTips() {
                    return true;
                }
            });
        } else {
            // Pushed messages append their parameters to the server-given report_url; each part
            // starts with &, so that URL must already hold a query string.
            String receiptUrl = message.getReport_url();
            // push message
            if (TextUtils.isEmpty(receiptUrl)) {
                Logger.w("try report reason = '%s' , but report_url is empty", reason);
            } else {
                int userId = PrefUtil.getInt("user_id");
                receiptUrl += "&voice=" + (voice ? 1 : 0);
                receiptUrl += "&reason=" + reason;
                receiptUrl += "&receipt_time=" + message.getReceipt_time();
                receiptUrl += "&user_id=" + userId;
                receiptUrl += "&push_num=";
                List<String> list = KfwApplication.getInstance().getRushMessageIds();
                // Walks the rush message ids from the end, adding at most ten, each followed by a
                // semicolon. With ids a, b, c this gives push_num=c;b;a;, and with twelve ids only
                // the last ten are sent. An empty list leaves push_num empty.
                int size = list.size() - 1;
                int num = 0;
                for (int i = size; i >= 0; i -- ) {
                    // num counts the ids already added, so checking it before each add stops at
                    // exactly ten.
                    if (num == 10)
                        break;
                    num++;
                    receiptUrl += list.get(i) + ";";
                }
                Logger.i("report reason = '%s' , url = %s", reason, receiptUrl);
                NetApi.reportPushMessageReceived(receiptUrl, new BaseHttpListener<SimpleResultBean>(KfwApplication.getApp()) {
                    @Override
                    protected void onSuccess(SimpleResultBean baseResponse, String responseJson) {

                    }

                    // Only logs the body and returns null, so onSuccess receives no parsed result.
                    @Override
                    public SimpleResultBean parseResponse(String responseJson) throws Throwable {
                        Logger.d(getHttpTaskName() + " - 服务器返回：" + responseJson);
                        return null;
                    }

                    @Override
                    protected boolean shouldCheckNetwork() {
                        return false;
                    }

                    @Override
                    protected boolean ignoreTips() {
                        return true;
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "推送到达回执";
                    }
                });
            }
        }
    }

    /**
     * Same receipt as the pushed-message branch of report, used on arrival with reason statistics;
     * for pulled messages it sends nothing.
     */
    protected static void reportStatistics(KMessage message, boolean voice, String reason) {
        if (!message.isPull()) {
            String receiptUrl = message.getReport_url();
            // push message
            if (TextUtils.isEmpty(receiptUrl)) {
                Logger.w("try report reason = '%s' , but report_url is empty", reason);
            } else {
                int userId = PrefUtil.getInt("user_id");
                receiptUrl += "&voice=" + (voice ? 1 : 0);
                receiptUrl += "&reason=" + reason;
                receiptUrl += "&receipt_time=" + message.getReceipt_time();
                receiptUrl += "&user_id=" + userId;
                receiptUrl += "&push_num=";
                List<String> list = KfwApplication.getInstance().getRushMessageIds();
                int size = list.size() - 1;
                int num = 0;
                for (int i = size; i >= 0; i --) {
                    if (num == 10)
                        break;
                    num++;
                    receiptUrl += list.get(i) + ";";
                }
                Logger.i("report reason = '%s' , url = %s", reason, receiptUrl);
                NetApi.reportPushMessageReceived(receiptUrl, new BaseHttpListener<SimpleResultBean>(KfwApplication.getApp()) {
                    @Override
                    protected void onSuccess(SimpleResultBean baseResponse, String responseJson) {

                    }

                    @Override
                    public SimpleResultBean parseResponse(String responseJson) throws Throwable {
                        Logger.d(getHttpTaskName() + " - 服务器返回：" + responseJson);
                        return null;
                    }

                    @Override
                    protected boolean shouldCheckNetwork() {
                        return false;
                    }

                    @Override
                    protected boolean ignoreTips() {
                        return true;
                    }

                    @Override
                    protected String getHttpTaskName() {
                        return "推送到达回执";
                    }
                });
            }
        }
    }

    /**
     * 创建处理链
     * 1. 创建处理链： ProcessorSequence.entrance()
     * 2. 加入节点： ProcessorSequence.next()
     * 3. 开始处理： start()
     */
    public static final class ProcessorSequence {
        /* 第一个处理器 */
        private MessageProcessor entrance;
        /* 处理链中最后一个处理器 */
        private MessageProcessor last;

        private ProcessorSequence() {
        }

        /**
         * entrance and last start as the same processor, so a one-link sequence can already be
         * started.
         */
        public static ProcessorSequence entrance(@NonNull MessageProcessor entrance) {
            ProcessorSequence sequence = new ProcessorSequence();
            sequence.entrance = entrance;
            sequence.last = entrance;
            return sequence;
        }

        public ProcessorSequence next(@NonNull MessageProcessor next) {
            // Links the current tail to the new processor and makes it the tail, so processors are
            // tried in the order next is called.
            last.setNextProcessor(next);
            last = next;
            return this;
        }

        /* 从第一个处理器开始执行start()，不能处理时交给下一个处理器 */
        public void start(@NonNull KMessage message) {
            // Runs the whole chain from the first processor; the sequence itself keeps no result.
            entrance.start(message);
        }
    }
}
