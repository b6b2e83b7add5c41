/*
 * Fragment base for screens that talk to the server. On attach it builds one BaseHttpListener
 * typed by T whose callbacks forward to overridable hooks of this fragment, so subclasses override
 * hooks instead of writing a listener. Only onSuccess and setResponseClass must be supplied; the
 * other hooks default to doing nothing. gotoSignupForResult opens the signup page in
 * NewPageActivity for a result.
 */
package net.belmelor.kfwknight.ui.base;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

import net.belmelor.kfwknight.bean.BaseResponse;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.kfwknight.ui.NewPageActivity;
import net.belmelor.kfwknight.ui.profile.fragment.SignupFragment;

/**
 * 有网页请求的基类，用来与服务器交互
 */

public abstract class BaseWithJsonListenerFragment<T extends BaseResponse> extends BaseFragment {

    /**
     * Created once; later attaches keep the first instance, built with the activity present at the
     * first attach.
     */
    protected BaseHttpListener mJsonListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built in onAttach because getActivity returns the host only once the fragment is
        // attached.
        initJsonRequestListener();
    }

    private void initJsonRequestListener() {
        if (mJsonListener == null) {
            // Anonymous subclass holding a reference to this fragment, so every callback reaches
            // the current hook overrides.
            mJsonListener = new BaseHttpListener<T>(getActivity()) {

                @Override
                protected Class<T> setResponseClass() {
                    // Supplies the Bean class the listener parses the JSON into.
                    return BaseWithJsonListenerFragment.this.setResponseClass();
                }

                @Override
                protected void onSuccess(T response,
                                         String rawJsonResponse) {
                    BaseWithJsonListenerFragment.this.onSuccess(response, rawJsonResponse);
                }

                @Override
                public void onHttpStart() {
                    BaseWithJsonListenerFragment.this.onHttpStart();
                }

                @Override
                protected void onFailure() {
                    BaseWithJsonListenerFragment.this.onFailure();
                }

                @Override

                protected String getHttpTaskName() {
                    return BaseWithJsonListenerFragment.this.getHttpTaskName();
                }

                @Override
                protected void onBeforeHandleResult() {
                    BaseWithJsonListenerFragment.this.onBeforeHandleResult();
                }

                @Override
                protected void onHandleHeaders(Map<String, String> headers) {
                    BaseWithJsonListenerFragment.this.onHandleHeaders(headers);
                }

                @Override
                protected void onSuccessButNotOk(T response) {
                    BaseWithJsonListenerFragment.this.onSuccessButNotOk(response);
                }

                @Override
                protected void onLoginError(T response) {
                    // The fragment's hook runs first, then the listener's own default login-error
                    // handling.
                    BaseWithJsonListenerFragment.this.onLoginError(response);
                    super.onLoginError(response);
                }
            };

        }
    }

    /**
     * 虽然请求成功了，但业务逻辑出错处理
     *
     * @param response
     */
    protected void onSuccessButNotOk(T response) {
    }


    /**
     * 请求完成后，结果未处理之前触发的方法
     */
    protected void onBeforeHandleResult() {
    }

    /**
     * 请求开始时触发的方法
     */
    protected void onHttpStart() {

    }

    /**
     * 请求失败的处理方法
     * 如果请求失败需要处理其他事务，可在此方法中添加
     */
    protected void onFailure() {

    }


    /**
     * 响应结果成功时
     * 处理响应成功逻辑
     *
     * @param response        解析为实体Bean的返回值
     * @param rawJsonResponse 原始json状态
     */
    protected abstract void onSuccess(T response,
                                      String rawJsonResponse);

    /**
     * 处理响应结果成功时，响应头请求到的信息
     *
     * @param headers
     */
    protected void onHandleHeaders(Map<String, String> headers) {

    }

    /**
     * 根据返回的JSON解析出对应的Java Bean
     *
     * @return
     */
    protected abstract Class<T> setResponseClass();

    /**
     * 返回请求到的任务名
     *
     * @return
     */
    protected String getHttpTaskName() {
        // Empty string is the default task name when a subclass gives none.
        return "";
    }

    /**
     * 登录异常的处理
     *
     * @param response
     */

    protected void onLoginError(T response) {
    }

    /**
     * NewPageActivity reads fragmentName to host SignupFragment and intent_back for its back
     * label.
     */
    protected void gotoSignupForResult(int requestCode) {
        Intent intent = new Intent(getActivity(), NewPageActivity.class);
        intent.putExtra("intent_back", "注册");
        intent.putExtra("fragmentName", SignupFragment.class.getName());

        // Started from the fragment, so the result returns to this fragment's onActivityResult
        // with requestCode.
        startActivityForResult(intent, requestCode);
    }
}
