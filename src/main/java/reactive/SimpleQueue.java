package reactive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Offered elements are non-null, so a null from poll signals an empty queue rather than a stored
 * value. offer and offerPair report rejection by returning false instead of throwing.
 */
public interface SimpleQueue<T> {

    /**
     * Adds the single element into this queue.
     *
     * @param e the item to offer, not null
     * @return true if the item has been added, false otherwise
     */
    boolean offer(@NonNull T e);

    /**
     * Adds the two given elements into this queue.
     *
     * @param v1 the first item to offer, not null
     * @param v2 the second item to offer, not null
     * @return true if the two items have been added, false otherwise
     */
    boolean offerPair(@NonNull T v1, @NonNull T v2);

    /**
     * Returns the next element from this queue
     * or null if this queue is empty
     * @return the element or null
     * @throws Exception on error
     */
    @Nullable
    T poll() throws Exception;

    /**
     * Check if the queue is empty.
     * @return true if the queue has no more elements
     */
    boolean isEmpty();

    /**
     * Clears elements from this queue.
     */
    void clear();
}
