package result;

/**
 * The outcome of a request: the server's code and message. Code "0" is success; any other code
 * (such as "-1" for a check the app makes itself) is a failure carrying a message to show.
 */
public class ResultStatus {

    public static final String SUCCESS = "0";

    private final String code;
    private final String message;

    public ResultStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getResponseCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String message() {
        return message;
    }

    public boolean isSuccess() {
        return SUCCESS.equals(code);
    }
}
