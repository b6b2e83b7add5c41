/*
 * Reports a status as an integer code with a message string.
 */
package app.callback;

public interface StatusCallback {
    void onStatus(int code, String msg);
}
