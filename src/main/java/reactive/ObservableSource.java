package reactive;

import io.reactivex.SingleSource;

/**
 * Interface to be implemented to expose an internal io.reactivex.q0_2 instance publicly.
 */
public interface ObservableSource<T> {
    /**
     * Returns the source q0_2 instance.
     * @return the source q0_2 instance
     */
    SingleSource<T> source();
}
