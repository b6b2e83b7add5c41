/*
 * Stand-in for EasyHttp's OnUpdateListener: an OnHttpListener also told the upload progress in
 * percent.
 */
package com.hjq.http.listener;

public interface OnUpdateListener<T> extends OnHttpListener<T> {

    void onProgress(int progress);
}
