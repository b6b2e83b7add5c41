/*
 * Sends the order appeal, appeal-result and receiver-supplement requests, each as a POST through
 * EasyHttp bound to the owner given at construction. Every answer goes through
 * AccountRepository.Answer, so success and failure reach the callback in the same ApiResult shapes
 * that the account calls produce.
 */
package net.belmelor.kfwknight.repository;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;

import net.belmelor.net.api.OrderAppealApi;
import net.belmelor.net.api.OrderAppealInfoApi;
import net.belmelor.net.api.SupplementOrderInfoApi;
import net.belmelor.net.model.HttpData;

import result.ApiResult;

/**
 * The order actions of the detail screens (appeal, appeal result, receiver supplement), each answered as an ApiResult.
 */
public class OrderActionRepository {

    private final LifecycleOwner owner;

    public OrderActionRepository(LifecycleOwner owner) {
        this.owner = owner;
    }

    public void appealOrder(OrderAppealApi.Request request, ApiResult.ResourceCallback<OrderAppealApi.Response> callback) {
        // Reuses the package-private Answer through an anonymous subclass, so the HttpData type
        // argument must match the callback's type, as it does in AccountRepository.
        EasyHttp.post(owner).api(request).request(new AccountRepository.Answer<HttpData<OrderAppealApi.Response>>(callback) {});
    }

    public void getOrderAppealInfo(OrderAppealInfoApi.Request request, ApiResult.ResourceCallback<OrderAppealInfoApi.Response> callback) {
        EasyHttp.post(owner).api(request).request(new AccountRepository.Answer<HttpData<OrderAppealInfoApi.Response>>(callback) {});
    }

    public void supplementOrderInfo(SupplementOrderInfoApi.Request request, ApiResult.ResourceCallback<SupplementOrderInfoApi.Response> callback) {
        EasyHttp.post(owner).api(request).request(new AccountRepository.Answer<HttpData<SupplementOrderInfoApi.Response>>(callback) {});
    }
}
