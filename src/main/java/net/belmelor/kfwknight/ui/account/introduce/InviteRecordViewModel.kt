/*
 * Keeps banner and user-info results for observers and loads them through an AccountRepository
 * that exists only after this view model's onCreate(owner) has run as a lifecycle observer. Until
 * then both request methods are no-ops. Responses pass through private handlers that publish
 * successful data and send the status message to Toaster.show on failure.
 */
package net.belmelor.kfwknight.ui.account.introduce

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import result.ApiResult
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.UserInfoApi

class InviteRecordViewModel : ViewModel(), DefaultLifecycleObserver {

    private val bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()

    /**
     * Stays null until onCreate(owner), so an earlier call to a request method sends nothing.
     */
    private var repository: AccountRepository? = null

    /**
     * Handle banner API result
     */
    private fun handleBannerResult(result: ApiResult<*>) {
        if (result.getStatus().isSuccess()) {
            // A successful banner result must hold a BannerApi.Response, or this cast throws.
            val response = result.getResult() as BannerApi.Response
            // Missing banner_data leaves observers with the previous list.
            response.banner_data?.let { bannerResult.setValue(it) }
        } else {
            Toaster.show(result.getStatus().getMessage())
        }
    }

    /**
     * Expose Result<> to observers
     */
    fun getBannerResult(): Result<List<BannerApi.BannerBean>> = bannerResult

    /**
     * Expose Result<> for UserInfo
     */
    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResult

    /**
     * Handle user info API result
     */
    private fun handleUserInfoResult(result: ApiResult<UserInfoApi.Response>) {
        if (result.getStatus().isSuccess()) {
            // Publishes the full ApiResult, status included, only on success.
            userInfoResult.setValue(result)
        } else {
            Toaster.show(result.getStatus().getMessage())
        }
    }

    /**
     * Request banner data using repository
     */
    fun requestBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request().apply {
            this.user_id = userId
            this.city = city
            this.district = district
        }

        repository?.loadBanner(request) { result ->
            handleBannerResult(result)
        }
    }

    fun requestUserInfo() {
        repository?.loadUserInfo { result ->
            handleUserInfoResult(result)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Creates a fresh repository bound to the given owner each time onCreate runs.
        repository = AccountRepository(owner)
    }
}
