/*
 * Backs the account settings screen. Once this is registered as a lifecycle observer, its onCreate
 * builds an AccountRepository. The request methods pass callbacks to that repository, and
 * successful replies are published into MutableResult holders that the screen reads through the
 * getters. For failed gender, banner and user-info replies, nothing is published and the status
 * message goes to Toaster.show instead. Until onCreate has run, repository is null and every request is
 * skipped without any callback.
 */
package net.belmelor.kfwknight.ui.account.setting

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.GenderApi
import net.belmelor.net.api.LogoutApi
import net.belmelor.net.api.UserInfoApi
import result.ApiResult

class SettingsViewModel : ViewModel(), DefaultLifecycleObserver {

    private val bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    private val logoutResult = MutableResult<Boolean>()
    private val genderResult = MutableResult<ApiResult<GenderApi.Response>>()

    private var repository : AccountRepository? = null

    fun getBannerResult(): Result<List<BannerApi.BannerBean>> {
        return bannerResult
    }

    fun getLogoutResult() : MutableResult<Boolean> {
        return logoutResult
    }

    fun getGenderResult() : MutableResult<ApiResult<GenderApi.Response>> {
        return genderResult
    }

    fun getUserInfoResult() : MutableResult<ApiResult<UserInfoApi.Response>> {
        return userInfoResult
    }

    fun logout() {
        // Nothing is sent when the session has no user or the user has no userId. Only a
        // successful reply sets logoutResult, and a failure leaves it untouched.
        val userInfo: UserInfo? = UserSession.getInstance().getUserInfo().value
        userInfo?.userId?.toInt()?.let { userId ->
            repository?.logout(LogoutApi.Request(userId)) { onLogoutResult(it) }
        }
    }

    private fun onLogoutResult(result: ApiResult<*>) {
        if(result.status.isSuccess) {
            logoutResult.value = true
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository  = AccountRepository(owner)
    }

    fun requestGender(selected: Int) {
        // The selected value goes into GenderApi.Request unchanged, and the published value is the
        // whole ApiResult rather than just the new gender.
        repository?.updateGender(GenderApi.Request(selected)) {onGenderResult(it) }
    }

    private fun onGenderResult(result: ApiResult<GenderApi.Response>) {
        if(result.status.isSuccess) {
             genderResult.value = result
        } else {
            Toaster.show(result.status.message)
        }
    }

    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request().apply {
            this.user_id = userId
            this.city = city
            this.district = district
        }
        repository?.loadBanner(request) { onBannerResult(it) }
    }

    private fun onBannerResult(result: ApiResult<BannerApi.Response>) {
        if (result.status.isSuccess) {
            // A successful reply whose banner_data is null publishes nothing, so observers keep
            // the previous list.
            result.data.banner_data?.let { bannerResult.value = it }
        } else {
            Toaster.show(result.status.message)
        }
    }

    fun requestUserInfo() {
        repository?.loadUserInfo { onUserInfoResult(it) }
    }

    private fun onUserInfoResult(result: ApiResult<UserInfoApi.Response>) {
        if (result.status.isSuccess) {
            userInfoResult.value = result
        } else {
            Toaster.show(result.status.message)
        }
    }
}
