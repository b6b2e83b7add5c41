package cyvimex;

/**
 * The order screens' answers to an action: fetched, submitted, or cancelled by the courier.
 */
public interface OrderEventListener extends ShipFetchListener {
    void onSubmitResult(boolean success);

    void onCancelled();
}
