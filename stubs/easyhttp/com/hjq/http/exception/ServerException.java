/*
 * Stand-in for EasyHttp's ServerException.
 */
package com.hjq.http.exception;

public final class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
