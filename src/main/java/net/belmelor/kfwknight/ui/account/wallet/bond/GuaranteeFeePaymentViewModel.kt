/*
 * Backs the guarantee fee payment page with two observable results, a banner list and the user
 * info response, both filled by callbacks from an AccountRepository. The repository is only
 * created in onCreate, so the ViewModel must be registered as a lifecycle observer and reach
 * onCreate before loadUserInfo or loadBanners is called. Calls made earlier do nothing, because
 * the ?. on the null repository skips them. Each callback goes to a companion handler, which
 * publishes the value on success and otherwise passes the status message to Toaster.show.
 */
package net.belmelor.kfwknight.ui.account.wallet.bond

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
 * 保证金缴纳页 ViewModel。
 */
class GuaranteeFeePaymentViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Exposed read-only through banners, and only handleBannerResult writes it.
     */
    private val bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    private var accountRepository: AccountRepository? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        accountRepository = AccountRepository(owner)
    }

    val banners: Result<List<BannerApi.BannerBean>>
        get() = bannerResult

    /**
     * Returns the mutable holder itself, so callers can also set values on it.
     */
    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> {
        return userInfoResult
    }

    fun loadUserInfo() {
        accountRepository?.requestUserInfo { apiResult: ApiResult<UserInfoApi.Response> ->
            handleUserInfoResult(
                this,
                apiResult
            )
        }
    }

    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        accountRepository?.requestBanners(request) { apiResult: ApiResult<*> ->
            handleBannerResult(
                this,
                apiResult
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        private fun handleBannerResult(
            model: GuaranteeFeePaymentViewModel,
            apiResult: ApiResult<*>
        ) {
            if (apiResult.getStatus().isSuccess()) {
                // The payload is cast to BannerApi.Response. A null banner_data list publishes
                // nothing and leaves the previous value in place.
                val data = (apiResult.getData() as BannerApi.Response).banner_data
                if (data != null) {
                    model.bannerResult.setValue(data)
                }
            } else {
                Toaster.show(apiResult.getStatus().getMessage())
            }
        }

        private fun handleUserInfoResult(
            model: GuaranteeFeePaymentViewModel,
            apiResult: ApiResult<UserInfoApi.Response>
        ) {
            if (apiResult.getStatus().isSuccess()) {
                model.userInfoResult.setValue(apiResult)
            } else {
                Toaster.show(apiResult.getStatus().getMessage())
            }
        }
    }
}
