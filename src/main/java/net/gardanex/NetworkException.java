/*
 * Unchecked exception for network failures, so code that throws it needs no throws clause. It is
 * built from a message, directly or via withMessage, and serverError supplies one fixed message
 * covering HTTP 404 and 5xx responses.
 */
package net.gardanex;

public class NetworkException extends RuntimeException {

    private static final long serialVersionUID = 8773734741709178425L;

    private int statusCode;
    private String detail;

    public NetworkException(String detailMessage) {
        super(detailMessage);
    }

    public static NetworkException withMessage(String msg) {
        return new NetworkException(msg);
    }

    public static NetworkException serverError() {
        return new NetworkException("network error! http response code is 404 or 5xx!");
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getDetail() {
        return detail;
    }
}
