/*
 * Passes a single string value back to the caller.
 */
package app.callback;

public interface StringCallback {
    void onValue(String data);
}
