/*
 * Thrown by RequestHandler when a parsed response carries a token-failure code, after the token
 * listener has been notified.
 */
package net.belmelor.net.exception;

import com.hjq.http.exception.HttpException;

/**
 * desc   : http token提示异常
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
