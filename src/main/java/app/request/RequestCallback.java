/*
 * Bridges the okvolley ResponseCallback to an ApiHandler, taking the handler, tracker and stat
 * handler from an ApiProvider. onRequestStart lets the handler prepare and the tracker record the
 * start. parseResponse stores the raw text and delegates parsing, and onSuccess later passes that
 * stored text on, so it relies on parseResponse having run first. onSuccess drops the result when
 * the handler reports its context dead; otherwise it closes the request and dispatches on respcd.
 * onError does the same liveness check, then reports the failure with a toast unless the handler
 * is silent.
 */
package app.request;

import android.content.Context;

import app.json.JsonException;
import app.json.JsonUtils;
import config.ApiConfig;

import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.json.ResponseResult;
import net.belmelor.okvolley.json.ResponseCallback;

public class RequestCallback<DATA> implements ResponseCallback<DataResponse<Data<DATA>>> {

    private final Context context;
    private final RequestTracker tracker;
    private final ApiHandler<DATA> apiHandler;
    private final StatHandler statHandler;

    /**
     * Passed to the stat handler's logs, to the tracker at start, and to onLoginExpired.
     */
    private String requestTag;
    /**
     * Overwritten on each parse and read by onSuccess for onResponseOk.
     */
    private String responseText;

    public RequestCallback(Context context, String requestTag, ApiProvider<DATA> provider) {
        // The provider and its handler are required. The tracker and stat handler may be null and
        // are checked before each use.
        if (provider == null) {
            throw new NullPointerException("provider cannot be null");
        }
        this.apiHandler = provider.getApiHandler();
        if (apiHandler == null) {
            throw new NullPointerException("provider.getApiHandlerCall() cannot return null");
        }

        this.requestTag = requestTag;
        this.context = context;
        this.tracker = provider.getTracker();
        this.statHandler = provider.getStatHandler();
    }

    @Override
    final public void onSuccess(ResponseResult<DataResponse<Data<DATA>>> response) {
        long costTime = response.costTime;
        Logger.info(apiHandler.getLogTag() + " cost time = %sms", costTime);
        // Slow requests, as the stat handler judges them, are logged as a success entry with an
        // empty url and the cost time in the description.
        if (statHandler != null && statHandler.isSlowRequest(costTime)) {
            statHandler.logSuccess(requestTag, "", StringUtils.format("{costTime:%d}", costTime));
        }

        // The cost logging above runs even for a dead context. After this return no handler
        // callback runs, not even onRequestDone.
        if (!apiHandler.isContextAlive(context)) {
            return;
        }

        // 请求完成,关闭loading对话框
        apiHandler.onRequestDone();

        // 先回调一下header
        apiHandler.onHeadersReceived(response.headers);

        DataResponse<Data<DATA>> dataResponse = response.body;

        // 网络访问没出错,但没有返回数据,可能是网络错误,但网络请求本身没出错,所以走onSuccess
        if (dataResponse == null || dataResponse.getData() == null) {
            apiHandler.onFinishWithoutData();
            return;
        }

        Logger.debug(apiHandler.getLogTag() + " respcd = " + dataResponse.getRespcd());


        // respcd状态码处理
        switch (dataResponse.getRespcd()) {
            // 请求成功的返回code
            case "0000": {
                // On 0000 the handler gets the response plus the raw text saved by parseResponse,
                // and a non-empty respmsg is toasted unless the handler is silent. This is the
                // only branch that does not call onResponseHandled.
                apiHandler.onResponseOk(dataResponse, responseText);
                if (!apiHandler.isSilent() && !StringUtils.isEmpty(dataResponse.getRespmsg())) {
                    ToastHelper.showDefault(dataResponse.getRespmsg());
                }
                break;
            }
            // 静默的不提示用户的code
            case "2400": {
                // 2400 only marks the response handled, with no toast even when the handler is not
                // silent.
                apiHandler.onResponseHandled(dataResponse);
                break;
            }
            // 登录失效的透传处理
            case "2002":
            case "2100": {
                // 2002 falls through to 2100; both are login expiry, marked handled first and then
                // passed to onLoginExpired with this request's tag.
                apiHandler.onResponseHandled(dataResponse);
                apiHandler.onLoginExpired(dataResponse, requestTag);
                break;
            }
            case "2108": {
                // 2108 shows the error through the handler's showResponseError, by default a
                // dialog or a toast, instead of the plain toast used for other codes.
                apiHandler.onResponseHandled(dataResponse);
                apiHandler.showResponseError(dataResponse, context);
                break;
            }
            default: {
                // Any other code toasts resperr unless the handler is silent or resperr is empty,
                // then marks the response handled and logs both messages, with null printed as
                // empty.
                if (!apiHandler.isSilent() && !StringUtils.isEmpty(dataResponse.getResperr())) {
                    ToastHelper.showDefault(dataResponse.getResperr());
                }
                apiHandler.onResponseHandled(dataResponse);
                Logger.warn("%s request is not ok！！ resperr : '%s' , respmsg : '%s'",
                        apiHandler.getLogTag(),
                        StringUtils.toStringOrEmpty(dataResponse.getResperr()),
                        StringUtils.toStringOrEmpty(dataResponse.getRespmsg()));
                break;
            }

        }
    }


