/*
 * Keeps one process-wide network connection state in a lazily created singleton and tells
 * registered listeners when it changes. trySet is the only path that writes the state: it turns
 * slow or host-failure states into NO_CONN when the device reports no network, ignores a value
 * equal to the current one, stores the new value and then calls each listener with the old and new
 * values. initialize and reset derive the state from the device's network and wifi status. Until
 * one of these setters runs, get returns null.
 */
package net.belmelor.kfwknight.global;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.belmelor.baselib.log.Logger;

public class NetState {

    /**
     * The list is created on the first registration, and a listener already present is not added
     * again, so it hears each change once.
     */
    public static void addListener(NetStateListener listener) {
        NetState instance = instance();
        if (instance.listeners == null) {
            instance.listeners = new CopyOnWriteArrayList<>();
            instance.listeners.add(listener);
            return;
        }
        if (instance.listeners.contains(listener)) {
            return;
        }
        instance.listeners.add(listener);
    }

    public static void removeListener(NetStateListener listener) {
        List<NetStateListener> listeners = instance().listeners;
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public enum ConnState {
        CONN_WIFI,
        CONN_MOBILE,
        CONN_SLOW,
        HOST_SLOW,
        NO_CONN,
        HOST_FAILED
    }

    private static NetState me;

    public static void initialize() {
        reset();
    }

    /**
     * The second null check inside the lock makes concurrent first calls share one instance.
     */
    private static NetState instance() {
        if (me == null) {
            synchronized (NetState.class) {
                if (me == null) {
                    me = new NetState();
                }
            }
        }
        return me;
    }

    private List<NetStateListener> listeners;
    private ConnState state;

    private NetState() {

    }

    public static void trySet(ConnState newState) {
        ConnState oldState = get();
        // For example, trySet(HOST_SLOW) while offline stores and reports NO_CONN instead.
        if ((newState == ConnState.CONN_SLOW || newState == ConnState.HOST_SLOW || newState == ConnState.HOST_FAILED) && !AppEnvUtils.isNetworkConnected()) {
            Logger.w("try set conn state to %s , but current there has no net connection, so set to %s", newState.toString(), ConnState.NO_CONN.toString());
            newState = ConnState.NO_CONN;
        }
        Logger.i("try set conn state , old state = " + oldState + " , new state = " + newState);
        // The check runs after the downgrade, so a repeated HOST_FAILED while already NO_CONN
        // notifies nobody.
        if (oldState == newState) {
            return;
        }
        // The state is stored before the callbacks run, so a listener that calls get sees the new
        // value.
        instance().state = newState;
        List<NetStateListener> listeners = instance().listeners;
        if (listeners == null) {
            return;
        }
        // CopyOnWriteArrayList iterates over a snapshot, so a listener may add or remove listeners
        // during its callback.
        for (NetStateListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            listener.onConnStateChanged(oldState, newState);
        }
    }

    public static void reset() {
        if (AppEnvUtils.isNetworkConnected()) {
            if (AppEnvUtils.isWifiConnected()) {
                trySet(ConnState.CONN_WIFI);
            } else {
                trySet(ConnState.CONN_MOBILE);
            }
        } else {
            trySet(ConnState.NO_CONN);
        }
    }


    public static ConnState get() {
        return instance().state;
    }

    /**
     * HOST_FAILED and NO_CONN do not count as slow here.
     */
    public static boolean isCurrentSlow() {
        ConnState currentState = get();
        return currentState == ConnState.CONN_SLOW || currentState == ConnState.HOST_SLOW;
    }

    public interface NetStateListener {
        void onConnStateChanged(ConnState oldState, ConnState newState);
    }

}
