/*
 * Loads the account screen's data (banners, user info, menu list and customer-service contact)
 * through an AccountRepository and publishes each result in its own MutableResult for the screen
 * to observe. The repository is built only in onCreate from the lifecycle owner. Until then, every
 * fetch method sends nothing, because each call goes through the safe call on the repository. A
 * successful response is stored. A failure only shows the status message as a toast and leaves the
 * previous value in place. Banners act as a per-view-model cache: once a non-empty list is held,
 * later banner fetches return at once.
 */
package net.belmelor.kfwknight.ui.account

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.CustomerServiceApi
import net.belmelor.net.api.QueryMenuListApi
import net.belmelor.net.api.UserInfoApi
import result.ApiResult

class AccountViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Null until onCreate. Each fetch method reaches it through ?., so a call made earlier sends
     * no request and gives no error.
     */
    private var repository: AccountRepository? = null

    private val banners = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    /**
     * This is the same instance as userInfoResult. The getter hands out the writable object
     * itself, so callers and the callbacks below share one value.
     */
    private val userInfoResultLive: MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResult
    private val menuListResult = MutableResult<ApiResult<List<QueryMenuListApi.Response>>>()
    private val menuListResultLive: MutableResult<ApiResult<List<QueryMenuListApi.Response>>> = menuListResult
    private val customerServiceResult = MutableResult<ApiResult<CustomerServiceApi.Response>>()
    private val customerServiceResultLive: MutableResult<ApiResult<CustomerServiceApi.Response>> = customerServiceResult

    /**
     * Banners are exposed as the read-only Result type. The other three getters return their
     * MutableResult directly.
     */
    fun getBanners(): Result<List<BannerApi.BannerBean>> = banners

    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResultLive

    fun getMenuListResult(): MutableResult<ApiResult<List<QueryMenuListApi.Response>>> = menuListResultLive

    fun getCustomerServiceResult(): MutableResult<ApiResult<CustomerServiceApi.Response>> = customerServiceResultLive

    fun fetchMenuList() {
        val request = QueryMenuListApi.Request("published", 1)
        repository?.requestMenuList(request) { response ->
            if (response.status.isSuccess) {
                menuListResult.value = response
            } else {
                Toaster.show(response.status.message)
            }
        }
    }

    /**
     * A request is sent only for a positive id. A null, zero or negative id does nothing and keeps
     * whatever value was there before.
     */
    fun fetchCustomerService(userId: Int?) {
        if (userId != null && userId > 0) {
            val request = CustomerServiceApi.Request()
            request.setUser_id(userId)
            repository?.requestCustomerService(request) { response ->
                if (response.status.isSuccess) {
                    customerServiceResult.value = response
                } else {
                    Toaster.show(response.status.message)
                }
            }
        }
    }

    fun fetchBanners(userId: Int, city: String?, district: String?) {
        // A non-empty list already held stops the request. No value yet, or an empty list, lets it
        // through. For example, the first call sends a request; once three banners have arrived, a
        // second call returns here.
        banners.value?.let {
            if (it.isNotEmpty())
                return
        }


        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        repository?.requestBanners(request) { response ->
            if (response.status.isSuccess) {
                // If a successful response has a null banner list, nothing is stored, so the check
                // above lets the next call try again.
                response.data.banner_data?.let {
                    banners.value = it
                }
            } else {
                Toaster.show(response.status.message)
            }
        }
    }

    fun fetchUserInfo() {
        repository?.requestUserInfo { response ->
            if (response.status.isSuccess) {
                userInfoResult.value = response
            } else {
                Toaster.show(response.status.message)
            }
        }
    }

    /**
     * The repository is created from the owner whose lifecycle this observer receives. Fetches
     * only start working after this callback.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = AccountRepository(owner)
    }
}
