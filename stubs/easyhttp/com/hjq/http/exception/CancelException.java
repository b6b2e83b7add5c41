/*
 * Stand-in for EasyHttp's CancelException.
 */
package com.hjq.http.exception;

public final class CancelException extends HttpException {

    public CancelException(String message, Throwable cause) {
        super(message, cause);
    }
}
