/*
 * Fetches banner and notice lists through AccountRepository and publishes them as observable
 * results for the UI. The owner must deliver onCreate before any request, because the repository
 * is only built there; until then both request methods silently do nothing. Each request hands a
 * callback to the repository, and the matching handler either stores the payload in its result or
 * shows the server message as a toast.
 */
package net.belmelor.kfwknight.huanxin

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import result.ApiResult
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.BannerApi
import net.belmelor.net.api.NoticeApi

class MessageViewModel : ViewModel(), DefaultLifecycleObserver {

    private val mBannerResult: MutableResult<List<BannerApi.BannerBean>?> = MutableResult()
    private val mNoticeResult: MutableResult<List<NoticeApi.NoticeItem>?> = MutableResult()
    private var accountRepository: AccountRepository? = null

    private fun handleBannerResponse(result: ApiResult<*>) {
        if (result.request.isSuccess) {
            (result.data as BannerApi.Response).banner_data?.let {
                mBannerResult.value = it
            }
        } else {
            ToastUtils.showShort(result.request.message)
        }
    }

    private fun handleNoticeResponse(result: ApiResult<*>) {
        if (result.request.isSuccess) {
            // A successful but null payload falls back to the current list, then to an empty one;
            // with [a, b] already shown, the result is [a, b] again.
            mNoticeResult.value = (result.data as List<NoticeApi.NoticeItem>?) ?: mNoticeResult.value ?: emptyList()
        } else {
            ToastUtils.showShort(result.request.message)
            // A null value would not reach the observer, so an empty list still ends the loading.
            mNoticeResult.value = mNoticeResult.value ?: emptyList()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The repository takes the lifecycle owner, and each onCreate replaces it with a new
        // instance.
        accountRepository = AccountRepository(owner)
    }

    val bannerResult: Result<List<BannerApi.BannerBean>?>
        get() = mBannerResult

    /**
     * It is typed as MutableResult, so callers can also write to it, while bannerResult is exposed
     * only as Result.
     */
    val noticeResult: MutableResult<List<NoticeApi.NoticeItem>?>
        get() = mNoticeResult

    fun requestBanner(userId: Int, city: String?, district: String?) {
        val request = BannerApi.Request()
        request.user_id = userId
        request.city = city
        request.district = district
        accountRepository?.fetchBanner(request) { handleBannerResponse(it) }
    }


    fun requestNoticeMessage() {
        // Without loaded user info the request is sent with group 0.
        val groupId = UserSession.getInstance().getUserInfo().value?.groupId ?: 0
        val request = NoticeApi.Request(groupId)
        // The callback runs handleNoticeResponse, which sets a value on both success and failure.
        accountRepository?.fetchNotice(request) { handleNoticeResponse(it) }
    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

}
