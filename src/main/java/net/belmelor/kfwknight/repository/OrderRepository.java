package net.belmelor.kfwknight.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import net.belmelor.net.api.ForgetPasswordApi;
import net.belmelor.net.api.LoginApi;
import net.belmelor.net.api.SignupApi;
import net.belmelor.net.api.VerificationCodeApi;
import net.belmelor.net.model.HttpData;

import result.ApiResult;

/**
 * The login-page calls of the Kotlin screens (log in, sign up, SMS code, reset password), sent
 * through EasyHttp bound to the owner's lifecycle and answered as ApiResults like AccountRepository's.
 */
public class OrderRepository {

    private final LifecycleOwner owner;

    public OrderRepository(LifecycleOwner owner) {
        this.owner = owner;
    }

    private void post(@NonNull IRequestApi api, OnHttpListener<?> answer) {
        EasyHttp.post(owner).api(api).request(answer);
    }

    public void login(LoginApi.Request request, ApiResult.ResourceCallback<LoginApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<LoginApi.Response>>(callback) {});
    }

    public void signup(SignupApi.Request request, ApiResult.ResourceCallback<SignupApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<SignupApi.Response>>(callback) {});
    }

    public void requestVerificationCode(VerificationCodeApi.Request request, ApiResult.ResourceCallback<VerificationCodeApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<VerificationCodeApi.Response>>(callback) {});
    }

    public void resetPassword(ForgetPasswordApi.Request request, ApiResult.ResourceCallback<ForgetPasswordApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<ForgetPasswordApi.Response>>(callback) {});
    }
}
