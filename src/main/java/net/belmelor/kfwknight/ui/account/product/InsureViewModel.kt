/*
 * Holds the result streams for the insurance screen and fills them from AccountRepository
 * callbacks. The repository is created in onCreate when the view model observes a lifecycle owner,
 * so any load call before that is skipped by the null-safe call. Product responses are published
 * whether they succeed or not, while banner and user info results are published only on success;
 * on failure, the state message is shown instead.
 */
package net.belmelor.kfwknight.ui.account.product

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result

import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.GetProductListApi
import net.belmelor.net.api.UserInfoApi

import result.ApiResult

class InsureViewModel : ViewModel(), DefaultLifecycleObserver {
    private val banners = MutableResult<List<BannerApi.BannerBean>>()
    private var repository: AccountRepository? = null
    private val userInfoResult = MutableResult<ApiResult<UserInfoApi.Response>>()
    /**
     * The same object as userInfoResult, exposed through getUserInfoData.
     */
    private val userInfoData: MutableResult<ApiResult<UserInfoApi.Response>> = userInfoResult


    fun getBanners(): Result<List<BannerApi.BannerBean>> {
        return banners
    }

    private val productResult =
        MutableResult<ApiResult<GetProductListApi.Response>>()
    /**
     * The same object as productResult, so the activity observes exactly what loadProducts
     * publishes.
     */
    private val productData: MutableResult<ApiResult<GetProductListApi.Response>> =
        productResult

    fun getProductData(): MutableResult<ApiResult<GetProductListApi.Response>> {
        return productData
    }

    fun getUserInfoData(): MutableResult<ApiResult<UserInfoApi.Response>> {
        return userInfoData
    }

    public fun loadBanners(userId: Int, city: String?, district: String?) {
        // 创建请求对象
        val request = BannerApi.Request().apply {
            this.user_id = userId
            this.city = city
            this.district = district
        }
        repository?.requestBanners(request) { response ->
            if (response.state().isSuccess) {
                // A null banner_data leaves the previous banner value in place.
                response.data.banner_data?.apply {
                    banners.setValue(this)
                }
            } else {
                Toaster.show(response.state().message)
            }

        }

    }


    fun loadProducts(userId: String) {
        // 创建请求对象
        val request = GetProductListApi.Request(userId)
        repository?.requestProducts(request) { response ->
            productResult.setValue(response)
            if (!response.state().isSuccess) {
                Toaster.show(response.state().message)
            }

        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A new repository bound to the owner is created on each ON_CREATE.
        repository = AccountRepository(owner)
    }

    fun loadUserInfo() {
        repository?.requestUserInfo { response ->
            if (response.state().isSuccess) {
                userInfoResult.setValue(response)

            } else {
                Toaster.show(response.state().message)
            }
        }
    }


}
