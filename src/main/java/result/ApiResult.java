package result;

/**
 * What a repository hands a screen for one request: the parsed data (null when there is none), the
 * status of the request and, optionally, a tag telling which request it answers.
 */
public class ApiResult<T> {

    private final T data;
    private final ResultStatus status;
    private final Object tag;

    public ApiResult(T data, ResultStatus status) {
        this(data, status, null);
    }

    public ApiResult(T data, ResultStatus status, Object tag) {
        this.data = data;
        this.status = status;
        this.tag = tag;
    }

    public T getData() {
        return data;
    }

    public T getResponse() {
        return data;
    }

    public T getResult() {
        return data;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public ResultStatus getResponseStatus() {
        return status;
    }

    public T data() {
        return data;
    }

    public ResultStatus status() {
        return status;
    }

    public ResultStatus state() {
        return status;
    }

    public ResultStatus getState() {
        return status;
    }

    public ResultStatus getRequest() {
        return status;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isSuccess() {
        return status != null && status.isSuccess();
    }

    public String getMessage() {
        return status == null ? null : status.getMessage();
    }

    public interface ResourceCallback<T> {
        void onResult(ApiResult<T> result);
    }
}
