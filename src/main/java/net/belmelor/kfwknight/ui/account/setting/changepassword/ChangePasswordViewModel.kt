/*
 * Runs the account requests for this screen (banners, user info and password change) through an
 * AccountRepository. The activity registers it as a lifecycle observer, and its onCreate builds
 * the repository from the owner. Until that happens, every load method does nothing because each
 * one reaches the repository through ?. Each callback passes a failure's message to Toaster.show. Only
 * successful responses are published to the matching MutableResult for observers.
 */
package net.belmelor.kfwknight.ui.account.setting.changepassword

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result

import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.ChangePasswordApi
import net.belmelor.net.api.UserInfoApi

import result.ApiResult

class ChangePasswordViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Stays null until onCreate runs, and is rebuilt if onCreate runs again with a new owner.
     */
    private var repository: AccountRepository? = null

    private val bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    /**
     * Same instance as userInfoResult, so observers see every value loadUserInfo sets.
     */
    val userInfoResultExposed: MutableResult<ApiResult<UserInfoApi.Response>> = this@ChangePasswordViewModel.userInfoResult
    private val changePasswordResult = MutableResult<ApiResult<ChangePasswordApi.Response>>()
    val changePasswordResultExposed: MutableResult<ApiResult<ChangePasswordApi.Response>> = this@ChangePasswordViewModel.changePasswordResult

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
        repository = AccountRepository(owner)
    }

    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        repository?.requestBanners(request) { apiResult ->
            if (apiResult.status.isSuccess) {
                // data is cast to BannerApi.Response. A null banner_data sets nothing, so
                // observers keep the last list they received.
                val savedBanners = (apiResult.data as BannerApi.Response).banner_data
                if (savedBanners != null) {
                    bannerResult.setValue(savedBanners)
                }
            } else {
                Toaster.show(apiResult.status.message)
            }
        }
    }

    fun loadUserInfo() {
        repository?.requestUserInfo { apiResult ->
            if (apiResult.status.isSuccess) {
                userInfoResult.setValue(apiResult)
            } else {
                Toaster.show(apiResult.status.message)
            }
        }
    }

    /**
     * Does no checking of its own; the activity has already rejected an empty old password, a new
     * one under 6 characters and identical passwords.
     */
    fun changePassword(userId: Int, oldPassword: String, newPassword: String) {
        val request = ChangePasswordApi.Request(userId, oldPassword, newPassword)
        repository?.requestChangePassword(request) { apiResult ->
            if (apiResult.status.isSuccess) {
                changePasswordResult.setValue(apiResult)
            } else {
                Toaster.show(apiResult.status.message)
            }
        }
    }

    /**
     * Returns the same banner holder, typed as Result rather than MutableResult.
     */
    fun getBannerResult(): Result<List<BannerApi.BannerBean>> {
        return bannerResult
    }
}
