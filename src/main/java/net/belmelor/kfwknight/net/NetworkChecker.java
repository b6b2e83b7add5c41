/*
 * Detects slow or failing connections and records the result through NetState. Callers register a
 * tag with addSlowNetworkMonitor when a request starts and remove it when the request finishes; a
 * CheckTask posted for the same tag fires after the configured slow-connection time. If the tag is
 * still registered it counts as slow, otherwise as normal. Enough slow counts start a probe in
 * checkBaidu that blames either the host or the whole network. Enough normal counts clear a slow
 * or host-failed state, and checkHost marks or clears the host-failed state directly.
 */
package net.belmelor.kfwknight.net;

import java.util.HashMap;
import java.util.Map;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.NetState;
import net.belmelor.kfwknight.utils.FdUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.log.LogSender;

public class NetworkChecker {

    /**
     * Keys are tags of requests still being watched. The map's own monitor also guards the counter
     * updates made by CheckTask.
     */
    private static final Map<Object, String> MONITORS = new HashMap<>();

    /**
     * Counters since the last resetSlowChecker call; isCheckingSlow stays true from the start of a
     * probe until it reaches an outcome.
     */
    private static int slowConnCount;
    private static int normalConnCount;
    private static boolean isCheckingSlow;

    /**
     * No monitors are added while a probe runs. A tag already present is ignored, so each tag has
     * at most one pending CheckTask.
     */
    public static void addSlowNetworkMonitor(Object tag, String tips) {
        if (!isCheckingSlow) {
            synchronized (MONITORS) {
                if (!MONITORS.containsKey(tag)) {
                    MONITORS.put(tag, tips);
                    FdUtils.postDelayed(new CheckTask(tag), OnlineConfig.getSlowConnTimeMillis());
                }
            }
        }
    }

    /**
     * Must run before the delay posted in addSlowNetworkMonitor expires for the request to count
     * as normal.
     */
    public static void removeSlowNetworkMonitor(Object tag) {
        synchronized (MONITORS) {
            MONITORS.remove(tag);
        }
    }

    /**
     * For example, with a configured count of 3, the third expired monitor starts a probe unless
     * the state is already slow.
     */
    private static void tryCheckSlow() {
        if (!isCheckingSlow) {
            int reachCount = OnlineConfig.getSlowNetworkCount();
            if (slowConnCount >= reachCount && !NetState.isCurrentSlow()) {
                isCheckingSlow = true;
                checkBaidu();
            }
        }
    }

    /**
     * With a configured count of 3 and a slow state, the third normal completion resets the state.
     * A host-failed state is reset by any normal completion.
     */
    private static void tryResetNetState() {
        int reachCount = OnlineConfig.getSlowNetworkCount();
        if (normalConnCount > 0 &&
                (NetState.get() == NetState.ConnState.HOST_FAILED || (normalConnCount >= reachCount && NetState.isCurrentSlow()))) {
            Logger.i("normalConnCount = %d , current net conn state is %s, resetInstance it.", normalConnCount, NetState.get().toString());
            NetState.reset();
        }
    }

    private static class CheckTask implements Runnable {
        private Object tag;

        CheckTask(Object tag) {
            this.tag = tag;
        }

        @Override
        public void run() {
            // Holding the lock makes the membership test and the counter update atomic with
            // respect to add and remove.
            synchronized (MONITORS) {
                if (MONITORS.containsKey(tag)) {
                    slowConnCount++;
                    tryCheckSlow();
                } else {
                    normalConnCount++;
                    tryResetNetState();
                }
            }
        }
    }

