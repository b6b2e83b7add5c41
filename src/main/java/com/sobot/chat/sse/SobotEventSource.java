/*
 * Contract for a cancellable SSE connection tied to one request, plus a factory that opens one.
 */
package com.sobot.chat.sse;

import okhttp3.Request;

/**
 * EventSource 接口，用于接收 Server-Sent Events (SSE)
 */
public interface SobotEventSource {
    interface Factory {
        SobotEventSource newEventSource(Request request, SobotEventSourceListener listener);
    }

    Request request();

    void cancel();

    boolean isCanceled();
}
