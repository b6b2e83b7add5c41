/*
 * Holds the order detail screen's state and loads its data. The ship and order ids come from
 * loadArguments or the setters, and the repository is created only when the observed lifecycle
 * reaches onCreate. loadOrderDetail then sends a request built from the session's location and
 * user id and publishes the response through the result MutableResult, while fetchOrderPic hands
 * its response straight to the caller's callback. The view model must therefore be registered as a
 * lifecycle observer and given a ship id before loading, or requests are skipped or reported as
 * failures.
 */
package net.belmelor.kfwknight.ui.detail.request

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import result.ApiResult
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.ResultProvider
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.net.api.OrderDetailApi
import net.belmelor.net.api.OrderPicApi

class DetailViewModel : ViewModel(), DefaultLifecycleObserver, ResultProvider {

    private var orderId: String? = null

    private var shipId: Int? = null

    private var repository: OrderRepository? = null

    /**
     * The repository is built from the owner here, so any request made before this callback finds
     * repository null.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        repository = OrderRepository(owner)

    }

    /**
     * 任务详情
     */
    private val result: MutableResult<ApiResult<OrderDetailApi.Response>> = MutableResult()

    fun getResult(): MutableResult<ApiResult<OrderDetailApi.Response>> {
        return result
    }

    /**
     * 加载详情
     */
    fun loadOrderDetail() {
        val value = UserSession.instance().location().value
        // Without a known location, an empty failure response is published at once, so observers
        // still receive a result.
        if (value == null) {
            result.value = failure(OrderDetailApi.Response())
            return
        }
        // With no ship id, nothing is requested and result keeps its previous value.
        shipId?.let { shipId: Int ->
            OrderDetailApi.Request().apply {
                // A missing user falls back to uid 0, and the coordinates are narrowed to Float
                // for the request.
                uid = UserSession.instance().userInfo().value?.userId ?:0
                clat = value.latitude.toFloat()
                clng = value.longitude.toFloat()
                ship_id = shipId
                repository?.requestOrderDetail(this) {
                    postDetailResult(this@DetailViewModel, it)
                }
            }
        }
    }


    /**
     * 加载订单图片
     * @param type Int
     * @param callBack ResourceCallback<OrderPicApi.Response>
     */
    fun fetchOrderPic(type: Int, callBack: ApiResult.ResourceCallback<OrderPicApi.Response>) {
        // The callback is always answered. If shipId is null, or the repository call expression
        // yields null (as it does when repository is null), the callback gets failure(null).
        shipId?.let { shipId: Int ->
            OrderPicApi.Request(type, shipId) .apply {
                repository?.requestOrderPic(this) {
                    callBack.onResult(it)
                }?:callBack.onResult(failure(null))
            }
        }?:callBack.onResult(failure(null))

    }


    fun getShipId(): Int? {
        return shipId
    }



    /**
     * 分发请求结果
     * @param viewModel DetailViewModel
     * @param apiResult ApiResult<OrderDetailApi.Response>
     */
    private fun postDetailResult(
        viewModel: DetailViewModel,
        apiResult: ApiResult<OrderDetailApi.Response>
    ) {
        // resetReDurationAnchor runs on the payload before the value is set, so observers always
        // receive the payload after that call.
        apiResult.data()?.let {
            it.data?.resetReDurationAnchor()
        }
        viewModel.result.value = apiResult
    }


    /**
     * 加载数据
     * @param data Bundle?
     */
    fun loadArguments(data: Bundle?) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without a ship id gives shipId 0
        // rather than null. Only a null bundle leaves both ids null.
        this.shipId = data?.getInt("arg_ship_id")
        this.orderId = data?.getString("arg_order_id")
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    fun getOrderId(): String? {
        return orderId
    }

    fun setShipId(shipId: Int?) {
        this.shipId = shipId
    }


}
