/*
 * Single no-argument callback; with one abstract method it can be a lambda.
 */
package callback;

public interface TaskCallback {
    void callback();
}
