/*
 * Provider that wraps one given ApiHandler and takes the tracker and stat handler from ApiConfig
 * each time they are requested.
 */
package app.request;

import config.ApiConfig;

public class SimpleApiProvider<T> implements ApiProvider<T> {

    /**
     * Not checked for null here; RequestCallback's constructor throws NullPointerException when
     * this is null.
     */
    private ApiHandler<T> apiHandler;

    public SimpleApiProvider(ApiHandler<T> apiHandler) {
        this.apiHandler = apiHandler;
    }

    @Override
    public RequestTracker getTracker() {
        return ApiConfig.getRequestTracker();
    }

    @Override
    public ApiHandler<T> getApiHandler() {
        return apiHandler;
    }

    @Override
    public StatHandler getStatHandler() {
        return ApiConfig.getStatHandler();
    }
}
