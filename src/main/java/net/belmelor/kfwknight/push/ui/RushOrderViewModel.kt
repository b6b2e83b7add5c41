/*
 * Loads order details for the rush-order popup and caches each successful result by ship id.
 * loadDetail serves a cache hit at once. Otherwise it builds a request from the session location
 * and queries the repository that onCreate creates. detailsResult republishes the whole cache map
 * after every change.
 */
package net.belmelor.kfwknight.push.ui

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import result.ApiResult
import result.ResultStatus
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.push.PushOrderManager
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.net.api.OrderDetailApi

class RushOrderViewModel : ViewModel(), DefaultLifecycleObserver {

    private var orderRepository: OrderRepository? = null

    private val _detailResult = MutableResult<ApiResult<OrderDetailApi.Response>>()
    val detailResult: Result<ApiResult<OrderDetailApi.Response>> get() = _detailResult

    /**
     * Keyed by shipId.toString(); an entry stays until removeDetail or clearCache removes it.
     */
    private val detailCache = mutableMapOf<String, OrderDetailApi.Response>()

    fun clearCache() {
        detailCache.clear()
        // Observers receive the same mutable map instance, not a snapshot.
        detailsResult.value = detailCache
    }

    fun removeDetail(shipId: Int) {
        detailCache.remove(shipId.toString())
        detailsResult.value = detailCache
    }

    val detailsResult: MutableResult<Map<String, OrderDetailApi.Response>> =
        MutableResult<Map<String, OrderDetailApi.Response>>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Until this runs, orderRepository is null and only cache hits produce results.
        orderRepository = OrderRepository(owner)
    }

    fun hasDetail(shipId: Int): Boolean {
        return detailCache.containsKey(shipId.toString())
    }

    fun loadDetail(
        uid: Int,
        shipId: Int
    ) {
        val response = detailCache.get(shipId.toString())
        if (response != null) {
            // A cache hit is emitted through _detailResult without a network request.
            _detailResult.value = ApiResult(response, ResultStatus(ResultStatus.SUCCESS, ""))
            return
        }
        // With no known location, the request is skipped and nothing is emitted.
        val location = UserSession.getInstance().location().value ?: return
        val request = OrderDetailApi.Request()
            .setUid(uid)
            .setShip_id(shipId)
            .setClat(location.latitude.toFloat())
            .setClng(location.longitude.toFloat())
        orderRepository?.loadOrderDetail(request) { result ->
            if (result.status()
                    .isSuccess()
            ) {
                // Grabbed or canceled orders are removed from PushOrderManager and are neither
                // cached nor emitted; failed results are ignored.
                if (result.data().status == "grabed" || result.data().status == "canceled") {
                    PushOrderManager.getInstance().removeOrder(shipId)
                } else {
                    _detailResult.value = result
                    detailCache[shipId.toString()] = result.data()
                    detailsResult.value = detailCache
                }
            }
        }
    }
}
