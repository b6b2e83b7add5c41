/*
 * Source that hands values of T to subscribers passed to subscribe.
 */
package rx.flow;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> s);
}
