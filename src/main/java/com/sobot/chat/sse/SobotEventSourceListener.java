package com.sobot.chat.sse;

import okhttp3.Response;

/**
 * Receives what a SobotEventSource reads from its server-sent event stream. Every method does
 * nothing unless overridden.
 */
public abstract class SobotEventSourceListener {
    public void onOpen(SobotEventSource eventSource, Response response) {
    }

    public void onEvent(SobotEventSource eventSource, String id, String type, String data) {
    }

    public void onClosed(SobotEventSource eventSource) {
    }

    public void onFailure(SobotEventSource eventSource, Throwable t, Response response) {
    }
}
