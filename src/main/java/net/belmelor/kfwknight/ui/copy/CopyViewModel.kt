/*
 * Loads banners through AccountRepository and publishes them as a read-only observable result. The
 * repository exists only after onCreate, which runs once the view model observes an owner's
 * lifecycle. Until then, loadBanners skips its request without any error.
 */
package net.belmelor.kfwknight.ui.copy

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import result.ApiResult

class CopyViewModel : ViewModel(), DefaultLifecycleObserver {
    private var repository: AccountRepository? = null
    private val banners = MutableResult<List<BannerApi.BannerBean?>>()
    /**
     * On success the payload is cast to BannerApi.Response, and a null banner list leaves the last
     * published value unchanged; on failure the status message is passed to Toaster.show.
     */
    private fun handleBannerResult(
        model: CopyViewModel,
        result: ApiResult<*>
    ) {
        if (result.getStatus().isSuccess()) {
            val response = result.getData() as BannerApi.Response
            if (response.banner_data != null) {
                model.banners.setValue(response.banner_data)
            }
        } else {
            Toaster.show(result.getStatus().getMessage())
        }
    }

    val getBanners: Result<List<BannerApi.BannerBean?>>
        get() = banners

    fun loadBanners(user_id: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = user_id
        request.city = city
        request.district = district
        repository?.requestBanners(request) { result ->
            handleBannerResult(
                this@CopyViewModel,
                result
            )
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = AccountRepository(owner)
    }
}
