/*
 * Static holder that builds a factory. Every call to the factory creates a SobotRealEventSource
 * and starts it at once on the given client.
 */
package com.sobot.chat.sse;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class SobotEventSources {
    private SobotEventSources() {
        throw new AssertionError();
    }

    public static SobotEventSource.Factory createFactory(final OkHttpClient client) {
        return new SobotEventSource.Factory() {
            @Override
            public SobotEventSource newEventSource(Request request, SobotEventSourceListener listener) {
                SobotRealEventSource eventSource = new SobotRealEventSource(request, listener);
                // The call is enqueued before returning, so listener callbacks may arrive before
                // the caller holds the source.
                eventSource.connect(client);
                return eventSource;
            }
        };
    }
}
