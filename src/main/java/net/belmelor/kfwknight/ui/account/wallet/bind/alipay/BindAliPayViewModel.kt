/*
 * Supplies banner and user-info data for the Alipay binding screen through observable results. The
 * activity registers it as a lifecycle observer, and onCreate builds the AccountRepository. Before
 * that, repo is null, so loadBanners and loadUserInfo do nothing. Successful responses are
 * published to MutableResult holders, and failures only show the status message as a toast.
 */
package net.belmelor.kfwknight.ui.account.wallet.bind.alipay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.UserInfoApi
import result.ApiResult

class BindAliPayViewModel : ViewModel(), DefaultLifecycleObserver {
    private var repo: AccountRepository? = null

    private val _bannersResult = MutableResult<List<BannerApi.BannerBean>>()

    /**
     * Exposes the banners as read-only Result so observers cannot push values.
     */
    fun getBanners(): Result<List<BannerApi.BannerBean>> {
        return _bannersResult
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repo = AccountRepository(owner)
    }

    fun loadBanners(
        userId: Int,
        city: String?,
        district: String?,
    ) {
        val req =
            BannerApi.Request().apply {
                this.user_id = userId
                this.city = city
                this.district = district
            }
        repo?.fetchBanners(req) { res ->
            if (res.status.isSuccess) {
                (res.data as BannerApi.Response).banner_data?.let {
                    _bannersResult.setValue(it)
                }
            } else {
                Toaster.show(res.status.message)
            }
        }
    }

    private val _userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    val userInfoLiveData: MutableResult<ApiResult<UserInfoApi.Response>> = _userInfoResult
    fun loadUserInfo() {
        repo?.fetchUserInfo { res ->
            if (res.status.isSuccess) {
                // The whole ApiResult, status included, is published rather than just the response
                // body.
                _userInfoResult.setValue(res)
            } else {
                Toaster.show(res.status.message)
            }
        }
    }
}
