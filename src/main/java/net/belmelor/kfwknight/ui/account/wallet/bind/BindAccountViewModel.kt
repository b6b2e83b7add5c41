/*
 * Holds banner and user-info results for the bind-account screen and issues the requests through
 * an AccountRepository it creates when its lifecycle owner reaches onCreate. Responses come back
 * through static handlers in the companion, which publish successful data into the MutableResult
 * fields and pass failure messages to Toaster.show.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result

import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.UserInfoApi

import result.ApiResult

class BindAccountViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Null until onCreate(owner) runs; any request made before then is skipped by the safe call
     * without an error or a message.
     */
    private var accountRepository: AccountRepository? = null

    private val _bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    val bannerResult: Result<List<BannerApi.BannerBean>>
        get() = _bannerResult

    /**
     * The whole ApiResult is published, and only for successful responses; failures never reach
     * observers.
     */
    private val _userInfoResult = MutableResult<ApiResult<UserInfoApi.Response?>>()
    val userInfoResult: MutableResult<ApiResult<UserInfoApi.Response?>> = _userInfoResult

    // 请求banner配置
    fun requestBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        accountRepository?.getBanner(request) { response ->
            onBannerResponse(
                this,
                response
            )
        }
    }

    fun requestUserInfo() {
        accountRepository?.getUserInfo { response ->
            onUserInfoResponse(
                this,
                response
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        accountRepository = AccountRepository(owner)
    }

    companion object {
        /**
         * A successful response with null banner_data leaves bannerResult untouched, so observers
         * keep the previous list.
         */
        private fun onBannerResponse(model: BindAccountViewModel, response: ApiResult<*>) {
            if (response.status.isSuccess) {
                val data = response.data as BannerApi.Response
                val bannerData = data.banner_data
                if (bannerData != null) {
                    model._bannerResult.setValue(bannerData)
                }
            } else {
                Toaster.show(response.status.message)
            }
        }

        private fun onUserInfoResponse(model: BindAccountViewModel, response: ApiResult<UserInfoApi.Response?>) {
            if (response.status.isSuccess) {
                model._userInfoResult.setValue(response)
            } else {
                Toaster.show(response.status.message)
            }
        }
    }
}
