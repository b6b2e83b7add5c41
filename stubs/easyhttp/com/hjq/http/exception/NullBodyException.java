/*
 * Stand-in for EasyHttp's NullBodyException.
 */
package com.hjq.http.exception;

public final class NullBodyException extends HttpException {

    public NullBodyException(String message) {
        super(message);
    }
}
