/*
 * Checked exception for JSON failures; each constructor passes its message and cause straight to
 * Exception.
 */
package app.json;

public class JsonException extends Exception {

  public JsonException(String message) {
    super(message);
  }

  public JsonException(String message, Throwable throwable) {
    super(message, throwable);
  }

  public JsonException(Throwable throwable) {
    super(throwable);
  }

}
