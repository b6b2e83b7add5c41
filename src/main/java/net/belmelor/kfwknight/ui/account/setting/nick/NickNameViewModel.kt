/*
 * Runs the account requests for the nickname screen and publishes their outcomes through
 * MutableResult holders that the activity observes. The repository is created in onCreate from the
 * lifecycle owner, so this class must be registered as a lifecycle observer before any request
 * method is called; until then every request is skipped by the safe call. Each request posts only
 * successful responses to its holder and passes failure messages to Toaster.show, so observers never see
 * a failed result.
 */
package net.belmelor.kfwknight.ui.account.setting.nick

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.NickNameApi
import net.belmelor.net.api.UserInfoApi
import result.ApiResult

class NickNameViewModel :ViewModel(),DefaultLifecycleObserver{
    private var repository: AccountRepository? = null
    private val bannerResult = MutableResult<MutableList<BannerApi.BannerBean>>()
    private val userInfoMutable = MutableResult<ApiResult<UserInfoApi.Response>>()
    /**
     * These aliases are the same objects as their mutable counterparts, so the getters below hand
     * out holders that callers can also write to.
     */
    private  val userInfoResult = userInfoMutable

    private val nickNameMutable = MutableResult<ApiResult<NickNameApi.Response>>()
    private  val nickNameResult = nickNameMutable


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = AccountRepository(owner)
    }

    /**
     * 获取用户信息
     */
    fun requestUserInfo(){
        repository?.requestUserInfo {
            //请求结束返回数据 在this.userInfoResult监听 liveData
            if(it.getStatus().isSuccess()){
                userInfoMutable?.value = it
            }else{
                Toaster.show(it.getStatus().getMessage())
            }
        }
    }


    /**
     * 设置更新用户名
     */
    fun updateNickname(nickname:String){
        val request = NickNameApi.Request(nickname)
        repository?.updateNickname(request) {
            //请求结束返回数据 在this.nickNameResult监听 liveData
            if(it.getStatus().isSuccess()){
                nickNameMutable?.value = it
            }else{
                Toaster.show(it.getStatus().getMessage())
            }
        }
    }

    /**
     * 获取首页轮播图
     */
    fun requestBanners(user_id:Int,city:String?,district:String?){
        val req = BannerApi.Request()
        req.user_id=user_id
        req.city = city
        req.district = district
        repository?.requestBanners(req){
            if(it.getStatus().isSuccess()){
                (it.getData() as BannerApi.Response).banner_data?.let{
                    bannerResult?.value = it.toMutableList()
                }

            }else{
                Toaster.show(it.getStatus().getMessage())
            }
        }
    }

    /**
     * Typed as the read-only Result, unlike the other two getters.
     */
    fun getBannerResult(): Result<MutableList<BannerApi.BannerBean>> {
        return this.bannerResult
    }

    fun getNickNameResult(): MutableResult<ApiResult<NickNameApi.Response>> {
        return this.nickNameResult
    }

    fun getUserInfoResult(): MutableResult<ApiResult<UserInfoApi.Response>> {
        return this.userInfoResult
    }

}
