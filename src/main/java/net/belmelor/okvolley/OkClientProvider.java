/*
 * Supplies separate OkHttpClient instances for plain HTTP and for HTTPS requests.
 */
package net.belmelor.okvolley;

import okhttp3.OkHttpClient;

/**
 * 提供HTTP和HTTPS请求所用的OkHttpClient
 */

public interface OkClientProvider {

    OkHttpClient httpClient();

    OkHttpClient httpsClient();

}