    /**
     * Any response headers prove the host reachable; failure marks it host-failed and logs the
     * event.
     */
    public static void checkHost() {
        NetApi.checkHost(NetHelper.getHostUrl(), new BaseHttpListener<SimpleResultBean>(KfwApplication.getApp()) {
            @Override
            protected void onSuccess(SimpleResultBean simpleResultBean, String rawResult) {
            }

            @Override
            protected void onHandleHeaders(Map<String, String> responseHeaders) {
                // Only the host-failed state is cleared here; slow states are left for
                // tryResetNetState.
                if (NetState.get() == NetState.ConnState.HOST_FAILED) {
                    NetState.reset();
                }
            }

            @Override
            protected void onFailure() {
                NetState.trySet(NetState.ConnState.HOST_FAILED);
                LogSender.sendLog(NetHelper.getHostName(), "服务器不可用", null);
            }

            @Override
            protected boolean shouldCheckNetwork() {
                return false;
            }

            @Override
            protected boolean handleResultEvenIfActivityFinished() {
                return true;
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected String getHttpTaskName() {
                return "check host";
            }
        });
    }

    /**
     * Races a timer against a request to Baidu. If headers arrive first, the outside site is
     * reachable quickly, so the host is blamed. If the timer fires first, the network itself is
     * treated as slow. ValidityTask lets only one of the two outcomes run.
     */
    private static void checkBaidu() {
        final ValidityTask worker = new ValidityTask(new Runnable() {
            @Override
            public void run() {
                // Runs only if no headers arrived within the slow-connection time.
                Logger.e("connect to baidu result : network slow");
                NetState.trySet(NetState.ConnState.CONN_SLOW);
                LogSender.sendLog(NetHelper.getHostName(), "网络连接慢", null);
                resetSlowChecker();
            }
        });
        NetApi.checkBaidu(new BaseHttpListener<SimpleResultBean>(KfwApplication.getApp()) {
            @Override
            protected void onSuccess(SimpleResultBean simpleResultBean, String rawResult) {
            }

            @Override
            protected void onHandleHeaders(Map<String, String> responseHeaders) {
                // Invalidating the worker keeps the timer from reporting network-slow later as
                // well.
                if (!worker.isInvalid()) {
                    worker.setInvalid(true);
                    Logger.i("connect to baidu result : host slow.");
                    NetState.trySet(NetState.ConnState.HOST_SLOW);
                    LogSender.sendLog(NetHelper.getHostName(), "服务器连接慢", null);
                    resetSlowChecker();
                }
            }

            @Override
            protected boolean shouldCheckNetwork() {
                return false;
            }

            @Override
            public SimpleResultBean parseResponse(String rawResult) throws Throwable {
                Logger.d(getHttpTaskName() + " - 服务器返回：" + rawResult);
                return null;
            }

            @Override
            protected boolean handleResultEvenIfActivityFinished() {
                return true;
            }

            @Override
            protected boolean ignoreTips() {
                return true;
            }

            @Override
            protected String getHttpTaskName() {
                return "check baidu";
            }

            @Override
            protected void onHttpStart() {
                // The timer starts when the request starts, using the same delay as the
                // per-request monitors.
                FdUtils.postDelayed(worker, OnlineConfig.getSlowConnTimeMillis());
            }
        });
    }

    /**
     * Clears the counters and lets addSlowNetworkMonitor accept tags again; it is called only from
     * the two probe outcomes.
     */
    private static void resetSlowChecker() {
        slowConnCount = 0;
        normalConnCount = 0;
        isCheckingSlow = false;
    }

    /**
     * Runs the wrapped task at most once, and not at all if it was invalidated first.
     */
    private static class ValidityTask implements Runnable {

        private boolean invalid = false;
        private Runnable realTask;

        ValidityTask(Runnable realTask) {
            this.realTask = realTask;
        }

        public boolean isInvalid() {
            return invalid;
        }

        public void setInvalid(boolean invalid) {
            this.invalid = invalid;
        }

        @Override
        public void run() {
            // The flag is set before the task runs, so a second run, or a later setInvalid(true),
            // leaves it unrun.
            if (!invalid) {
                invalid = true;
                if (realTask != null) {
                    realTask.run();
                }
            }
        }
    }

}
