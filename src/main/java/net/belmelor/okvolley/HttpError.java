package net.belmelor.okvolley;

/**
 * The error handed to a JsonRequestListener: the HTTP status (0 when no answer came) and the cause.
 */
public class HttpError extends OkVolleyError {

    public HttpError(int statusCode, Throwable cause) {
        super(statusCode, cause);
    }
}