    /**
     * 解析异常或ClassCastException异常时返回null,同时向用户提示一次错误消息.<br/>
     */
    @Override
    final public DataResponse<Data<DATA>> parseResponse(String response) throws Throwable {
        // The tracker is told before parsing starts, whether or not parsing later fails.
        if (tracker != null && tracker.isEnabled()) {
            tracker.onRequestParsed(this);
        }
        try {
            Logger.debug(apiHandler.getLogTag() + "" + JsonUtils.formatJson(response));
            this.responseText = response;
            return apiHandler.parseResponse(response);
        } catch (JsonException | ClassCastException exception) {
            // Only JsonException and ClassCastException are caught, for example from the
            // reflection cast in BaseApiHandler; any other exception propagates. On these, the
            // stat handler records the failure if its logging is enabled, a toast appears unless
            // the handler is silent, and null is returned.
            exception.printStackTrace();
            // 上报接口请求失败的信息
            if (statHandler != null && statHandler.isLogEnabled()) {
                statHandler.logFailure(requestTag, "", String.format("{message:\"%s\"}", exception.getMessage()));
            }

            if (!apiHandler.isSilent()) {
                ToastHelper.showDefault("");
            }

            return null;
        }

    }

    /**
     * 请求失败回调
     */
    @Override
    final public void onError(OkVolleyError error) {
        // onRequestEnd is called only on this error path; onSuccess never calls it.
        if (tracker != null && tracker.isEnabled()) {
            tracker.onRequestEnd();
        }

        // Same liveness rule as onSuccess: for a dead context, no handler callback or toast runs.
        if (!apiHandler.isContextAlive(context)) {
            return;
        }

        // 请求完成,关闭loading对话框
        apiHandler.onRequestDone();
        // 服务端不能正常返回数据时的处理
        apiHandler.onRequestError();

        //在弱网环境下经常会出现无网络连接,检查网络后无网络错误,我们提示出来错误码便于问题的分析
        if (!apiHandler.isSilent()) {
            // A null error counts as status 0. The code is shown only when ApiConfig.isDebug() is
            // true; otherwise the toast carries no code.
            int statusCode = (error == null) ? 0 : error.statusCode;
            if (ApiConfig.isDebug()) {
                ToastHelper.showDefault("" + statusCode + "");
            } else {
                ToastHelper.showDefault("");
            }
        }
    }

    @Override
    final public void onRequestStart() {
        // The handler prepares before the tracker records the start, so its preparation runs even
        // when tracking is disabled or absent.
        apiHandler.onRequestPrepare();

        if (tracker != null && tracker.isEnabled()) {
            tracker.onRequestBegin(this, requestTag);
        }

    }

}
