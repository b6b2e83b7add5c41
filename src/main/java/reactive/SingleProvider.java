package reactive;

import io.reactivex.Observable;

/**
 * Interface to be implemented to expose an internal Observable instance publicly.
 * @param <T> the value type
 */
public interface SingleProvider<T> {
    /**
     * Returns the source Observable instance.
     * @return the source Observable instance
     */
    Observable<T> getSingle();
}
