package cyvimex;

/**
 * The order screens' answers to an action: fetched, submitted, or cancelled by the courier.
 */
public interface OrderEventListener extends ShipFetchListener {
    default void onSubmitResult(boolean success) {
    }

    default void onCancelled() {
    }
}
