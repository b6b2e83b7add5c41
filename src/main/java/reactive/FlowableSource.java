package reactive;

import io.reactivex.Flowable;

/**
 * Interface to be implemented to expose an internal io.reactivex.l_2 instance publicly.
 */
public interface FlowableSource<T> {
    /**
     * Returns the source l_2 instance.
     * @return the source l_2 instance
     */
    Flowable<T> asFlowable();
}
