/*
 * Reports a change of the current index together with the total count.
 */
package app.callback;

public interface IndexCallback {
    void onIndexChanged(int index, int total);
}
