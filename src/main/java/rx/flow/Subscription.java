/*
 * Link between subscriber and source: request n more items, or cancel.
 */
package rx.flow;

public interface Subscription {

    void request(long n);

    void cancel();
}
