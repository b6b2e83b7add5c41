/*
 * Gson target for the common response envelope: the payload is in data, the status in respcd, and
 * error or other text in resperr and respmsg. Headers are attached after parsing through
 * setHeaders.
 */
package net.belmelor.net.model;

import com.google.gson.annotations.SerializedName;

import okhttp3.Headers;

public class HttpData<T> {

    private T data;
    /** 请求成功状态码 */
    @SerializedName(value = "respcd")
    private String code;
    /** 错误信息描述，请求不成功时返回错误信息描述 */
    @SerializedName(value = "resperr")
    private String errorMsg;
    /** 请求成功以外返回的信息描述 */
    @SerializedName(value = "respmsg")
    private String respmsg;
    /** 请求响应头部 */
    private Headers headers;

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return errorMsg;
    }

    public String getRespMsg() {
        return respmsg;
    }

    public Headers getHeaders() {
        return headers;
    }

    public void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public boolean isRequestSuccess() {
        // The constant is on the left of equals, so a missing respcd yields false instead of
        // throwing.
        return HttpCode.SUCCEED.equals(code);
    }

    public boolean isTokenFailure() {
        // Null-safe in the same way; true for 2100 or 2002.
        return HttpCode.TOKEN_FAIL.equals(code) || HttpCode.TOKEN_FAIL2.equals(code);
    }

}
