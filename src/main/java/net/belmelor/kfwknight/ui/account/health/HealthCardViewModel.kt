/*
 * Fetches banner and user-info data through an AccountRepository and publishes successful results
 * to observable holders for the page. The repository is built only in onCreate, when the view
 * model is registered as a lifecycle observer, so requestBanner and loadUserInfo do nothing before
 * then. Each request passes a callback; on success the callback posts the data, and on failure it
 * passes the status message to Toaster.show and leaves the held value unchanged.
 */
package net.belmelor.kfwknight.ui.account.health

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

class HealthCardViewModel : ViewModel(), DefaultLifecycleObserver {
    private val bannerResult: MutableResult<List<BannerApi.BannerBean>> = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult: MutableResult<ApiResult<UserInfoApi.Response>> = MutableResult<ApiResult<UserInfoApi.Response>>()
    private var bannerRepository: AccountRepository? = null
    /**
     * Exposes the banner list as a read-only Result, while userInfoLiveData below hands out the
     * mutable holder itself.
     */
    val getBannerResult: Result<List<BannerApi.BannerBean>>
        get() = this.bannerResult
    val userInfoLiveData: MutableResult<ApiResult<UserInfoApi.Response>> = this.userInfoResult
    fun requestBanner(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request().also {
            it.user_id = userId
            it.city = city
            it.district = district
        }
        bannerRepository?.getBanner(request, this::onBannerResult)
    }
    fun loadUserInfo() {
        bannerRepository?.getUserInfo(this::onUserInfoResult)
    }
    private fun onBannerResult(response: ApiResult<BannerApi.Response>) {
        if (response.status.isSuccess) {
            val result = response.data.banner_data
            // A successful reply with null banner_data posts nothing, so observers keep any
            // earlier list.
            if (result != null) {
                bannerResult.value = result
            }
        } else {
            Toaster.show(response.status.message)
        }
    }
    private fun onUserInfoResult(response: ApiResult<UserInfoApi.Response>) {
        if (response.status.isSuccess) {
            this.userInfoResult.value = response
        } else {
            Toaster.show(response.status.message)
        }
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        bannerRepository = AccountRepository(owner)
    }
}
