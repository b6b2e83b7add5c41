/*
 * Holds banner and user-info results for observers and fetches them through an AccountRepository.
 * The repository is created only when the view model receives onCreate as a lifecycle observer, so
 * requestBanners and requestUserInfo silently do nothing before that. Each request's callback goes
 * through a handler that publishes only successful data and otherwise passes the status message to
 * Toaster.show.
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

class IntroduceViewModel : ViewModel(), DefaultLifecycleObserver {

    private val bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()

    /**
     * Null until onCreate(owner) runs, and then bound to that owner.
     */
    private var repository: AccountRepository? = null

    /** Handle banner API result */
    private fun handleBannerResult(result: ApiResult<*>) {
        if (result.getStatus().isSuccess()) {
            // Assumes a successful banner result carries a BannerApi.Response; any other type
            // makes this cast throw.
            val response = result.getResult() as BannerApi.Response
            // A null banner list keeps the last published value in place.
            response.banner_data?.let { bannerResult.setValue(it) }
        } else {
            Toaster.show(result.getStatus().getMessage())
        }
    }

    /** Expose Result<> to observers */
    fun getBannerResult(): Result<List<BannerApi.BannerBean>> = bannerResult

    /** Expose Result<> for UserInfo */
    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResult

    /** Handle user info API result */
    private fun handleUserInfoResult(result: ApiResult<UserInfoApi.Response>) {
        if (result.getStatus().isSuccess()) {
            // The whole ApiResult is published, not only its response body.
            userInfoResult.setValue(result)
        } else {
            Toaster.show(result.getStatus().getMessage())
        }
    }

    /** Request banner data using repository */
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

    /** Request user info */
    fun requestUserInfo() {
        repository?.loadUserInfo { result ->
            handleUserInfoResult(result)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Every onCreate builds a new repository bound to the owner passed in.
        repository = AccountRepository(owner)
    }
}
