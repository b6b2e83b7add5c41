package reactive;

import io.reactivex.Observable;

/**
 * Interface to be implemented to expose an internal b0_2 instance publicly.
 * @param <T> the value type
 */
public interface SingleProvider<T> {
    /**
     * Returns the source b0_2 instance.
     * @return the source b0_2 instance
     */
    Observable<T> getSingle();
}
