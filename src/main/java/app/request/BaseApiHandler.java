/*
 * Base ApiHandler whose callbacks mostly do nothing, so subclasses override only what they need.
 * Its real work is parsing. parseResponse reads respcd, respmsg and resperr from the top-level
 * JSON, then optional status, kind and nested data from the data object. The nested data is
 * converted to the subclass's DATA type, found by reflection on the generic superclass. It also
 * handles login expiry by clearing cookies, optionally showing a toast and broadcasting a logout
 * action. Server errors are shown as a dialog or a toast, depending on the context type.
 */
package app.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import api.ApiRequests;
import androidx.annotation.NonNull;
import app.json.JsonException;
import app.json.JsonUtils;
import net.belmelor.baselib.dialog.MessageDialog;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.bean.Data;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.okvolley.RetryPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiHandler的基础实现
 */
public abstract class BaseApiHandler<DATA> implements ApiHandler<DATA> {

    /**
     * Returned by getContext and used by onLoginExpired for the logout broadcast. It is separate
     * from the context argument that isContextAlive and showResponseError receive.
     */
    private Context context;

    /**
     * Creates a new instance.
     *
     * @param context 上下文
     */
    public BaseApiHandler(Context context) {
        this.context = context;
    }


    @Override
    public RetryPolicy getRetryPolicy() {
        // Returning null keeps the request layer's default retry policy, as the interface contract
        // states.
        return null;
    }

    @Override
    public void onRequestPrepare() {

    }

    /**
     * 解析json，自动用泛型<DATA>生成一个Type从json字符串中按type解析出data部分
     *
     * @param responseStr json字符串
     */
    @Override
    public DataResponse<Data<DATA>> parseResponse(String responseStr) throws JsonException {
        // getString and getJSONObject throw JSONException when respcd, respmsg, resperr or data is
        // missing, and that exception is rethrown as JsonException. Status, kind and the inner
        // data are optional and stay unset when absent.
        try {
            DataResponse<Data<DATA>> response = new DataResponse<>();
            JSONObject jsonObject = new JSONObject(responseStr);
            response.setRespcd(jsonObject.getString("respcd"));
            response.setRespmsg(jsonObject.getString("respmsg"));
            response.setResperr(jsonObject.getString("resperr"));

            JSONObject dataObject = jsonObject.getJSONObject("data");
            Data<DATA> data = new Data<>();
            if (dataObject.has("status")) {
                data.setStatus(dataObject.getString("status"));
            }
            if (dataObject.has("kind")) {
                data.setKind(dataObject.getString("kind"));
            }
            if (dataObject.has("data")) {
                // The inner value is turned back into a JSON string and parsed again against the
                // reflected DATA type. For example, a subclass of BaseApiHandler<List<String>>
                // gets a List<String> here.
                DATA realData = JsonUtils.fromJson(dataObject.get("data").toString(), getResponseType());
                data.setData(realData);
            }
            response.setData(data);
            return response;
        } catch (JSONException exception) {
            throw new JsonException(exception.getMessage(), exception);
        }
    }

    @Override
    public void onRequestError() {

    }

    @Override
    public void onResponseHandled(DataResponse<Data<DATA>> response) {

    }

    /**
     * 获取泛型参数DATA的Type
     */
    private Type getResponseType() {
        Type type = getSuperTypeArgument();
        // canonicalize returns an equivalent Type in Gson's own representation before it is handed
        // to JsonUtils.
        Type canonicalType = $Gson$Types.canonicalize(type);
        Logger.debug("parameterArgument : " + type);
        Logger.debug("canonicalize : " + canonicalType);
        return canonicalType;
    }

    private Type getSuperTypeArgument() {
        // getClass() is the runtime subclass, so its direct superclass must be parameterized, and
        // its first type argument is taken as DATA. For example, new
        // BaseApiHandler<List<String>>(ctx) {} yields List<String>. If the direct superclass is
        // not parameterized, the cast throws ClassCastException, which
        // RequestCallback.parseResponse catches.
        Type type = getClass().getGenericSuperclass();
        Logger.debug("superclass = " + type);
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    @Override
    public boolean isSilent() {
        return false;
    }

    @Override
    public void onLoginExpired(DataResponse<Data<DATA>> response, String tag) {
        // 清除cookie
        ApiRequests.clearCookie();
        // Cookies are cleared and the broadcast is sent even for silent requests; only the toast
        // depends on isSilent.
        if (!isSilent()) {
            ToastHelper.show("未登录或登录已过期，请登陆");
        }

        // 登录过期，发送登出广播
        Intent intent = new Intent("net.belmelor.kfwknight.action.user.logout");
        // Uses the context given to the constructor, not the one passed to the other callbacks; a
        // null one throws NullPointerException here.
        getContext().sendBroadcast(intent);
    }


    @Override
    public void onResponseOk(@NonNull DataResponse<Data<DATA>> response, String responseText) {

    }

    @Override
    public boolean isContextAlive(Context context) {
        // 如果是activity,当前页面已经结束了,就应该不在继续执行最终显示(关闭loading,更新list,显示无网络),因为这时控件均为空
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                Logger.warn("the activity %s has finished , will not execute all method about %s response.", context.getClass().getSimpleName(), getLogTag());
                return false;
            }
        }

        return true;
    }

    @Override
    public void onRequestDone() {

    }

    @Override
    public void onFinishWithoutData() {

    }

    public Context getContext() {
        return context;
    }

    @Override
    public void showResponseError(DataResponse<Data<DATA>> response, Context context) {
        // Nothing is shown when resperr is empty. The warning's tag prefix is empty unless
        // getLogTag is overridden.
        if (StringUtils.isEmpty(response.getResperr())) {
            Logger.warn(getLogTag() + " try show response error , but resperr is empty.");
            return;
        }

        // A FragmentActivity gets a dialog with the error text and a positive button built from an
        // empty label and a null listener. Any other context gets a default toast instead.
        if (context instanceof FragmentActivity) {
            MessageDialog.newBuilder()
                    .setMessage(response.getResperr())
                    .setPositiveButton("", null)
                    .showIn((FragmentActivity) context);
        } else {
            ToastHelper.showDefault(response.getResperr());
        }
    }

    @Override
    public void onHeadersReceived(Map<String, String> headers) {

    }

    @Override
    public String getLogTag() {
        // Empty by default, so every log line built from this tag has no prefix unless a subclass
        // overrides it.
        return "";
    }
}
