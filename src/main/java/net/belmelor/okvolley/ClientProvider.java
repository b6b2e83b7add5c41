/*
 * Supplies OkHttp clients: a general one and a separate streaming one.
 */
package net.belmelor.okvolley;

import okhttp3.OkHttpClient;

public interface ClientProvider {
    OkHttpClient getClient();
    OkHttpClient getStreamingClient();
}
