/*
 * Backs the change-phone screen. Each public request method builds an API request and hands it to
 * AccountRepository with a callback; the callback publishes the result into a MutableResult that
 * the activity observes. The repository is created only in the lifecycle onCreate, and until then
 * every request does nothing. Failed user info, verification code, voice code and banner responses
 * are passed to Toaster.show instead of being published. The change-phone result is always published,
 * whether it succeeded or failed.
 */
package net.belmelor.kfwknight.ui.account.setting.changephone

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result

import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.ChangePhoneApi
import net.belmelor.net.api.UserInfoApi
import net.belmelor.net.api.VerificationCodeApi
import net.belmelor.net.api.YuYinCodeApi

import result.ApiResult

class ChangePhoneViewModel : ViewModel(), DefaultLifecycleObserver {
    // 首页轮播图缓存
    private val bannerResultMutable = MutableResult<List<BannerApi.BannerBean>>()
    private var repository: AccountRepository?= null

    fun getBannerResult(): Result<List<BannerApi.BannerBean>> = bannerResultMutable

    private val userInfoResultMutable = MutableResult<ApiResult<UserInfoApi.Response>>()
    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResultMutable

    private val verificationCodeResultMutable =
        MutableResult<ApiResult<VerificationCodeApi.Response>>()
    fun getVerificationCodeResult(): MutableResult<ApiResult<VerificationCodeApi.Response>> = verificationCodeResultMutable

    private val yuYinCodeResultMutable =
        MutableResult<ApiResult<YuYinCodeApi.Response?>>()
    fun getYuYinCodeResult(): MutableResult<ApiResult<YuYinCodeApi.Response?>> = yuYinCodeResultMutable

    private val changePhoneResultMutable =
        MutableResult<ApiResult<ChangePhoneApi.Response>>()
    fun getChangePhoneResult(): MutableResult<ApiResult<ChangePhoneApi.Response>> = changePhoneResultMutable

    /**
     * Only successes reach observers, so on failure the activity's observer is not called.
     */
    private fun onYuYinCodeResult(result: ApiResult<YuYinCodeApi.Response?>) {
        if (result.status.isSuccess) {
            yuYinCodeResultMutable.value = result
        } else {
            Toaster.show(result.status.message)
        }
    }

    /**
     * Publishes both outcomes, which is why the activity's handler has to read the failure message
     * itself.
     */
    private fun onChangePhoneResult(result: ApiResult<ChangePhoneApi.Response>) {
        changePhoneResultMutable.value = result
    }

    private fun onBannerResult(result: ApiResult<BannerApi.Response>) {
        if (result.status.isSuccess) {
            val body = result.data
            // A null banner list leaves the previously published list unchanged.
            val bannerData: List<BannerApi.BannerBean>? = body.banner_data
            bannerData?.let { bannerResultMutable.value = it }
        } else {
            Toaster.show(result.status.message)
        }
    }

    private fun onUserInfoResult(result: ApiResult<UserInfoApi.Response>) {
        if (result.status.isSuccess) {
            userInfoResultMutable.value = result
        } else {
            Toaster.show(result.status.message)
        }
    }

    private fun onVerificationCodeResult(result: ApiResult<VerificationCodeApi.Response>) {
        if (result.status.isSuccess) {
            verificationCodeResultMutable.value = result
        } else {
            Toaster.show(result.status.message)
        }
    }

    fun changePhone(
        userId: Int,
        code: String,
        idCard: String,
        oldMobile: String,
        newMobile: String
    ) {
        // The arguments are passed in the same positional order as the parameters.
        val request: ChangePhoneApi.Request =
            ChangePhoneApi.Request(userId, code, idCard, oldMobile, newMobile)
        repository?.changePhone(request) { onChangePhoneResult(it) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The repository is built from the lifecycle owner passed in. Before this runs, repository
        // is null and every ?. call is skipped.
        repository = AccountRepository(owner)
    }

    /**
     * 请求首页轮播图数据
     */
    fun loadBanner(user_id: Int, city: String?, district: String?) {
        val request: BannerApi.Request = BannerApi.Request()
        request.user_id = user_id
        request.city = city
        request.district = district
        repository?.requestBanner(request) { onBannerResult(it) }
    }

    fun requestUserInfo() {
        repository?.requestUserInfo { onUserInfoResult(it) }
    }

    /**
     * 请求验证码
     */
    fun sendVerificationCode(mobile: String, imageCode: String, uuid: String) {
        val request: VerificationCodeApi.Request =
            VerificationCodeApi.Request(mobile, imageCode, uuid)
        repository?.requestVerificationCode(request) { onVerificationCodeResult(it) }
    }

    /**
     * 请求语音验证码
     */
    fun sendYuYinCode(mobile: String) {
        // Every voice request passes the same fixed second argument, 1.
        val request: YuYinCodeApi.Request = YuYinCodeApi.Request(mobile, 1)
        repository?.requestYuYinCode(request) { onYuYinCodeResult(it) }
    }
}
