/*
 * Requests banner and user-info data for the upload page through an AccountRepository and keeps
 * successful results in observable holders. onCreate, triggered when the activity registers this
 * view model as a lifecycle observer, creates the repository; any requestBanner or loadUserInfo
 * call before that is skipped by the null-safe call. Each reply reaches a private callback that
 * posts data when the status is successful, or passes the status message to Toaster.show and leaves the
 * held value as it was.
 */
package net.belmelor.kfwknight.ui.account.health.upload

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

class HealthCardUploadViewModel : ViewModel(), DefaultLifecycleObserver {
    private val bannerResult: MutableResult<List<BannerApi.BannerBean>> = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult: MutableResult<ApiResult<UserInfoApi.Response>> = MutableResult<ApiResult<UserInfoApi.Response>>()
    private var bannerRepository: AccountRepository? = null
    /**
     * Gives observers a read-only Result, whereas userInfoLiveData hands out the mutable holder
     * directly.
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
            // On success with null banner_data nothing is posted, so observers keep the previous
            // list.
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
    /**
     * Until this runs bannerRepository is null and both request methods do nothing.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        bannerRepository = AccountRepository(owner)
    }
}
