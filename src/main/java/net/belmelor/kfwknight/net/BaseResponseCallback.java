/*
 * Turns an OkVolley response into calls on overridable hooks. parseResponse first stores the raw
 * JSON and deserializes it into T, which it resolves from the subclass's generic superclass.
 * onSuccess then reports slow requests and runs onBeforeHandleResult. It drops the result if the
 * Activity is finishing, then dispatches on respcd: "0000" to the abstract onSuccess, "2002" and
 * "2100" to onLoginError, and everything else to onSuccessButNotOk. onError applies the same
 * gating, then shows a toast and calls onFailure. A subclass must directly extend this class with
 * a concrete type argument, since the type lookup casts the generic superclass to
 * ParameterizedType.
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

import api.ApiRequests;
import app.json.JsonException;
import app.json.JsonUtils;
import net.belmelor.baselib.log.Logger;
import net.belmelor.baselib.utils.StringUtils;
import net.belmelor.baselib.utils.ToastHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.global.AppEnvUtils;
import net.belmelor.kfwknight.global.AppState;
import net.belmelor.kfwknight.global.KfwApplication;
import net.belmelor.kfwknight.huanxin.HuanxinManager;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.OnlineConfig;
import net.belmelor.kfwknight.utils.SharedPrefsUtils;
import net.belmelor.kfwknight.utils.log.LogUploader;
import net.belmelor.okvolley.OkVolleyError;
import net.belmelor.okvolley.RetryPolicy;
import net.belmelor.okvolley.json.ResponseCallback;
import net.belmelor.okvolley.json.ResponseResult;

/**
 * @description: 网络请求回调基类
 */
public abstract class BaseResponseCallback<T extends BaseResponse> implements ResponseCallback<T> {

    //请求开始时间
    private long startTime;

    /**
     * Drives the finishing-Activity check and is the dialog host; when it is not an Activity,
     * results are always delivered.
     */
    protected final Context context;
    //接口名
    private String api;
    /**
     * Raw body of the latest parseResponse call, handed to the abstract onSuccess alongside the
     * parsed model.
     */
    protected String responseJson;

    public BaseResponseCallback(Context context) {
        this.context = context;
    }

    /**
     * @return java.lang.reflect.Type 范型
     * @description: 获取泛型类型
     */
    private Type getResponseTypeArgument() {
        // For class LoginCb extends BaseResponseCallback<LoginResp>, index 0 yields LoginResp. If
        // the direct superclass is not parameterized, for example with a raw second-level
        // subclass, the cast throws ClassCastException.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    private boolean canDeliverResult() {
        //是否需要处理，
        if (handleResultEvenIfActivityFinished()) return true;
        // Delivers when the context is not an Activity at all, or when it is an Activity that is
        // not finishing; the override above bypasses both checks.
        return !(context instanceof Activity) || !((Activity) context)
                .isFinishing();
    }

    //@param Type 返回类型
    //@description: 获取当前实际范型类型
    protected Type getResponseType() {
        // Converts the reflected type into Gson's canonical form so that generic arguments such as
        // List<X> deserialize correctly.
        return $Gson$Types.canonicalize(getResponseTypeArgument());
    }


    //@param error 错误对象
    //@return void
    //@description:onError 请求错误
    @Override
    public final void onError(OkVolleyError error) {
        if (error != null) {
            Logger.error(error);
        }
        // Runs before the delivery check, so cleanup placed in this hook still happens when the
        // result is then dropped for a finishing Activity.
        onBeforeHandleResult();
        if (!canDeliverResult()) return;

        // A null error becomes code 0 with an empty message.
        onTipsError(error == null ? 0 : error.statusCode , error == null ? "" : error.getMessage());
        onFailure();
    }

    /** @param responseModel 网络数据 @return void  @description: 登录错误 */
    protected void onLoginError(T responseModel) {
        // The subclass hook runs first so it sees the failed model before the stored user data,
        // chat login and cookies are cleared.
        onSuccessButNotOk(responseModel);
        SharedPrefsUtils.clearUserData();
        //退出环信登录
        HuanxinManager.getInstance().logoutHx();
        ApiRequests.clearCookie();
        if (!ignoreTips())
            ToastHelper.show("未登录或登录已过期，请登陆");
        
        // Broadcast last, so receivers of the logout action observe the already-cleared user
        // state.
        KfwApplication.getApp().sendBroadcast(new Intent("net.belmelor.kfwknight.action.user.logout"));
    }

    /**
     * @return void
     * @description:onRequestStart 触发请求
     */
    @Override
    public final void onRequestStart() {
        onHttpStart();

        startTime = System.currentTimeMillis();
    }

    //接口开始的时候触发。
    protected void onHttpStart() {
    }

