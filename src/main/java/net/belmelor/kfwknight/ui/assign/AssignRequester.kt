/*
 * Fetches banner data and exposes it as a read-only observable result while also observing a
 * lifecycle. The repository is built from the lifecycle owner in onCreate, so this object must be
 * registered as an observer and created before requestBanner has any effect. Successful responses
 * publish the banner list; failures show a short toast.
 */
package net.belmelor.kfwknight.ui.assign

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import result.ApiResult
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi

class AssignRequester : ViewModel(), DefaultLifecycleObserver {

  /**
   * Stays null until onCreate, and requestBanner uses a safe call, so earlier requests are
   * silently dropped.
   */
  private var accountRepository: AccountRepository? = null
  private val mutableBannerResult = MutableResult<List<BannerApi.BannerBean>>()

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
    accountRepository = AccountRepository(owner)
  }

  val bannerResult: Result<List<BannerApi.BannerBean>>
    get() = mutableBannerResult

  private fun handleBannerResponse(result: ApiResult<*>) {
    if (result.responseStatus.isSuccess) {
      (result.data as BannerApi.Response).banner_data?.let {
        mutableBannerResult.value = it
      }
    } else {
      ToastUtils.showShort(result.responseStatus.message)
    }
  }

  fun requestBanner(userId: Int, city: String?, district: String?) {
    val payload = BannerApi.Request().apply {
      user_id = userId
      this.city = city
      this.district = district
    }
    accountRepository?.requestBanner(payload) {
      handleBannerResponse(it)
    }
  }
}
