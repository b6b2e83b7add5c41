package reactive;

import io.reactivex.SingleSource;

/**
 * Interface to be implemented to expose an internal SingleSource instance publicly.
 */
public interface ObservableSource<T> {
    /**
     * Returns the source SingleSource instance.
     * @return the source SingleSource instance
     */
    SingleSource<T> source();
}
