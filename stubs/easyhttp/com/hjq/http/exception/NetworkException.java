/*
 * Stand-in for EasyHttp's NetworkException.
 */
package com.hjq.http.exception;

public final class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
