/*
 * Sends the login-page, order and main-screen requests. Each public method hands its request to
 * post together with an anonymous AccountRepository.Answer that wraps the caller's
 * ResourceCallback. Every request therefore takes the same path: an EasyHttp POST tied to the
 * LifecycleOwner given at construction, with the result delivered to the callback as an ApiResult.
 * The get/load variants only forward to another method. They send the same request and call the
 * same callback, so behaviour cannot differ between the two names.
 */
package net.belmelor.kfwknight.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import net.belmelor.net.api.CourierStateApi;
import net.belmelor.net.api.ForgetPasswordApi;
import net.belmelor.net.api.HxSpwApi;
import net.belmelor.net.api.HotOrderApi;
import net.belmelor.net.api.KnightLocApi;
import net.belmelor.net.api.LoginApi;
import net.belmelor.net.api.NewTaskListApi;
import net.belmelor.net.api.OrderDetailApi;
import net.belmelor.net.api.OrderListApi;
import net.belmelor.net.api.OrderPicApi;
import net.belmelor.net.api.ProfileApi;
import net.belmelor.net.api.SignupApi;
import net.belmelor.net.api.UploadFaceResultApi;
import net.belmelor.net.api.VerificationCodeApi;
import net.belmelor.net.model.HttpData;

import result.ApiResult;

/**
 * The login-page and order calls of the Kotlin screens (log in, sign up, SMS code, reset password;
 * the order hall, task lists, order detail and its pictures), sent through EasyHttp bound to the
 * owner's lifecycle and answered as ApiResults like AccountRepository's.
 */
public class OrderRepository {

    /**
     * The lifecycle every request of this repository is bound to; it is fixed at construction, so
     * a repository serves only the owner it was built with.
     */
    private final LifecycleOwner owner;

    public OrderRepository(LifecycleOwner owner) {
        this.owner = owner;
    }

    /**
     * The only place a request leaves this class: every call is a POST, and the listener passed in
     * receives the parsed answer.
     */
    private void post(@NonNull IRequestApi api, OnHttpListener<?> answer) {
        EasyHttp.post(owner).api(api).request(answer);
    }

    public void login(LoginApi.Request request, ApiResult.ResourceCallback<LoginApi.Response> callback) {
        // The empty braces make an anonymous subclass, so the HttpData<LoginApi.Response> type
        // argument stays recorded in its generic superclass and can be read at runtime to know
        // what the body should become.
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

    //++ orders ++//

    public void fetchNewTaskList(NewTaskListApi.Request request, ApiResult.ResourceCallback<NewTaskListApi.Response> callback) {
        // Same pattern as login: the response type is fixed by the anonymous Answer subclass, and
        // the callback gets the unwrapped ApiResult.
        post(request, new AccountRepository.Answer<HttpData<NewTaskListApi.Response>>(callback) {});
    }

    public void fetchOrderList(OrderListApi.Request request, ApiResult.ResourceCallback<OrderListApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<OrderListApi.Response>>(callback) {});
    }

    /**
     * Forwards to fetchOrderList, so both names send the identical OrderListApi request.
     */
    public void getOrderList(OrderListApi.Request request, ApiResult.ResourceCallback<OrderListApi.Response> callback) {
        fetchOrderList(request, callback);
    }

    public void fetchHotOrder(HotOrderApi.Request request, ApiResult.ResourceCallback<HotOrderApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<HotOrderApi.Response>>(callback) {});
    }

    public void requestOrderDetail(OrderDetailApi.Request request, ApiResult.ResourceCallback<OrderDetailApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<OrderDetailApi.Response>>(callback) {});
    }

    /**
     * Forwards to requestOrderDetail, as loadOrderDetail below also does, so all three names send
     * one request shape.
     */
    public void getOrderDetail(OrderDetailApi.Request request, ApiResult.ResourceCallback<OrderDetailApi.Response> callback) {
        requestOrderDetail(request, callback);
    }

    public void loadOrderDetail(OrderDetailApi.Request request, ApiResult.ResourceCallback<OrderDetailApi.Response> callback) {
        requestOrderDetail(request, callback);
    }

    public void requestOrderPic(OrderPicApi.Request request, ApiResult.ResourceCallback<OrderPicApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<OrderPicApi.Response>>(callback) {});
    }

    /**
     * The courier-location query uses the same POST and Answer wrapping as the order calls.
     */
    public void queryKnightLocation(KnightLocApi.Request request, ApiResult.ResourceCallback<KnightLocApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<KnightLocApi.Response>>(callback) {});
    }

    //++ main screen ++//

    public void fetchCourierState(CourierStateApi.Request request, ApiResult.ResourceCallback<CourierStateApi.Response> callback) {
        // Main-screen calls also go through post, so they too are bound to this repository's
        // owner.
        post(request, new AccountRepository.Answer<HttpData<CourierStateApi.Response>>(callback) {});
    }

    public void fetchHxSpw(HxSpwApi.Request request, ApiResult.ResourceCallback<HxSpwApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<HxSpwApi.Response>>(callback) {});
    }

    public void fetchProfile(ProfileApi.Request request, ApiResult.ResourceCallback<ProfileApi.Response> callback) {
        post(request, new AccountRepository.Answer<HttpData<ProfileApi.Response>>(callback) {});
    }

    public void uploadFaceResult(UploadFaceResultApi.Request request, ApiResult.ResourceCallback<UploadFaceResultApi.Response> callback) {
        // The face check result is posted like any other request; there is no separate upload path
        // here.
        post(request, new AccountRepository.Answer<HttpData<UploadFaceResultApi.Response>>(callback) {});
    }
}
