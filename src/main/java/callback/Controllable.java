/*
 * Start and reset commands plus enabled and active state queries, all supplied by implementers.
 */
package callback;

public interface Controllable {
    void start();
    void reset();

    boolean isEnabled();
    boolean isActive();
}
