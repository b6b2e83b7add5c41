/*
 * Base callback for JSON requests that parses a response into a BaseResponse subclass and routes
 * it by response code. onRequestStart registers a slow-network monitor. parseResponse removes that
 * monitor and parses the body into the subclass's type argument. onSuccess reports slow calls and
 * dispatches on the code to hook methods that subclasses override. onError runs a host check,
 * shows a tip and calls onFailure. Both result paths stop early when the context is a finishing
 * Activity, unless a subclass opts in. The api and responseJson fields are set before the result
 * methods read them.
 */
package net.belmelor.kfwknight.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import net.belmelor.baselib.json.JsonParseException;
import net.belmelor.baselib.json.JsonUtil;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.network.NetHelper;
import net.belmelor.baselib.utils.Strings;
import net.belmelor.baselib.utils.Tips;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.global.AppEnvUtils;
import config.ApiConfig;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.huanxin.FdHxSdkHelper;
import net.belmelor.kfwknight.utils.DialogHelper;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.drd.utils.PrefUtil;
import net.belmelor.kfwknight.utils.log.LogSender;
import net.belmelor.okvolley.HttpError;
import net.belmelor.okvolley.HttpRetryPolicy;
import net.belmelor.okvolley.json.JsonRequestListener;
import net.belmelor.okvolley.json.JsonResponse;

/**
 * http接口结果基本处理类
 */
public abstract class BaseHttpListener<T extends BaseResponse> implements JsonRequestListener<T> {
    /**
     * Used for the finishing check and for the error dialog. Only an Activity context can block
     * result handling.
     */
    protected final Context context;
    /**
     * Raw body saved by parseResponse, so the success branch can pass it to subclasses along with
     * the model.
     */
    protected String responseJson;
    private long startTime;

    /**
     * 接口api地址，用于上报
     */
    private String api;

    /**
     * Names the call in slow-network monitoring and in every report sent from here. It stays null
     * if never set.
     */
    public void setApi(String api) {
        this.api = api;
    }

    public BaseHttpListener(Context context) {
        this.context = context;
    }

    @Override
    public T parseResponse(String responseJson) throws Throwable {
        // response到达，立即移除慢网络监听
        if (shouldCheckNetwork()) {
            NetworkChecker.removeSlowNetworkMonitor(KfwApplication.getApp());
        }

        // Stays null when one of the two caught exceptions occurs, so those parse failures return
        // null instead of throwing.
        T response = null;
        try {
            this.responseJson = responseJson;

            // A plain class argument is used directly. For a parameterized argument, such as a
            // list response of items, setResponseClass returns null and the canonical Gson type is
            // used instead.
            Type setType = setResponseClass();
            response = JsonUtil.parse(responseJson, setType != null ? setType : getResponseType());
        } catch (JsonParseException | ClassCastException e) {
            e.printStackTrace();
            if (!ignoreTips()) {
                Tips.tipShort("数据异常");
            }
            // A parse error is reported only outside debug builds, while the slow-call report
            // below checks only shouldSendLog.
            if (shouldSendLog() && !ApiConfig.isDebug()) {
                LogSender.sendLog(api, "Json数据异常", String.format("{message:\"%s\"}", e.getMessage()));
            }
        }
        return response;
    }

    /**
     * 处理正常到达结果
     */
    @Override
    public final void onSuccess(JsonResponse<T> response) {
        //上报慢请求
        final long costTime = response.networkTimeMs;
        // For example, with a threshold of 3000 ms a network time of 3500 ms sends a report, and
        // 3000 ms does not.
        if (shouldSendLog() && costTime > OnlineConfig.getSlowConnTimeMillis()) {
            LogSender.sendLog(api, "接口访问慢", Strings.format("{costTime:%d}", costTime));
        }

        // If results should not be handled, the response is dropped after the slow-call check, and
        // neither headers nor the model are looked at.
        if (shouldHandleResult()) {
            onBeforeHandleResult();
            onHandleHeaders(response.headers);

            T model = response.model;
            if (model == null) {
                onModelDataEmpty();
            } else {
                Logger.d(getHttpTaskName() + " respcd = " + model.getRespcd());
                // Codes are matched as exact strings. 0000 is success, 2002 and 2100 go to
                // onLoginError, 2108 shows a dialog, and any other code shows the error text as a
                // tip.
                switch (model.getRespcd()) {
                    case "0000":
                        onSuccess(model, responseJson);

                        // Even on success, the server's message is shown if there is one, unless
                        // tips are ignored.
                        if (!ignoreTips() && !TextUtils.isEmpty(model.getRespmsg()))
                            Tips.tipLong(model.getRespmsg()); // 显示返回的消息
                        break;
                    case "2002":
                    case "2100":
                        onLoginError(model);
                        break;
                    case "2108":
                        // The subclass hook runs before the dialog, so it sees the model first.
                        onSuccessButNotOk(model);

                        onShowRespErrorDialog(model, context);
                        break;
                    default:
                        if (!ignoreTips() && !TextUtils.isEmpty(model.getResperr())) {
                            String resperr = model.getResperr();
                            // This one server error text is swapped for a generic retry message.
                            // Other texts are shown as sent.
                            if("参数缺失".equals(resperr)){
                                resperr = "网络异常，请重试";
                            }
                            Tips.tipLong(resperr); // 显示返回的错误消息
                        }
                        onSuccessButNotOk(model);
                        break;
                }
            }
        }
    }

