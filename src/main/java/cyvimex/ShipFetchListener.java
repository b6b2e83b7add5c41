package cyvimex;

/**
 * Told whether the courier's "go to fetch" (operateTask) went through; onResult hands on to
 * onActionDone, the name the order screens implement.
 */
public interface ShipFetchListener {
    void onActionDone(boolean done);

    default void onResult(boolean done) {
        onActionDone(done);
    }
}
