/*
 * Stand-in for EasyHttp's FileMd5Exception.
 */
package com.hjq.http.exception;

public final class FileMd5Exception extends HttpException {

    public FileMd5Exception(String message) {
        super(message);
    }
}
