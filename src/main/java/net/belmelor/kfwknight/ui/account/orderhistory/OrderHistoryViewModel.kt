/*
 * Runs the AccountRepository requests for banners and user info and publishes their results
 * through MutableResult holders. The repository is created only in onCreate, which runs when this
 * view model is registered as a lifecycle observer. Until then the ?. calls make both requests do
 * nothing.
 */
package net.belmelor.kfwknight.ui.account.orderhistory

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

/**
 * userInfoLiveData is the same object as userInfoResult, so its observers see every value set
 * there.
 */
class OrderHistoryViewModel : ViewModel(), DefaultLifecycleObserver {
    //http相关service
    private var repository: AccountRepository? = null

    //轮播图列表
    private val banners = MutableResult<List<BannerApi.BannerBean>>()

    //用户信息
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()

    /**
     * 获取用户信息
     */
    val userInfoLiveData: MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResult

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Built from the given owner; if onCreate runs again, the new instance replaces the
        // earlier one.
        repository = AccountRepository(owner)
    }

    /**
     * 获取 banner
     */
    fun getBanners(): Result<List<BannerApi.BannerBean>> {
        return banners
    }


    /**
     * 发起请求：获取轮播图
     */
    fun requestBanners(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        repository?.getBanners(request)
        { result ->
            if (result.getStatus().isSuccess()) {
                val bannerData = result.getData().banner_data
                // Only a non-null banner_data is published; otherwise banners keeps its last
                // value.
                if (bannerData != null) {
                    banners.setValue(bannerData)
                }
            } else {
                // On failure result.getStatus().getMessage() goes to Toaster.show and banners is left untouched.
                Toaster.show(result.getStatus().getMessage())
            }
        }
    }


    /**
     * 发起请求： 获取用户信息
     */
    fun requestUserInfo() {
        repository?.getUserInfo { result ->
            if (result.getStatus().isSuccess()) {
                // On success the whole result is stored, not just its body; failures leave
                // userInfoResult unchanged.
                userInfoResult.setValue(result)
            } else {
                Toaster.show(result.getStatus().getMessage())
            }
        }
    }
}
