/*
 * Holds banner and user-info results for the withdraw page and fetches them through an
 * AccountRepository that exists only after the observing lifecycle's onCreate. Loads called before
 * then do nothing, because every call goes through the nullable repository. Successful responses
 * are pushed into MutableResult holders, and failures only pass the status message to Toaster.show.
 */
package net.belmelor.kfwknight.ui.account.wallet.withdraw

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

class WithDrawViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null until onCreate, so loadBanners and loadUserInfo are silent no-ops before the lifecycle
     * starts.
     */
    private var repository: AccountRepository? = null

    /**
     * Banner 数据结果
     */
    private val bannerData = MutableResult<List<BannerApi.BannerBean?>?>()

    private val userInfoData = MutableResult<ApiResult<UserInfoApi.Response?>?>()

    /**
     * 用户信息数据结果
     */
    val userInfoResult: MutableResult<ApiResult<UserInfoApi.Response?>?> = userInfoData

    /**
     * Returns the holder as the read-only Result type, so callers can observe it but not set
     * values.
     */
    fun getBannerResult(): Result<List<BannerApi.BannerBean?>?> {
        return bannerData
    }

    /**
     * 加载 Banner 数据
     */
    fun loadBanners(userId: Int, city: String?, district: String?) {
        val request: BannerApi.Request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        repository?.requestBanner(request) { result ->
            if (result.getStatus().isSuccess()) {
                // A null banner list leaves the previous value in bannerData untouched.
                val response = result.getData() as BannerApi.Response
                val banners: List<BannerApi.BannerBean?>? =
                    response.banner_data
                if (banners != null) {
                    bannerData.setValue(banners)
                }
            } else {
                Toaster.show(result.getStatus().getMessage())
            }
        }
    }

    /**
     * 加载当前用户信息
     */
    fun loadUserInfo() {
        repository?.requestUserInfo { result ->
            if (result.getStatus().isSuccess()) {
                userInfoData.setValue(result as ApiResult<UserInfoApi.Response?>?)
            } else {
                Toaster.show(result.getStatus().getMessage())
            }
        }
    }

    /**
     * 创建页面生命周期绑定的数据仓库
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Each time the owner's onCreate fires, a new repository tied to that owner replaces any
        // earlier one.
        repository = AccountRepository(owner)
    }
}
