/*
 * Wraps the server calls of the account, wallet, insurance, team-leader and merchant-order
 * screens, one public method per call, each delivering its answer through a callback instead of a
 * return value. Every method builds or takes a request object and ends in post, which sends it
 * with EasyHttp tied to the owner given at construction, while an anonymous Answer subclass
 * converts the reply. Several methods only forward to another, so a change to the forwarded method
 * reaches all its aliases. OrderActionRepository also uses Answer, so changes to its mapping reach
 * those calls too.
 */
package net.belmelor.kfwknight.repository;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import net.belmelor.net.api.AddMerOrderApi;
import net.belmelor.net.api.AssignOrderByLeaderApi;
import net.belmelor.net.api.BankListApi;
import net.belmelor.net.api.BannerApi;
import net.belmelor.net.api.NoticeApi;
import net.belmelor.net.api.BindAccountApi;
import net.belmelor.net.api.CertificationApi;
import net.belmelor.net.api.ChangePasswordApi;
import net.belmelor.net.api.ChangePhoneApi;
import net.belmelor.net.api.CourierDepositApi;
import net.belmelor.net.api.CustomerServiceApi;
import net.belmelor.net.api.GetCourierOrderRouteApi;
import net.belmelor.net.api.GetMerInfoApi;
import net.belmelor.net.api.GetServicePriceApi;
import net.belmelor.net.api.GenderApi;
import net.belmelor.net.api.GetMyWalletApi;
import net.belmelor.net.api.GetPayAccountApi;
import net.belmelor.net.api.GetProductListApi;
import net.belmelor.net.api.GetSiteCourierListApi;
import net.belmelor.net.api.GetWalletHistoryApi;
import net.belmelor.net.api.GetQiNiuTokenApi;
import net.belmelor.net.api.IncomeApi;
import net.belmelor.net.api.InsurePayApi;
import net.belmelor.net.api.InsuranceApi;
import net.belmelor.net.api.LogoutApi;
import net.belmelor.net.api.NickNameApi;
import net.belmelor.net.api.OrderHistoryApi;
import net.belmelor.net.api.ProfileApi;
import net.belmelor.net.api.QueryMenuListApi;
import net.belmelor.net.api.UserInfoApi;
import net.belmelor.net.api.VerificationCodeApi;
import net.belmelor.net.api.YuYinCodeApi;
import net.belmelor.net.model.HttpData;

import result.ApiResult;
import result.ResultStatus;

/**
 * The account calls of the Kotlin screens: each sends its *Api request through EasyHttp, bound to
 * the owner's lifecycle, and hands the answer to the callback as an ApiResult (the response data
 * and status "0" on success; no data and status "-1" with the error message on failure). Screens
 * call the banner and user-info loads under several names.
 */
public class AccountRepository {

    /**
     * The single lifecycle owner that every request of this repository is bound to. It is fixed at
     * construction, so a screen with another owner needs its own repository.
     */
    private final LifecycleOwner owner;

