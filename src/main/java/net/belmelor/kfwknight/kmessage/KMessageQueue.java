/*
 * Serialises incoming KMessage objects so they are handled one at a time. enqueue adds a message
 * to messagePool and calls processNext, which polls the head, sets processing and runs the message
 * through a processor chain on the calling thread. The queue then stays busy until a MSG_NEXT
 * reaches the Handler on the "kMessage-pool" looper thread, and handleMessage clears processing
 * and pulls the next message. onOrderShown, onSoundFinished, removeOrder and the scheduleNext
 * methods send that MSG_NEXT at once or after 2, 5 or 15 seconds. enqueue, processNext, clear and
 * the removal methods synchronise on messagePool while reading or changing the pool and
 * cancelledOrderIds.
 */
package net.belmelor.kfwknight.kmessage;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.kmessage.processor.AssignOrderProcessor;
import net.belmelor.kfwknight.kmessage.processor.BaseProcessor;
import net.belmelor.kfwknight.kmessage.processor.GeneralMessageProcessor;
import net.belmelor.kfwknight.kmessage.processor.NewOrderProcessor;
import net.belmelor.kfwknight.kmessage.processor.NotifyMessageProcessor;
import net.belmelor.kfwknight.kmessage.processor.OrderStatusProcessor;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.utils.tts.BaiduTtsManager;

