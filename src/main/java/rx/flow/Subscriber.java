/*
 * Callbacks a stream consumer receives: its Subscription, each item, an error, completion.
 */
package rx.flow;

public interface Subscriber<T> {

    void onSubscribe(Subscription s);

    void onNext(T t);

    void onError(Throwable t);

    void onComplete();

}
