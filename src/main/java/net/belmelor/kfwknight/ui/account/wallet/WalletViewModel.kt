/*
 * Loads banner, user info and wallet data through an AccountRepository and publishes each result
 * through its own MutableResult holder for observers. The repository is only created in the
 * lifecycle onCreate callback, so this view model must observe a lifecycle owner before any load
 * call; until then every load does nothing. Banners and user info are published only on success,
 * the wallet on every outcome, and failures pass the status message to Toaster.show.
 */
package net.belmelor.kfwknight.ui.account.wallet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import result.ApiResult
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.GetMyWalletApi
import net.belmelor.net.api.UserInfoApi

class WalletViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Stays null until onCreate, which is why every load goes through a null check.
     */
    private var repository: AccountRepository? = null
    private val _banners = MutableResult<List<BannerApi.BannerBean>>()
    val banners: Result<List<BannerApi.BannerBean>> get() = _banners

    private val _userInfo = MutableResult<ApiResult<UserInfoApi.Response>>()
    /**
     * Exposes the mutable holder itself, so outside code can also set values, unlike banners.
     */
    val userInfo: MutableResult<ApiResult<UserInfoApi.Response>> = _userInfo

    private val _wallet = MutableResult<ApiResult<GetMyWalletApi.Response>>()
    val wallet: MutableResult<ApiResult<GetMyWalletApi.Response>> = _wallet

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Built from the owner passed in, so a later onCreate replaces the earlier repository.
        repository = AccountRepository(owner)
    }

    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        // On success a null banner_data publishes nothing, so observers keep the previous list.
        repository?.getBanner(request) { result ->
            if (result.getStatus().isSuccess()) {
                (result.getData() as BannerApi.Response).banner_data?.let { _banners.value = it }
            } else {
                Toaster.show(result.getStatus().getMessage())
            }
        }
    }
    fun loadUserInfo() {
        repository?.getUserInfo { result ->
            if (result.getStatus().isSuccess()) {
                // The whole ApiResult is published, status included, not just its data.
                _userInfo.value = result
            } else {
                Toaster.show(result.getStatus().getMessage())
            }

        }
    }

    fun loadWallet(userId: Int) {
        repository ?: return
        val request = GetMyWalletApi.Request(userId)
        repository?.getMyWallet(request) { result ->
            // The result is published even on failure so observers can react to it
            _wallet.value = result
            if (!result.getStatus().isSuccess()) {
                Toaster.show(result.getStatus().getMessage())
            }
        }

    }
}