    public AccountRepository(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Turns the EasyHttp answer into the callback's ApiResult; the type argument tells EasyHttp what to parse. */
    abstract static class Answer<H extends HttpData<?>> implements OnHttpListener<H> {

        /**
         * Kept as a raw type because the constructor accepts a callback of any type argument.
         * Nothing checks that it matches the data type of H, so each call site must pair them, for
         * example HttpData<BannerApi.Response> with a ResourceCallback<BannerApi.Response>.
         */
        private final ApiResult.ResourceCallback callback;

        /**
         * Package-private, so OrderActionRepository in the same package can reuse it. Because it
         * is abstract, it is only ever created as the anonymous subclass written as {} at each
         * call site, and that subclass's generic superclass keeps the concrete H at run time.
         */
        Answer(ApiResult.ResourceCallback<?> callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSucceed(H result) {
            // On success the callback gets the response data and its message. The raw callback
            // makes this an unchecked call, which the annotation silences.
            callback.onResult(new ApiResult<>(result.getData(), new ResultStatus(ResultStatus.SUCCESS, result.getRespMsg())));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onFail(Exception e) {
            // A null exception gives an empty message; otherwise getMessage() is passed on as it
            // is, so the message may itself be null. The data is always null here.
            callback.onResult(new ApiResult<>(null, new ResultStatus("-1", e == null ? "" : e.getMessage())));
        }
    }

    /**
     * Every request in this class ends here, directly or through an alias, so each one goes as a
     * POST with EasyHttp bound to the owner.
     */
    private void post(@NonNull IRequestApi api, OnHttpListener<?> answer) {
        EasyHttp.post(owner).api(api).request(answer);
    }

    //++ banners and user info ++//

    public void requestBanners(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        // The only banner method that sends the request itself; the six banner methods below all
        // forward here with the same request and callback.
        post(request, new Answer<HttpData<BannerApi.Response>>(callback) {});
    }

    public void requestBanner(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        requestBanners(request, callback);
    }

    public void getBanner(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        requestBanners(request, callback);
    }

    public void getBanners(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        requestBanners(request, callback);
    }

    public void loadBanner(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        requestBanners(request, callback);
    }

    public void fetchBanners(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        requestBanners(request, callback);
    }

    public void fetchBanner(BannerApi.Request request, ApiResult.ResourceCallback<BannerApi.Response> callback) {
        requestBanners(request, callback);
    }

    public void fetchNotice(NoticeApi.Request request, ApiResult.ResourceCallback<List<NoticeApi.NoticeItem>> callback) {
        // The data is parsed as a list, so the callback receives List<NoticeApi.NoticeItem> with
        // no wrapper type around it.
        post(request, new Answer<HttpData<List<NoticeApi.NoticeItem>>>(callback) {});
    }

    public void requestUserInfo(ApiResult.ResourceCallback<UserInfoApi.Response> callback) {
        // Takes no request from the caller: a fresh UserInfoApi.Request is built on each call.
        // fetchUserInfo, getUserInfo and loadUserInfo all forward here.
        post(new UserInfoApi.Request(), new Answer<HttpData<UserInfoApi.Response>>(callback) {});
    }

    public void fetchUserInfo(ApiResult.ResourceCallback<UserInfoApi.Response> callback) {
        requestUserInfo(callback);
    }

    public void getUserInfo(ApiResult.ResourceCallback<UserInfoApi.Response> callback) {
        requestUserInfo(callback);
    }

    public void loadUserInfo(ApiResult.ResourceCallback<UserInfoApi.Response> callback) {
        requestUserInfo(callback);
    }

    public void getProfile(ProfileApi.Request request, ApiResult.ResourceCallback<ProfileApi.Response> callback) {
        post(request, new Answer<HttpData<ProfileApi.Response>>(callback) {});
    }

    public void requestMenuList(QueryMenuListApi.Request request, ApiResult.ResourceCallback<List<QueryMenuListApi.Response>> callback) {
        // Parsed as a list of Response items, so the callback's type must be a List as well.
        post(request, new Answer<HttpData<List<QueryMenuListApi.Response>>>(callback) {});
    }

    public void requestCustomerService(CustomerServiceApi.Request request, ApiResult.ResourceCallback<CustomerServiceApi.Response> callback) {
        post(request, new Answer<HttpData<CustomerServiceApi.Response>>(callback) {});
    }

    //++ settings ++//

    public void requestChangePassword(ChangePasswordApi.Request request, ApiResult.ResourceCallback<ChangePasswordApi.Response> callback) {
        // The settings calls below each send their request as given and map the answer the same
        // way; none of them touches any state in this class.
        post(request, new Answer<HttpData<ChangePasswordApi.Response>>(callback) {});
    }

    public void changePhone(ChangePhoneApi.Request request, ApiResult.ResourceCallback<ChangePhoneApi.Response> callback) {
        post(request, new Answer<HttpData<ChangePhoneApi.Response>>(callback) {});
    }

    public void requestVerificationCode(VerificationCodeApi.Request request, ApiResult.ResourceCallback<VerificationCodeApi.Response> callback) {
        post(request, new Answer<HttpData<VerificationCodeApi.Response>>(callback) {});
    }

    public void requestYuYinCode(YuYinCodeApi.Request request, ApiResult.ResourceCallback<YuYinCodeApi.Response> callback) {
        post(request, new Answer<HttpData<YuYinCodeApi.Response>>(callback) {});
    }

    public void logout(LogoutApi.Request request, ApiResult.ResourceCallback<Object> callback) {
        // The data is typed only as Object, so the callback gets it without a specific model. The
        // same holds for bindAccount and addMerOrder.
        post(request, new Answer<HttpData<Object>>(callback) {});
    }

    public void updateGender(GenderApi.Request request, ApiResult.ResourceCallback<GenderApi.Response> callback) {
        post(request, new Answer<HttpData<GenderApi.Response>>(callback) {});
    }

    public void updateNickname(NickNameApi.Request request, ApiResult.ResourceCallback<NickNameApi.Response> callback) {
        post(request, new Answer<HttpData<NickNameApi.Response>>(callback) {});
    }

    public void submitCertification(CertificationApi.Request request, ApiResult.ResourceCallback<CertificationApi.Response> callback) {
        post(request, new Answer<HttpData<CertificationApi.Response>>(callback) {});
    }

    //++ wallet ++//

    public void getMyWallet(GetMyWalletApi.Request request, ApiResult.ResourceCallback<GetMyWalletApi.Response> callback) {
        // Wallet reads and account binding all go through post unchanged; the repository keeps no
        // wallet data between calls.
        post(request, new Answer<HttpData<GetMyWalletApi.Response>>(callback) {});
    }

    public void getPayAccount(GetPayAccountApi.Request request, ApiResult.ResourceCallback<GetPayAccountApi.Response> callback) {
        post(request, new Answer<HttpData<GetPayAccountApi.Response>>(callback) {});
    }

    public void requestWalletHistory(GetWalletHistoryApi.Request request, ApiResult.ResourceCallback<GetWalletHistoryApi.Response> callback) {
        post(request, new Answer<HttpData<GetWalletHistoryApi.Response>>(callback) {});
    }

    public void bindAccount(BindAccountApi.Request request, ApiResult.ResourceCallback<Object> callback) {
        post(request, new Answer<HttpData<Object>>(callback) {});
    }

    public void requestBindAccount(BindAccountApi.Request request, ApiResult.ResourceCallback<Object> callback) {
        // Alias of bindAccount; both send the same request.
        bindAccount(request, callback);
    }

    public void requestBankList(BankListApi.Request request, ApiResult.ResourceCallback<BankListApi.Response> callback) {
        post(request, new Answer<HttpData<BankListApi.Response>>(callback) {});
    }

    public void requestCourierDeposit(CourierDepositApi.Request request, ApiResult.ResourceCallback<CourierDepositApi.Response> callback) {
        post(request, new Answer<HttpData<CourierDepositApi.Response>>(callback) {});
    }

    public void getOrderHistory(OrderHistoryApi.Request request, ApiResult.ResourceCallback<OrderHistoryApi.Response> callback) {
        post(request, new Answer<HttpData<OrderHistoryApi.Response>>(callback) {});
    }

    //++ insurance ++//

    public void getProductList(GetProductListApi.Request request, ApiResult.ResourceCallback<GetProductListApi.Response> callback) {
        post(request, new Answer<HttpData<GetProductListApi.Response>>(callback) {});
    }

    public void requestProducts(GetProductListApi.Request request, ApiResult.ResourceCallback<GetProductListApi.Response> callback) {
        // Alias of getProductList, which does the sending.
        getProductList(request, callback);
    }

    public void requestInsurePay(InsurePayApi.Request request, ApiResult.ResourceCallback<InsurePayApi.Response> callback) {
        post(request, new Answer<HttpData<InsurePayApi.Response>>(callback) {});
    }

    public void requestInsuranceHistory(InsuranceApi.Request request, ApiResult.ResourceCallback<InsuranceApi.Response> callback) {
        // requestInsurePay and requestInsuranceHistory send separate requests, and neither passes
        // a result to the other here.
        post(request, new Answer<HttpData<InsuranceApi.Response>>(callback) {});
    }

    //++ assigning by the team leader ++//

    public void getSiteCourierList(GetSiteCourierListApi.Request request, ApiResult.ResourceCallback<GetSiteCourierListApi.Response> callback) {
        // Each of the three team-leader calls is independent here: none waits for or reads
        // another's answer, so any ordering between them lives in the calling screen.
        post(request, new Answer<HttpData<GetSiteCourierListApi.Response>>(callback) {});
    }

    public void assignOrderByLeader(AssignOrderByLeaderApi.Request request, ApiResult.ResourceCallback<AssignOrderByLeaderApi.Response> callback) {
        post(request, new Answer<HttpData<AssignOrderByLeaderApi.Response>>(callback) {});
    }

    public void getCourierOrderRoute(GetCourierOrderRouteApi.Request request, ApiResult.ResourceCallback<GetCourierOrderRouteApi.Response> callback) {
        post(request, new Answer<HttpData<GetCourierOrderRouteApi.Response>>(callback) {});
    }

    //++ orders the courier enters for a merchant ++//

    public void getMerInfo(GetMerInfoApi.Request request, ApiResult.ResourceCallback<GetMerInfoApi.Response> callback) {
        // getMerInfo, getServicePrice and addMerOrder are likewise independent; the caller keeps
        // any order between them.
        post(request, new Answer<HttpData<GetMerInfoApi.Response>>(callback) {});
    }

    public void getServicePrice(GetServicePriceApi.Request request, ApiResult.ResourceCallback<GetServicePriceApi.Response> callback) {
        post(request, new Answer<HttpData<GetServicePriceApi.Response>>(callback) {});
    }

    public void addMerOrder(AddMerOrderApi.Request request, ApiResult.ResourceCallback<Object> callback) {
        post(request, new Answer<HttpData<Object>>(callback) {});
    }

    public void fetchIncome(IncomeApi.Request request, ApiResult.ResourceCallback<IncomeApi.Response> callback) {
        post(request, new Answer<HttpData<IncomeApi.Response>>(callback) {});
    }

    public void getQiNiuToken(String key, int type, ApiResult.ResourceCallback<GetQiNiuTokenApi.Response> callback) {
        // Builds its request from the given key and type instead of taking a prepared request
        // object.
        post(new GetQiNiuTokenApi.Request(key, type), new Answer<HttpData<GetQiNiuTokenApi.Response>>(callback) {});
    }
}
