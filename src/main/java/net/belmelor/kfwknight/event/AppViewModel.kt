/*
 * Holds app-wide state as UnPeekLiveData fields shared across pages: user, location, login state,
 * online state, two order lists and a NowOrder. loadUserState is the only code here that fills any
 * of them, using the stored configs and fresh empty lists.
 */
package net.belmelor.kfwknight.event

import androidx.lifecycle.ViewModel
import com.selveno.map.v2.bean.LocationPoint
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import order.NowOrder
import model.OrderItem
import net.belmelor.kfwknight.constant.OnlineState
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs

/**
 * 登录状态等全流程状态
 */
class AppViewModel : ViewModel() {
    // 个人信息数据
    var userInfo: UnPeekLiveData<UserInfo>  = UnPeekLiveData.Builder<UserInfo>()
        .setAllowNullValue(true).create()

    // 位置信息
    var locationPoint: UnPeekLiveData<LocationPoint>  = UnPeekLiveData.Builder<LocationPoint>()
        .setAllowNullValue(true).create()

    // 是否登录
    var loggedIn: UnPeekLiveData<Boolean> = UnPeekLiveData.Builder<Boolean>().create()

    // 在线状态
    var onlineState: UnPeekLiveData<OnlineState> = UnPeekLiveData.Builder<OnlineState>().create()

    var listOne: UnPeekLiveData<List<OrderItem>> = UnPeekLiveData.Builder<List<OrderItem>>().create()

    var listTwo: UnPeekLiveData<List<OrderItem>> = UnPeekLiveData.Builder<List<OrderItem>>().create()



    var nowOrder:UnPeekLiveData<NowOrder> = UnPeekLiveData.Builder<NowOrder>().create()

    /** 加载当前的存储信息 */
    fun loadUserState(){
        // Nothing changes when no user is stored, so loggedIn keeps whatever value it had. When a
        // user is stored, loggedIn becomes true only for a positive userId, so a userId of 0 gives
        // false.
        KeyValueProvider.get(Configs::class.java).userInfo().get()?.run {
            userInfo.value = this
            userInfo.value?.userId?.toInt()?.let { loggedIn.value = it > 0 }
        }
        // Both lists are replaced with new empty lists on every call, discarding their earlier
        // contents.
        listOne.value = ArrayList<OrderItem>()
        listTwo.value = ArrayList<OrderItem>()

    }
}
