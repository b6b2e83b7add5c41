/*
 * Holds observable banner and user-info results for the guarantee-fee success screen, filled from
 * AccountRepository callbacks. The repository is built in the lifecycle's onCreate. The hosting
 * activity must therefore register this object as an observer before loadBanners or loadUserInfo
 * can send any request. GuaranteeFeePaySucceedActivity only obtains and registers it, so neither
 * load is triggered there.
 */
package net.belmelor.kfwknight.ui.account.wallet.bond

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

class GuaranteeFeePaySucceedViewModel : ViewModel(), DefaultLifecycleObserver {

    private var repository: AccountRepository? = null

    private val banners = MutableResult<List<BannerApi.BannerBean>>()

    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    val userInfoResultView = userInfoResult

    fun getBanners(): Result<List<BannerApi.BannerBean>> = banners

    fun loadBanners(type: Int, city: String?, district: String?) {
        val request = BannerApi.Request()

        request.user_id = type
        request.city = city
        request.district = district

        // Runs only after onCreate has set the repository; otherwise the whole call is skipped.
        repository?.requestBanners(request) { result ->
            if (result.status.isSuccess) {
                val response: BannerApi.Response? = result.data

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
               // Stores the whole ApiResult, status included, not just its data; failed results
               // never reach userInfoResult.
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