    //@param ResponseModel 网络数据
    //@return void
    //@description: 显示错误信息对话框
    protected void onShowRespErrorDialog(T responseModel, Context context) {
        if (StringUtils.isEmpty(responseModel.getResperr())) return;
        // A dialog needs an Activity window, so a non-Activity context is swapped for the top
        // Activity; with none available, the error falls back to a toast.
        if (!(context instanceof Activity)) {
            context = AppState.getTopActivity();
            if (context == null) {
                ToastHelper.showDefault(responseModel.getResperr());
                return;
            }
        }

        View view = View.inflate(context, R.layout.dialog_resp_error, null);
        TextView msgView = view.findViewById(R.id.tv_msg);
        TextView sureView = view.findViewById(R.id.tv_sure);
        msgView.setText(responseModel.getResperr());
        Dialog dialog = DialogUtils.showCancelableViewDialog(context, view, true);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * @param errCode   状态码
     * @param errorMsg
     * @return void
     * @description:onTipsError 请求错误提示
     */
    protected void onTipsError(int errCode, String errorMsg) {
        // The connectivity check decides the message: while offline a fixed text replaces the code
        // and server message.
        if (ignoreTips()) return;
        if(!AppEnvUtils.isNetworkConnected()){
            ToastHelper.show("网络连接不可用,请检查网络设置");
        }else{
            ToastHelper.show(errCode + "" + errorMsg + ")");
        }
    }

    //@param null
    //@return void
    //@description:onFailure 请求失败需要处理的动作，
    protected void onFailure() {
    }
    //@param null
    //@return void
    //@description:头信息处理
    protected void onHandleHeaders(Map<String, String> headers) {
    }

    //@description:响应数据为空
    protected void onModelDataEmpty() {
    }

    //@param null
    //@return void
    //@description:onBeforeHandleResult 逻辑处理之前处理
    protected void onBeforeHandleResult() {
    }

    //@param  null
    //@return void
    //@description:setApi 设置接口
    public void setApi(String api) {
        // The name set here is the tag for the slow-request and parse-failure logs, so set it
        // before the request runs.
        this.api = api;
    }

    /**
     * 任务名称
     */
    protected String getHttpTaskName() {
        return "";
    }

    //子类可以重载返回true，在Activity结束后仍处理结果 @return boolean
    protected boolean handleResultEvenIfActivityFinished() {
        return false;
    }

    //子类可以重载返回true避免提示信息 @return boolean
    protected boolean ignoreTips() {
        return false;
    }

    /**
     * @description: 响应类型，无法取得Class时返回null
     */
    protected Class<T> setResponseClass() {
        try {
            // The cast succeeds only for a plain class argument. A parameterized argument like
            // Wrapper<X> is a ParameterizedType, so this returns null and parseResponse falls back
            // to getResponseType.
            return (Class<T>) getResponseTypeArgument();
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * @description: 是否上报日志
     */
    protected boolean shouldSendLog() {
        return true;
    }

    /**
     * @param result 请求结果
     * @return void
     * @description: 处理请求结果
     */
    @Override
    public final void onSuccess(ResponseResult<T> result) {
        long costTime = result.costTime;
        // With a remote threshold of 3000 ms and a cost of 4500 ms, this uploads "{costTime:4500}"
        // tagged with api. It runs before the finishing check, so the report is sent even when the
        // result is discarded.
        if (shouldSendLog() && costTime > OnlineConfig.getSlowConnTimeMillis()) {
            LogUploader.uploadExceptionLog(api, "", StringUtils.format("{costTime:%d}", costTime));
        }
        onBeforeHandleResult();
        if (!canDeliverResult()) return;

        onHandleHeaders(result.headers);

        T responseModel = result.body;

        // parseResponse returns null when parsing fails; that case reaches only onModelDataEmpty,
        // and none of the respcd handlers run.
        if (responseModel == null) {
            onModelDataEmpty();
            return;
        }
        Logger.info(getHttpTaskName() + " respcd = " + responseModel.getRespcd());
        // A switch on a String throws NullPointerException if getRespcd() returns null.
        switch (responseModel.getRespcd()) {
            case "0000":
                onSuccess(responseModel, responseJson);
                Logger.info(getHttpTaskName() + " responseJson = " + responseJson);
                if (!ignoreTips() && !TextUtils.isEmpty(responseModel.getRespmsg()))
                    ToastHelper.show(responseModel.getRespmsg());
                break;
            case "2002": // 未登录或登录已过期
                onLoginError(responseModel);
                break;
            case "2100": // 登录失效
                onLoginError(responseModel);
                break;
            // Goes straight to onSuccessButNotOk, skipping the resperr toast that the default
            // branch shows.
            case "2108":
                onSuccessButNotOk(responseModel);
                break;
            default:
                if (!ignoreTips() && !TextUtils.isEmpty(responseModel.getResperr())) {
                    String resperr = responseModel.getResperr();
                    ToastHelper.show("".equals(resperr)?"":resperr);
                }
                onSuccessButNotOk(responseModel);
                break;
        }
    }

    /**
     * @param responseModel model
     * @return void
     * @description: 成功 OK
     */
    protected abstract void onSuccess(T responseModel, String responseJson);

    /**
     * @param responseModel modelData 网络数据
     * @description: 逻辑处理
     */
    protected void onSuccessButNotOk(T responseModel) {
    }

    @Override
    public T parseResponse(String json) throws Throwable {
        try {
            // Stored before parsing, so responseJson is updated even when deserialization then
            // fails.
            this.responseJson = json;

            Type responseType = setResponseClass();
            if (responseType == null) {
                responseType = getResponseType();
            }
            return JsonUtils.fromJson(json, responseType);
        } catch (JsonException e) {
            e.printStackTrace();
            if (!ignoreTips()) {
                ToastHelper.showDefault("");
            }
            // Both failure branches upload only when logging is enabled and privacy consent is
            // given; then the method falls through and returns null.
            if (shouldSendLog() && AppEnvUtils.isPrivacyAgreed()) {
                LogUploader.uploadExceptionLog(api, "", String.format("{message:\"%s\"}", e.getMessage()));
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
            if (!ignoreTips()) {
                ToastHelper.showDefault("");
            }
            if (shouldSendLog() && AppEnvUtils.isPrivacyAgreed()) {
                LogUploader.uploadExceptionLog(api, "", String.format("{message:\"%s\"}", e.getMessage()));
            }
        }
        return null;
    }

    /**
     * Returns null by default; subclasses may override to supply their own RetryPolicy.
     */
    public RetryPolicy getSpecialRetryPolicy() {
        return null;
    }

}
