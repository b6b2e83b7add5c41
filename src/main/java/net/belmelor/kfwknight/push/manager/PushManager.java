package net.belmelor.kfwknight.push.manager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import model.OrderItem;
import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.bean.KMessage;
import net.belmelor.kfwknight.kmessage.KMessageListener;
import net.belmelor.kfwknight.kmessage.processor.KMessageManager;
import net.belmelor.kfwknight.push.processor.known.OrderWrapper;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import order.NowOrder;

/**
 * The app's push entry: starts the GeTui client, binds the logged-in courier's id as its alias and
 * hands on the messages it delivers to the registered listener.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private KMessageListener messageListener;
    private Context appContext;
    private boolean ready;
    private final List<Runnable> readyTasks = new ArrayList<>();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void setMessageListener(KMessageListener listener) {
        this.messageListener = listener;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Turns the push client on once privacy is agreed; before that nothing is started.
     */
    public void start(Context context, boolean privacyAgreed) {
        if (privacyAgreed) {
            com.igexin.sdk.PushManager.getInstance().turnOnPush(context);
        }
    }

    public String getClientId(Context context) {
        return com.igexin.sdk.PushManager.getInstance().getClientid(context);
    }

    public boolean bindAlias(Context context, String alias) {
        return com.igexin.sdk.PushManager.getInstance().bindAlias(context, alias);
    }

    /**
     * After the alias is bound the client is switched on, so messages for the courier arrive.
     */
    public void onAliasBound(Context context) {
        ready = true;
        for (Runnable task : new ArrayList<>(readyTasks)) {
            task.run();
        }
        readyTasks.clear();
        if (!com.igexin.sdk.PushManager.getInstance().isPushTurnedOn(context)) {
            com.igexin.sdk.PushManager.getInstance().turnOnPush(context);
        }
    }

    /**
     * Binds the logged-in courier (user_id above 0) as the alias; logged out, nothing is bound.
     */
    public void bind(Context context) {
        int userId = SharedPrefsUtils.getInt("user_id");
        if (userId > 0 && bindAlias(context, String.valueOf(userId))) {
            onAliasBound(context);
        }
    }

    /**
     * Stops delivery after logout.
     */
    public void unbind(Context context) {
        ready = false;
        com.igexin.sdk.PushManager.getInstance().turnOffPush(context);
    }

    public boolean isServiceAvailable(Context context) {
        return com.igexin.sdk.PushManager.getInstance().isPushTurnedOn(context);
    }

    /**
     * Tells GeTui that the pushed message with these ids was shown (action 90001); messages that
     * did not come from GeTui carry no ids and are skipped.
     */
    public void handleMessage(Context context, String messageId, String taskId) {
        if (messageId != null && taskId != null) {
            com.igexin.sdk.PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        }
    }

    public boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void openSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Runs the task once the courier's alias is bound (at once when it already is). */
    public void runWhenReady(Runnable task) {
        if (ready) {
            task.run();
        } else {
            readyTasks.add(task);
        }
    }

    /**
     * Shows a push message as if it had just arrived: it goes through the message processors like a pushed one.
     */
    public void showMessage(KMessage message) {
        KMessageManager.getInstance().process(message);
    }

    /**
     * Closes pushed rush orders shown one at a time (UserSession.nowOrder over the rush list): removing
     * the shown one leaves the rest listed, the page hides once none is left.
     */
    public void removeCurrent() {
        UserSession session = UserSession.getInstance();
        NowOrder now = session.getNowOrder().getValue();
        List<OrderItem> list = session.getOrderList().getValue();
        if (now != null && list != null) {
            list.remove(now.getMessage().getOrderItem());
            session.getOrderList().setValue(list);
        }
        if (list == null || list.isEmpty()) {
            session.getRushOrderVisible().setValue(false);
        }
        session.getNowOrder().setValue(new NowOrder(new OrderWrapper(new OrderItem())));
    }

    public void clearAll() {
        UserSession session = UserSession.getInstance();
        List<OrderItem> list = session.getOrderList().getValue();
        if (list != null) {
            list.clear();
            session.getOrderList().setValue(list);
        }
        resetState();
        session.getNowOrder().setValue(new NowOrder(new OrderWrapper(new OrderItem())));
    }

    /** The rush page is gone: nothing shows until the next push opens it. */
    public void resetState() {
        UserSession.getInstance().getRushOrderVisible().setValue(false);
    }
}
