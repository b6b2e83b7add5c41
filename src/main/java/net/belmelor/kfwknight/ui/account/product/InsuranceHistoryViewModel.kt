/*
 * Loads banners and insurance history through an AccountRepository and publishes successful
 * results to observers. The repository only exists after the lifecycle owner this observer is
 * added to reaches onCreate, so load calls made earlier are silently dropped. Failed responses
 * never reach observers; their message is passed to Toaster.show instead.
 */
package net.belmelor.kfwknight.ui.account.product

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import result.ApiResult
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.InsuranceApi

/**
 * 保险历史与 Banner 共用 ViewModel
 */
class InsuranceHistoryViewModel : ViewModel(), DefaultLifecycleObserver {
    private val bannerResult = MutableResult<List<BannerApi.BannerBean>>()
    val bannerData: Result<List<BannerApi.BannerBean>>
        get() = bannerResult
    private var repository: AccountRepository? = null

    private val insuranceResult = MutableResult<ApiResult<InsuranceApi.Response>>()
    val insuranceLiveData: MutableResult<ApiResult<InsuranceApi.Response>> = insuranceResult

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Built from the lifecycle owner; each onCreate replaces the previous repository.
        repository = AccountRepository(owner)
    }

    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        repository?.requestBanners(request) { apiResultHolder ->
            onBannerResponse(apiResultHolder)
        }
    }

    private fun onBannerResponse(apiResultHolder: ApiResult<BannerApi.Response>) {
        if (apiResultHolder.status.isSuccess) {
            val data = apiResultHolder.data.banner_data
            // A successful response with null banner_data publishes nothing, so observers keep the
            // previous list.
            data?.let {
                bannerResult.setValue(it)
            }
        } else {
            Toaster.show(apiResultHolder.status.message)
        }
    }

    fun loadInsurances(userId: Int) {
        val request = InsuranceApi.Request(userId)
        repository?.requestInsuranceHistory(request) { result ->
            onInsuranceResponse(result)
        }
    }

    private fun onInsuranceResponse(result: ApiResult<InsuranceApi.Response>) {
        if (result.status.isSuccess) {
            // Unlike banners, the whole ApiResult is forwarded, so observers check status and data
            // themselves.
            insuranceResult.setValue(result) // 传递整个 ApiResult
        } else {
            // A null status message falls back to a fixed failure text.
            Toaster.show(result.status.message ?: "请求失败")
        }
    }

}
