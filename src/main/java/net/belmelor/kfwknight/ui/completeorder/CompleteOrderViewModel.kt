/*
 * Supports a screen where a recipient address and phone number are added to an order identified by
 * a ship id. Call init first, because it creates both repositories and reads the ship id. If a
 * last known location exists, init also starts two asynchronous calls: one fetches the order
 * detail and one searches for the nearest point of interest. Both callbacks edit the shared
 * pageData and publish a fresh copy of it. A successful submit also saves the chosen location in a
 * persisted address history.
 */
package net.belmelor.kfwknight.ui.completeorder

import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel

import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.bean.PoiSearchRequest
import com.hjq.toast.Toaster
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result

import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.repository.OrderActionRepository
import net.belmelor.kfwknight.storage.configs.Common
import net.belmelor.net.api.OrderDetailApi
import net.belmelor.net.api.SupplementOrderInfoApi
import net.belmelor.net.util.MD5Util

class CompleteOrderViewModel : ViewModel(), DefaultLifecycleObserver {

    private val config: Common = KeyValueProvider.get(Common::class.java)
    private lateinit var dataRepository: OrderRepository
    private val mutableSupplementResult = MutableResult<SupplementOrderInfoApi.Response>()
    private val mutablePageDataResult = MutableResult<PageDataWrapper>()

    public var shipId = 0
    /**
     * This is set only when updateLocation receives a non-null point. The history is updated on
     * submit only while it is set.
     */
    public var selectedLocation: LocationPoint? = null
    /**
     * Working state is changed in place by the callbacks and the setters. Only deep copies are
     * handed out through getPageDataResult.
     */
    public var pageData = PageDataWrapper()
    private lateinit var orderActionRepository: OrderActionRepository

    fun init(orderActivity: CompleteOrderActivity) {
        orderActionRepository = OrderActionRepository(orderActivity);
        dataRepository = OrderRepository(orderActivity)
        // If the intent has no extra, the value is 0, and 0 is then sent as the ship id.
        shipId = orderActivity.intent.getIntExtra("ship_id", 0);
        val locationPoint = MapEngineProvider.getInstance().mapEngine.locationService.lastLocation
        // With no last known location, the order detail and the default address are not loaded.
        // The repositories are already set up, so submitting still works.
        if (locationPoint == null) return
        loadOrderDetail(locationPoint)
        searchNearestLocation(locationPoint)
    }

    fun isValidPhone(phone: String): Boolean {
        // Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9. For
        // example, 13812345678 passes and 12345678901 fails on its second digit.
        return Regex("^1[3-9]\\d{9}$").matches(phone)
    }

    private fun loadOrderDetail(coord: LocationPoint) {
        val request = OrderDetailApi.Request()
        // Sends uid 0 when the session holds no user info.
        request.uid = UserSession.getInstance().userInfo.value?.userId ?: 0
        request.clat = coord.latitude.toFloat()
        request.clng = coord.longitude.toFloat()
        request.ship_id = shipId
        dataRepository.getOrderDetail(request) { apiResult->
            if (apiResult.status.isSuccess) {
                pageData.imageUrl = apiResult.data.data.order_pic
                pageData.remarkInfo = apiResult.data.data.other_info
                // Publishing a copy keeps later edits to pageData from changing a value that
                // observers already received.
                mutablePageDataResult.value = pageData.deepCopy()
            } else {
                Toaster.show("获取数据失败")
            }
        }
    }

    fun submitSupplementOrder(shipId: Int, userId: Int) {
        val request = SupplementOrderInfoApi.Request()
        request.setType(0)
        request.setIdShip(shipId)
        request.setUid(userId)
        request.setRecAdd(buildFullAddress())
        request.setRecMob(pageData.phone)
        request.setRecLat(pageData.lat)
        request.setRecLng(pageData.lng)
        submitSupplement(request)
    }

    fun updateLocation(locationPoint: LocationPoint?) {
        if (locationPoint != null) {
            pageData.apply {
                addressTitle = locationPoint.poiName
                addressDetail = locationPoint.address
                lat = locationPoint.latitude
                lng = locationPoint.longitude
            }
            mutablePageDataResult.value = pageData.deepCopy()
            selectedLocation = locationPoint
        }
    }

    private fun buildFullAddress(): String {
        // With detail "Road 5", title "Mall" and door "3F", the result is "Road 5-Mall-3F". An
        // empty door drops the last segment.
        var addr = "${pageData.addressDetail}-${pageData.addressTitle}"
        if (!TextUtils.isEmpty(pageData.addressDoor)) {
            addr += "-${pageData.addressDoor}"
        }
        return addr
    }

    fun hasAddress():Boolean{
        // Both the detail and the title must be non-empty. The door is optional.
        return pageData.addressDetail.isNotEmpty() && pageData.addressTitle.isNotEmpty()
    }

    // Takes the POI closest to the given location as the default address
    private fun searchNearestLocation(locationPoint: LocationPoint) {
        val poiService = MapEngineProvider.getInstance().mapEngine.poiService
        val nearestReq = PoiSearchRequest.builder()
            .center(locationPoint)
            .build()
        poiService.search(nearestReq) {
            val poiList = it?.poiList
            // A null result or an empty list leaves the current address unchanged.
            if (poiList != null && poiList.isNotEmpty()) {
                if (poiList.size > 1) {
                    // Sorting by ascending distance puts the closest point of interest at index 0.
                    // A single entry needs no sort.
                    poiList.sortBy { point -> point.distance }
                }
                val highPoint = poiList.get(0)
                if (highPoint != null) {
                    updateLocation(highPoint)
                }
            }
        }
    }

    fun getPageDataResult(): Result<PageDataWrapper> {
        return mutablePageDataResult
    }

    fun submitSupplement(request: SupplementOrderInfoApi.Request) {
        orderActionRepository.supplementOrderInfo(request) { apiResult ->
            if (apiResult.status.isSuccess) {
                mutableSupplementResult.value = apiResult.data
                if (selectedLocation != null) {
                    // Adds the chosen address to the history, keyed by its MD5
                    var historyMap = config.historyAddress()
                        .get() as MutableMap<String, LocationPoint>?
                    if (historyMap == null) {
                        // Starts a new history when nothing has been stored yet. A LinkedHashMap
                        // keeps entries in insertion order.
                        historyMap = LinkedHashMap()
                    }
                    val md5 = MD5Util.getMD5(selectedLocation!!.compareField)
                    // If the hash of compareField is already a key, the existing entry is kept.
                    // The map is written back in either case.
                    if (!historyMap.containsKey(md5)) {
                        historyMap[md5] = selectedLocation!!
                    }
                    config.historyAddress().set(historyMap)
                }
            } else {
                // On failure, shows the message from the response status.
                Toaster.show(apiResult.status.message)
            }
        }
    }
 fun getSupplementResult(): Result<SupplementOrderInfoApi.Response> {
        return mutableSupplementResult
    }

}
