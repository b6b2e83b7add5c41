/*
 * Runs one SSE request asynchronously on OkHttp and parses the streamed body into events for the
 * listener. connect must run first, because it creates the Call that cancel, isCanceled and
 * getCall read. OkHttp then invokes onResponse or onFailure. On success the listener gets onOpen,
 * then one onEvent per parsed event, then onClosed, and any exception along the way becomes
 * onFailure.
 */
package com.sobot.chat.sse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class SobotRealEventSource implements SobotEventSource, Callback {
    private final Request request;
    private final SobotEventSourceListener listener;

    /**
     * Null until connect runs, so cancel and isCanceled treat null as not started.
     */
    private Call call;

    public SobotRealEventSource(Request request, SobotEventSourceListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void connect(OkHttpClient client) {
        call = client.newCall(request);
        call.enqueue(this);
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return call != null && call.isCanceled();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures have no response, hence the null third argument.
        listener.onFailure(this, e, null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Non-2xx replies are reported as failures without opening or reading the stream.
        if (!response.isSuccessful()) {
            try {
                listener.onFailure(this, new IOException("Unexpected response code: " + response), response);
            } finally {
                response.close();
            }
            return;
        }

        try {
            listener.onOpen(this, response);
            readSource(response);
            // Reached only when reading ends normally, so an exception yields onFailure instead of
            // onClosed.
            listener.onClosed(this);
        } catch (Exception e) {
            listener.onFailure(this, e, response);
        } finally {
            // Releases the connection whether parsing finished or threw.
            response.close();
        }
    }

    private void readSource(Response response) throws IOException {
        ResponseBody body = response.body();
        // With no body, onClosed follows onOpen with no events.
        if (body == null) return;

        BufferedSource source = Okio.buffer(body.source());
        StringBuilder buffer = new StringBuilder();
        String eventType = "message"; // 默认事件类型
        // The id is never reset between events, so a later event without an id field repeats the
        // last one seen.
        String eventId = ""; // 默认事件 ID

        while (!source.exhausted()) {
            String line = source.readUtf8Line();
            if (line.isEmpty()) {
                // 事件结束
                if (buffer.length() > 0) {
                    // Each data line adds a trailing newline, so dropping the last one joins lines
                    // with newlines: data lines a and b give a, newline, b.
                    if (buffer.charAt(buffer.length() - 1) == '\n') {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    listener.onEvent(this, eventId, eventType, buffer.toString());
                    buffer.setLength(0);
                }
                // 每个空行之后事件类型恢复为默认值
                eventType = "message";
                continue;
            }

            if (line.startsWith(":")) continue; // 注释行，忽略

            int colonIndex = line.indexOf(':');
            // Lines without a colon are skipped entirely.
            if (colonIndex == -1) continue;

            String field = line.substring(0, colonIndex);
            // For "data: hi" the field is data and the trimmed value is hi.
            String value = line.substring(colonIndex + 1).trim();

            switch (field) {
                case "event":
                    eventType = value;
                    break;
                case "data":
                    // Data lines accumulate until a blank line flushes them as one event.
                    buffer.append(value).append('\n');
                    break;
                case "id":
                    eventId = value;
                    break;
                case "retry":
                    // 忽略
                    break;
            }
        }

        // 处理最后一个事件
        if (buffer.length() > 0) {
            // A stream ending without a final blank line still delivers its pending event, trimmed
            // the same way.
            if (buffer.charAt(buffer.length() - 1) == '\n') {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            listener.onEvent(this, eventId, eventType, buffer.toString());
        }
    }

    /**
     * Null until connect runs.
     */
    public Call getCall() {
        return call;
    }
}
