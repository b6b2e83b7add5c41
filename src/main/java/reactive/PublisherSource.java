package reactive;

import rx.flow.Publisher;

/**
 * Interface to be implemented to expose an internal Publisher instance.
 */
public interface PublisherSource<T> {
    /**
     * Returns the source Publisher instance.
     * @return the source Publisher instance
     */
    Publisher<T> source();
}
