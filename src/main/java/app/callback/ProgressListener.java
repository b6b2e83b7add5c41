/*
 * Reports progress as a current count out of a total.
 */
package app.callback;

public interface ProgressListener {
    void onProgress(int cur, int total);
}
