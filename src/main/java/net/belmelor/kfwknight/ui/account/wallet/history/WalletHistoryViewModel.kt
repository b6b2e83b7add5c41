/*
 * Holds the banner list and user info results for the wallet history page, filled through an
 * AccountRepository that exists only after onCreate runs with a lifecycle owner. The load methods
 * build their requests and forward the repository callbacks to the companion handlers, which write
 * the mutable results. Observers read banners as a read-only Result. Before onCreate the
 * repository is null, and both loads return without sending any request.
 */
package net.belmelor.kfwknight.ui.account.wallet.history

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

/**
 * Wallet history page ViewModel。
 *
 * 持有 banner 与用户信息的请求结果。
 */
class WalletHistoryViewModel : ViewModel(), DefaultLifecycleObserver {
    private val bannerResult =
        MutableResult<List<BannerApi.BannerBean>>()

    private val userInfoResult =
        MutableResult<ApiResult<UserInfoApi.Response>>()

    private var accountRepository: AccountRepository? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Built from the owner here because no owner is available at construction, so until this
        // runs accountRepository stays null.
        accountRepository = AccountRepository(owner)
    }

    val banners: Result<List<BannerApi.BannerBean>>
        get() = bannerResult

    /**
     * Unlike banners, this hands out the MutableResult itself, so the page may also write to it.
     */
    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> {
        return userInfoResult
    }

    fun loadUserInfo() {
        accountRepository?.requestUserInfo { apiResult ->
            handleUserInfoResult(this, apiResult)
        }
    }

    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        // city and district may be null and are copied into the request as given.
        request.city = city
        request.district = district
        accountRepository?.requestBanners(request) { apiResult ->
            handleBannerResult(this, apiResult)
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        // 成功时发布 banner 列表，失败时提示错误信息。
        private fun handleBannerResult(
            model: WalletHistoryViewModel,
            apiResult: ApiResult<*>,
        ) {
            if (apiResult.getStatus().isSuccess()) {
                // Assumes a successful payload is a BannerApi.Response, and any other type throws
                // ClassCastException here.
                val data = (apiResult.getData() as BannerApi.Response).banner_data
                if (data != null) {
                    model.bannerResult.setValue(data)
                }
            } else {
                Toaster.show(apiResult.getStatus().getMessage())
            }
        }

        // 成功时转发完整结果，失败时提示错误信息。
        private fun handleUserInfoResult(
            model: WalletHistoryViewModel,
            apiResult: ApiResult<UserInfoApi.Response>,
        ) {
            if (apiResult.getStatus().isSuccess()) {
                model.userInfoResult.setValue(apiResult)
            } else {
                Toaster.show(apiResult.getStatus().getMessage())
            }
        }
    }
}
