/*
 * Loads banner entries and the user's profile through AccountRepository, and publishes each
 * successful result into a MutableResult for the UI to observe. The repository exists only after
 * the lifecycle's onCreate callback, so any load call made earlier does nothing. A failed request
 * leaves the published values untouched and passes the status message to Toaster.show.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind.card

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import result.ApiResult

import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result

import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.UserInfoApi

class BindCardViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null until onCreate(owner) runs; every load reaches it through a safe call.
     */
    private var repository: AccountRepository? = null

    private val banners = MutableResult<List<BannerApi.BannerBean>>()

    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    /**
     * Same instance as userInfoResult, so observers of this property receive every value set
     * there.
     */
    val userInfoResultView=userInfoResult

    fun getBanners(): Result<List<BannerApi.BannerBean>> = banners

    fun loadBanners(type: Int, city: String?, district: String?) {
        val request = BannerApi.Request()

        request.user_id = type
        request.city = city
        request.district = district

        repository?.requestBanners(request) { result ->
            if (result.status.isSuccess) {
                val response: BannerApi.Response? = result.data

                // A null response or a null banner_data keeps whatever list was published before.
                response?.banner_data?.let { data ->
                    banners.setValue(data)
                }

            } else {
                Toaster.show(result.status.message)
            }
        }
    }

    fun loadUserInfo(){
        repository?.requestUserInfo{result->
            if (result.status.isSuccess) {
               userInfoResult.setValue(result)
            } else {
                Toaster.show(result.status.message)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = AccountRepository(owner)
    }

}