    /**
     * 显示返回的错误消息
     */
    protected void onShowRespErrorDialog(final T model, Context context) {
        // Nothing is shown when the error text is empty.
        if (!Strings.isEmpty(model.getResperr())) {

            // The dialog needs an Activity, so a non-Activity context is replaced by the top
            // Activity. If there is none, a short tip is shown instead.
            if (!(context instanceof Activity)) {
                context = AppState.getTopActivity();

                if (context == null) {
                    Tips.tipShort(model.getResperr());
                    return;
                }
            }

            // 弹出对话框
            View dialogView = View.inflate(context, R.layout.dialog_resp_error, null);

            TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
            TextView tvSure = dialogView.findViewById(R.id.tv_sure);

            tvMsg.setText(model.getResperr());

            final Dialog dialog = DialogHelper.showCustomAlertDialog(context, dialogView, true);

            // The confirm button only dismisses the dialog and triggers no further callback.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.dismiss(dialog);
                }
            });
        }
    }

    /**
     * 处理失败和错误（如网络）
     */
    @Override
    public final void onError(HttpError e) {
        // 出现错误触发网络连接检测，检测到有异常立即上报
        if (shouldCheckNetwork()) {
            // Runs before the handling check, so the host check happens even when the Activity is
            // finishing.
            NetworkChecker.checkHost();
        }

        if (e != null)
            Logger.w(e);

        if (shouldHandleResult()) {
            onBeforeHandleResult();
            // A null error is shown with status code 0.
            onTipsError(e == null ? 0 : e.statusCode);
            onFailure();
        }
    }

    protected Class<T> setResponseClass() {
        Class<T> clazz = null;

        try {
            // The cast fails for a parameterized type argument, and null is returned in that case.
            clazz = (Class<T>) getParameterArgument();
        } catch (ClassCastException ignored) {
        }

        return clazz;
    }

    protected Type getResponseType() {
        return $Gson$Types.canonicalize(getParameterArgument());
    }

    /**
     * 获取子类的泛型参数类类型
     */
    private Type getParameterArgument() {
        // Takes the first type argument of the direct superclass, so that superclass must be
        // parameterized. For example, new BaseHttpListener<Foo>(ctx) {} yields Foo.
        Type genType = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) genType;

        return parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 是否处理结果（检测界面状态）
     */
    private boolean shouldHandleResult() {
        // True when a subclass opts in, when the context is not an Activity, or when the Activity
        // is not finishing. A finishing Activity context yields false, and both result paths
        // return early.
        return handleResultEvenIfActivityFinished() ? true : !(context instanceof Activity) ? true : !((Activity) context).isFinishing();
    }

    protected boolean handleResultEvenIfActivityFinished() {
        return false;
    }

    /**
     * 能够到达且响应码正常，当数据错误时请勿重写
     */
    protected abstract void onSuccess(T response, String responseJson);

    /**
     * LoginError 时回调，默认弹出提示，并发出退出登录广播
     */
    protected void onLoginError(T response) {
        // The subclass hook runs first. Then the login data is cleared, FdHxSdkHelper is logged
        // out, cookies are cleared, a tip is shown and the logout broadcast is sent.
        onSuccessButNotOk(response);

        PrefUtil.cleanLoginData();

        //环信登出
        FdHxSdkHelper.getInstance().logout();
        //清理cookie
        NetHelper.cleanCookie();

        if (!ignoreTips()) Tips.tipLong("未登录或登录已过期，请登陆");

        // 发出广播，通知登出
        KfwApplication.getApp().sendBroadcast(new Intent("net.belmelor.kfwknight.action.user.logout"));
    }

    /**
     * 请求正常但数据有问题
     */
    protected void onSuccessButNotOk(T response) {
    }

    protected void onFailure() {
    }

    protected void onTipsError(int statusCode) {
        if (!ignoreTips()) {
            // Separates a lost connection from a server failure. Only the server failure tip shows
            // the status code, for example 500, or 0 for a null error.
            if(!AppEnvUtils.isNetworkConnected()){
                Tips.tipLong("网络连接不可用,请检查网络设置");
            } else {
                Tips.tipLong("服务器连接失败("+statusCode+")，请重试");
            }
        }
    }

    /**
     * 接口调用前，可能设置监测网络
     */
    @Override
    public final void onRequestStart() {
        // The subclass hook runs before monitoring starts. The application object is the monitor
        // key, the same one that parseResponse removes.
        onHttpStart();
        // 开始监测网络
        if(shouldCheckNetwork()){
            NetworkChecker.addSlowNetworkMonitor(KfwApplication.getApp(),api);
        }
        startTime = System.currentTimeMillis();
    }

    protected void onHttpStart() {

    }

    protected void onModelDataEmpty() {
    }

    protected void onBeforeHandleResult() {
    }

    protected void onHandleHeaders(Map<String, String> headers) {
    }

    protected String getHttpTaskName(){
        return "";
    }

    /**
     * Returning true silences every tip this class shows, but not the 2108 dialog or its fallback
     * tip.
     */
    protected boolean ignoreTips() {
        return false;
    }

    /**
     * 是否进行网络连接检测
     */
    protected boolean shouldCheckNetwork() {
        return !ApiConfig.isDebug();
    }

    /**
     * 是否上报日志
     */
    protected boolean shouldSendLog(){
        return true;
    }

    // 子类可给出特殊的重试机制
    public HttpRetryPolicy getSpecialRetryPolicy() {
        return null;
    }
}
