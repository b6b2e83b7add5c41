/*
 * Pairs a given ApiHandlerCall with BaseLib's monitor and log handlers, looked up on every call
 * rather than cached. A null call passes through, and ApiHandler's constructor then throws.
 */
package net.belmelor.baselib.network.listener;

import net.belmelor.baselib.BaseLib;

public class DefaultApiHandlerProvider<T> implements ApiHandlerProvider<T> {

    private ApiHandlerCall<T> apiHandlerCall;

    public DefaultApiHandlerProvider(ApiHandlerCall<T> apiHandlerCall) {
        this.apiHandlerCall = apiHandlerCall;
    }

    @Override public NetworkMonitorHandler getNetworkMonitorHandler() {
        return BaseLib.getNetworkMonitorHandler();
    }

    @Override public ApiLogHandler getApiLogHandler() {
        return BaseLib.getApiLogHandler();
    }

    @Override public ApiHandlerCall<T> getApiHandlerCall() {
        return apiHandlerCall;
    }
}
