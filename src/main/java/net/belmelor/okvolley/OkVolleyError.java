/*
 * Exception carrying the HTTP status code of a failed request together with its underlying cause.
 */
package net.belmelor.okvolley;

/***
 * HttpStatus指示从服务器返回的是哪种HTTP错误;
 */
public class OkVolleyError extends Exception{
    /***
     * Http status code;
     */
    public final int statusCode;

    public OkVolleyError(int statusCode, Throwable cause) {
        super(cause);
        this.statusCode = statusCode;
    }
}
