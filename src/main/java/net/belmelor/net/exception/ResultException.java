/*
 * Signals a response that parsed into HttpData but carried neither the success code nor a
 * token-failure code. It keeps the parsed body so callers can read its code and fields.
 */
package net.belmelor.net.exception;

import androidx.annotation.NonNull;

import com.hjq.http.exception.HttpException;

import net.belmelor.net.model.HttpData;

public final class ResultException extends HttpException {

    private final HttpData<?> data;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        this.data = data;
    }

    public ResultException(String message, Throwable throwable, HttpData<?> data) {
        super(message, throwable);
        this.data = data;
    }

    @NonNull
    public HttpData<?> getHttpData() {
        return data;
    }
}
