/*
 * Supplies ApiHandler's required call plus optional monitor and log handlers.
 */
package net.belmelor.baselib.network.listener;

public interface ApiHandlerProvider<DATA> {
    NetworkMonitorHandler getNetworkMonitorHandler();
    ApiLogHandler getApiLogHandler();
    ApiHandlerCall<DATA> getApiHandlerCall();
}
