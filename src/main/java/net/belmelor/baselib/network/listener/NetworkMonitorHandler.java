/*
 * Hooks ApiHandler registers at start, removes on response, and asks to check the host on error.
 */
package net.belmelor.baselib.network.listener;

public interface NetworkMonitorHandler {
    boolean shouldCheckNetwork();

    void removeMonitor(Object object);

    void onCheckHost();

    void addMonitor(Object object, String api);
}
