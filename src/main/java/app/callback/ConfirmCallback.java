package app.callback;

/**
 * Told whether the user went on at a confirm dialog (e.g. "call this number?"). Callers implement
 * either name; onResult hands on to onConfirm.
 */
public interface ConfirmCallback {
    default void onResult(boolean confirmed) {
        onConfirm(confirmed);
    }

    default void onConfirm(boolean confirmed) {
    }
}
