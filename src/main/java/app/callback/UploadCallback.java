/*
 * Reports an upload result: code, position out of total, name, server id and message.
 */
package app.callback;

public interface UploadCallback {
    void onUploadResult(int code, int cur, int total, String name, String serverId, String msg);
}
