/*
 * Bundles the tracker, API handler and stat handler that RequestCallback reads once, in its
 * constructor.
 */
package app.request;

public interface ApiProvider<T> {
    RequestTracker getTracker();
    ApiHandler<T> getApiHandler();
    StatHandler getStatHandler();
}
