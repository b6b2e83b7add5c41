package reactive;

import io.reactivex.Flowable;

/**
 * Interface to be implemented to expose an internal Flowable instance publicly.
 */
public interface FlowableSource<T> {
    /**
     * Returns the source Flowable instance.
     * @return the source Flowable instance
     */
    Flowable<T> asFlowable();
}
