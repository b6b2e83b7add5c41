package net.belmelor.baselib.json;

/**
 * A response body that can't be read as the expected JSON.
 */
public class JsonParseException extends Exception {

    public JsonParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