public class KMessageQueue {
    public static final int MSG_NEXT = 1;
    public static final int MSG_PAUSE = 2;
    private static KMessageQueue instance;
    /**
     * The message most recently polled by processNext; it is no longer in messagePool, and
     * onAlertDismissed uses its msg_id. clear does not reset it.
     */
    KMessage currentMessage;
    /**
     * Assigned on the worker thread in runLooper, so it is null until that thread has run;
     * pauseByAlert checks for this, while the other methods that use it expect the thread to have
     * started already.
     */
    private volatile Handler handler;
    private final LinkedList<KMessage> messagePool = new LinkedList<>();
    /**
     * Order ids given to addCancelledOrderId; enqueue drops any message whose
     * messageDetail.order_id is in this set, until clear empties it.
     */
    private final HashSet<String> cancelledOrderIds = new HashSet<>();
    /**
     * True from the moment processNext takes a message until a MSG_NEXT is handled or clear runs;
     * while true, processNext returns without starting a second message.
     */
    private volatile boolean processing = false;
    private final Handler.Callback callback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            KMessageQueue.this.handleMessage(message);
            return false;
        }
    };

    /**
     * The first call constructs the queue, which also starts its looper thread.
     */
    public static KMessageQueue getInstance() {
        if (instance == null) {
            synchronized (KMessageQueue.class) {
                if (instance == null) {
                    instance = new KMessageQueue();
                }
            }
        }
        return instance;
    }

    /**
     * Only MO_001 messages are checked. One counts as a duplicate when the pool already holds any
     * message with that code, so at most one MO_001 waits in the pool at a time. The message being
     * processed has already been polled and is not compared. The caller must hold the messagePool
     * lock because the pool is iterated.
     */
    private boolean isDuplicateMessage(KMessage message) {
        if (!TextUtils.equals("MO_001", message.code)) {
            return false;
        }
        Iterator<KMessage> it = this.messagePool.iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().code, message.code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on the kMessage-pool looper thread, so when triggered by MSG_NEXT, processNext and the
     * processor chain run there.
     */
    private boolean handleMessage(Message message) {
        // Only MSG_NEXT clears the busy flag and pulls the next message. Other values are
        // ignored.
        if (message.what == MSG_NEXT) {
            this.processing = false;
            processNext();
        }
        return false;
    }

    /**
     * Starts a dedicated thread whose looper receives the MSG_NEXT messages; handler is assigned
     * on that thread, not here.
     */
    private KMessageQueue() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                KMessageQueue.this.runLooper();
            }
        }, "kMessage-pool").start();
    }

    private void runLooper() {
        // Looper.prepare must come before the Handler is built for this thread, and Looper.loop
        // blocks for the life of the thread.
        Looper.prepare();
        this.handler = new Handler(Looper.myLooper(), this.callback);
        Looper.loop();
    }

    /**
     * processing is checked once without the lock as a fast path, then again under it, so two
     * callers cannot both take a message.
     */
    private void processNext() {
        if (this.processing) {
            LogUtils.debug("KMessage : next, 上一条消息正在处理中，返回，没有入锁");
            return;
        }
        synchronized (this.messagePool) {
            if (this.processing) {
                LogUtils.debug("KMessage : next, 上一条消息正在处理中，返回，入锁");
                return;
            }
            if (this.messagePool.isEmpty()) {
                LogUtils.debug("KMessage : next, 消息队列为空，返回，入锁");
                return;
            }
            KMessage pollFirst = this.messagePool.pollFirst();
            this.currentMessage = pollFirst;
            // A null entry or one with an empty code is skipped by recursing. The recursion stays
            // inside the same reentrant lock and continues until a usable message is found or the
            // pool is empty.
            if (pollFirst == null || TextUtils.isEmpty(pollFirst.code)) {
                LogUtils.debug("KMessage : next, pollFirst取出的消息为null，返回");
                processNext();
                return;
            }
            this.processing = true;
        }
        // The chain runs outside the lock on whichever thread called processNext: the enqueue
        // caller, or the looper thread for MSG_NEXT.
        LogUtils.debug("KMessage : next, 开始处理消息，出锁,当前处理的消息：" + this.currentMessage.msg_id);
        runProcessorChain(this.currentMessage);
    }

    /**
     * A new chain is built for each message, and the first processor whose accepts returns true
     * handles it.
     */
    private void runProcessorChain(KMessage message) {
        BaseProcessor.ProcessorChain.of(new OrderStatusProcessor()).then(new NewOrderProcessor()).then(new AssignOrderProcessor()).then(new GeneralMessageProcessor()).then(new NotifyMessageProcessor()).start(message);
    }

    /**
     * Resets processing and drops every pending Handler message, every queued message and every
     * cancelled id, so the queue is idle until the next enqueue.
     */
    public void clear() {
        synchronized (this.messagePool) {
            this.processing = false;
            this.handler.removeCallbacksAndMessages(null);
            this.messagePool.clear();
            this.cancelledOrderIds.clear();
        }
    }

    public void enqueue(KMessage message) {
        synchronized (this.messagePool) {
            try {
                if (isDuplicateMessage(message)) {
                    LogUtils.debug("KMessage : enqueueMessage,消息添加到缓存队列前判断，当前池子中已经有新订单了，返回不处理");
                    return;
                }
                // When messageDetail is null, the message is never treated as cancelled.
                boolean cancelled = false;
                if (message.messageDetail != null) {
                    cancelled = this.cancelledOrderIds.contains(message.messageDetail.order_id);
                }
                // LinkedList.contains uses KMessage's equals to reject a message that is already
                // waiting.
                if (!this.messagePool.contains(message) && !cancelled) {
                    this.messagePool.add(message);
                    LogUtils.debug("KMessage : enqueueMessage,消息添加到缓存队列，messagePool.size = " + this.messagePool.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called outside the lock; it returns at once while another message is in flight.
        processNext();
    }

    public int size() {
        return this.messagePool.size();
    }

    /**
     * Cancels any pending MSG_NEXT and drops every queued message with this msg_id. It then sends
     * an immediate MSG_NEXT, so the queue advances now rather than after a delay.
     */
    public void removeOrder(int msgId) {
        this.handler.removeMessages(MSG_NEXT);
        synchronized (this.messagePool) {
            LogUtils.debug("KMessage : 处理异常订单 。。。进入锁，当前队列长度：" + this.messagePool.size());
            Iterator<KMessage> it = this.messagePool.iterator();
            while (it.hasNext()) {
                if (it.next().msg_id == msgId) {
                    it.remove();
                }
            }
        }
        this.handler.sendEmptyMessage(MSG_NEXT);
        LogUtils.debug("KMessage : 处理异常订单 。。。出锁，发送即时消息：" + this.messagePool.size());
    }

    public void addCancelledOrderId(String orderId) {
        synchronized (this.messagePool) {
            this.cancelledOrderIds.add(orderId);
        }
    }

    public void scheduleNextDelayed() {
        // Replaces any pending MSG_NEXT with one due in 2 seconds.
        this.handler.removeMessages(MSG_NEXT);
        synchronized (this) {
            this.handler.sendEmptyMessageDelayed(MSG_NEXT, 2000L);
        }
    }

    /**
     * Works like removeOrder, but the next message starts 5 seconds later. For example, a pool of
     * [msg 5, msg 7] with msgId 5 leaves [msg 7], and msg 7 is taken when the delayed MSG_NEXT
     * clears processing.
     */
    public void onSoundFinished(int msgId) {
        LogUtils.debug("KMessage : 处理声音播报完成 。。。handleSoundSucceedAndProcessNext");
        this.handler.removeMessages(MSG_NEXT);
        synchronized (this.messagePool) {
            LogUtils.debug("KMessage : 处理声音播报完成 。。。进入锁，当前订单长度：" + this.messagePool.size());
            Iterator<KMessage> it = this.messagePool.iterator();
            while (it.hasNext()) {
                if (it.next().msg_id == msgId) {
                    it.remove();
                }
            }
        }
        LogUtils.debug("KMessage : 处理声音播报完成 。。。出锁，发送5秒的延时消息，当前订单长度：" + this.messagePool.size());
        this.handler.sendEmptyMessageDelayed(MSG_NEXT, 5000L);
    }

    /**
     * Follows the same steps as removeOrder: cancel, remove by msg_id, then advance at once.
     */
    public void onOrderShown(int msgId) {
        LogUtils.debug("KMessage : 处理展示完成的订单 。。。移除延时消息");
        this.handler.removeMessages(MSG_NEXT);
        synchronized (this.messagePool) {
            LogUtils.debug("KMessage : 处理展示完成的订单 。。。进入锁，当前订单长度：" + this.messagePool.size());
            Iterator<KMessage> it = this.messagePool.iterator();
            while (it.hasNext()) {
                if (it.next().msg_id == msgId) {
                    it.remove();
                }
            }
        }
        this.handler.sendEmptyMessage(MSG_NEXT);
    }

    /**
     * Cancels the pending MSG_NEXT without clearing processing, so the queue stays stopped until
     * something such as onAlertDismissed or onOrderShown posts MSG_NEXT again.
     */
    public void pauseByAlert() {
        if (this.handler != null) {
            LogUtils.debug("KMessage : 暂时移除延时消息 。。。pauseByAlert");
            this.handler.removeMessages(MSG_NEXT);
        }
    }

    /**
     * Does not remove an earlier MSG_NEXT, so a pending shorter one still fires first.
     */
    public void scheduleNextLongDelay() {
        this.handler.sendEmptyMessageDelayed(MSG_NEXT, 15000L);
    }

    /**
     * Stops speech output, then advances the queue through onOrderShown for the current message.
     * With no current message it only cancels the pending MSG_NEXT and leaves processing as it is.
     */
    public void onAlertDismissed() {
        LogUtils.debug("KMessage : 处理弹窗关闭,语音播报停止 。。。继续下一条消息的处理");
        BaiduTtsManager.getInstance().stop();
        KMessage kMessage = this.currentMessage;
        if (kMessage != null) {
            onOrderShown(kMessage.msg_id);
        } else {
            this.handler.removeMessages(MSG_NEXT);
        }
    }
}
