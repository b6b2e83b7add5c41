/*
 * Fragment base that owns one BaseResponseCallback whose events are forwarded to overridable
 * hooks: start, before handling, headers, success with the parsed T and the raw body, not-ok,
 * login error, and failure. Subclasses must supply getResponseClass and onRequestSuccess; the
 * other hooks default to no-ops and an empty task name. No request is issued in this class;
 * httpTask is protected for subclasses to use.
 */
package net.belmelor.kfwknight.ui.base;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.SignupFragment;

public abstract class BaseNetFragment<T extends BaseResponse> extends BaseLayoutFragment {

    /**
     * Built on the first onAttach with the activity attached at that time; later attaches reuse
     * it.
     */
    protected BaseResponseCallback httpTask;

    protected abstract void onRequestSuccess(T response, String originResponse);

    protected abstract Class<T> getResponseClass();

    private void initHttpTask() {
        if (httpTask != null) return;// 该task已经在onAttach中初始化完成
        httpTask = new BaseResponseCallback<T>(getActivity()) {
            @Override
            protected void onBeforeHandleResult() {
                BaseNetFragment.this.onBeforeRequest();
            }

            @Override
            protected void onFailure() {
                BaseNetFragment.this.onRequestFailed();
            }

            @Override
            protected void onHandleHeaders(Map<String, String> headers) {
                BaseNetFragment.this.onResponseHeaders(headers);
            }

            @Override
            public void onHttpStart() {
                BaseNetFragment.this.onRequestStart();
            }

            @Override
            protected void onLoginError(T t) {
                BaseNetFragment.this.onRequestLoginError(t);
                // Runs the fragment hook first, then the callback's own login-error handling.
                super.onLoginError(t);
            }

            @Override
            protected void onSuccess(T t, String originResponse) {
                BaseNetFragment.this.onRequestSuccess(t, originResponse);
            }

            @Override
            protected void onSuccessButNotOk(T t) {
                BaseNetFragment.this.onRequestNotOk(t);
            }

            @Override
            protected String getHttpTaskName() {
                return BaseNetFragment.this.getTaskName();
            }

            @Override
            protected Class<T> setResponseClass() {
                return BaseNetFragment.this.getResponseClass();
            }
        };
    }

    protected void onBeforeRequest() {
    }

    protected void onRequestFailed() {
    }

    protected void onResponseHeaders(Map<String, String> headers) {
    }

    protected void onRequestStart() {
    }

    protected void onRequestLoginError(T t) {
    }

    protected void onRequestNotOk(T t) {
    }

    protected String getTaskName() {
        return "";
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first, so the BaseActivity cast has passed and getActivity() is set
        // before the callback is built.
        super.onAttach(context);
        initHttpTask();
    }

    protected void startRegisterForResult(int requestCode) {
        // Opens NewPageActivity with extras naming SignupFragment and a back label; Fragment's
        // request-code overload delivers the result to this fragment's onActivityResult.
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "注册");
        intent.putExtra("fragmentName", SignupFragment.class.getName());
        startActivityForResult(intent, requestCode);
    }

}
