/*
 * Adds a loading flag on top of both inherited order callbacks.
 */
package cyvimex;

public interface OrderLoadingListener extends OrderChangeListener {
    void setLoading(boolean loading);
}
