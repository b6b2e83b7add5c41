/*
 * Loads banner and user-info data for the upload detail page through an AccountRepository and
 * posts successful results to observable holders. The repository exists only after onCreate, which
 * runs once the view model is registered as a lifecycle observer; until then requestBanner and
 * loadUserInfo return without sending anything. Replies come back through the private callbacks,
 * which post data on success and pass the status message to Toaster.show on failure, leaving held values
 * untouched.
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

class HealthCardUploadDetailViewModel : ViewModel(), DefaultLifecycleObserver {
    private val bannerResult: MutableResult<List<BannerApi.BannerBean>> = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult: MutableResult<ApiResult<UserInfoApi.Response>> = MutableResult<ApiResult<UserInfoApi.Response>>()
    private var bannerRepository: AccountRepository? = null
    /**
     * Read-only view of the banner list; userInfoLiveData, by contrast, exposes the mutable
     * holder.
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
            // A successful reply whose banner_data is null posts nothing, so any earlier list
            // stays.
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
     * Builds the repository from the owner; before this, bannerRepository is null.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        bannerRepository = AccountRepository(owner)
    }
}
