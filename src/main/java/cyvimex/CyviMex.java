/*
 * Combines ten listener interfaces; methods inherited along several paths, like onOrderUpdated,
 * are implemented once.
 */
package cyvimex;

public interface CyviMex extends OrderChangeListener,SubmitOrderListener,CallOrderListener,
    AgencyOrderListener,OrderLoadingListener,SubmitCodeListener,FinishFetchListener,DialogListener,
        CompleteFetchListener,OrderEventListener {
}
