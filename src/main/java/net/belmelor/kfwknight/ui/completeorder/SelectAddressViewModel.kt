/*
 * Loads the two lists the address screen offers: places around a location from the map engine's
 * POI search, and addresses kept in local storage. initialize must run first. It picks the
 * location, starts searchNearby and then loads history, each of which delivers through a
 * MutableResult that the activity observes via the read-only searchResult and historyLocations.
 * The activity also calls searchNearby again whenever the map marker is updated with a target.
 */
package net.belmelor.kfwknight.ui.completeorder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.bean.PoiSearchRequest
import com.selveno.map.v2.bean.PoiSearchResult
import com.selveno.map.v2.engine.PoiSearchCallback
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.OrderActionRepository
import net.belmelor.kfwknight.repository.OrderRepository
import net.belmelor.kfwknight.storage.configs.Common
import net.belmelor.net.api.SupplementOrderInfoApi

/**
 * @PageDescription:地址选择界面
 */

class SelectAddressViewModel : ViewModel(), DefaultLifecycleObserver {

    private lateinit var repository: OrderActionRepository

    private lateinit var locationRepository: OrderRepository

    /**
     * Obtained once, when the view model is constructed.
     */
    private val storageConfig: Common = KeyValueProvider.get(Common::class.java)

    private val supplementOrderInfoMutable = MutableResult<SupplementOrderInfoApi.Response>()

    private val searchResultMutable = MutableResult<PoiSearchResult>()

    private val historyLocationsMutable = MutableResult<List<LocationPoint>>()


    /**
     * Replaced by the wrapper passed to initialize when one is given; otherwise the defaults stay.
     * Its lat and lng are used as a location only when either one is non-zero.
     */
    var pageData: PageDataWrapper = PageDataWrapper()


    val historyLocations: Result<List<LocationPoint>>
        get() = historyLocationsMutable

    val searchResult: Result<PoiSearchResult>
        get() = searchResultMutable

    val supplementOrderInfo: Result<SupplementOrderInfoApi.Response>
        get() = supplementOrderInfoMutable

    private fun loadHistoryAddresses() {
        try {
            // The stored value is cast without checking entry types. If it is not a Map, the cast
            // gives null and the list is empty, and any exception also yields an empty list, so
            // observers always receive a value.
            val historyMap = storageConfig.historyAddress().get() as? Map<String, LocationPoint>
            // Only the map's values are used, in the map's iteration order; the keys are dropped.
            val locations = historyMap?.values?.toList() ?: emptyList()
            historyLocationsMutable.value = locations
        } catch (e: Exception) {
            historyLocationsMutable.value = emptyList()
        }
    }

    fun searchNearby(location: LocationPoint) {
        val service =
            MapEngineProvider.get().engine.poiService
        val request: PoiSearchRequest =
            PoiSearchRequest.builder()
                .pageSize(20)
                .center(location).build()
        service.search(request, object : PoiSearchCallback {
            override fun onResult(result: PoiSearchResult?) {
                result?.let {
                    it.poiList?.let {
                        // Sorted in place by ascending distance, so the list must be mutable. A
                        // null result is dropped without posting, while a result with a null
                        // poiList is still posted.
                        if (it.size > 1) {
                            it.sortBy { it.distance }
                        }
                    }
                    searchResultMutable.value = it
                }
            }
        })
    }

    fun initialize(activity: SelectAddressActivity,wrapper: PageDataWrapper?) {
        repository = OrderActionRepository(activity)

        locationRepository = OrderRepository(activity)

        wrapper?.let {
            pageData = it
        }

        // Coordinates 0.0, 0.0 count as unset. For example, lat 30.5 with lng 0.0 is still used,
        // and only when both are zero does the code fall back to the last known device location.
        val location = if (pageData.lat != 0.0 || pageData.lng != 0.0) {
            LocationPoint().apply {
                latitude = pageData.lat
                longitude = pageData.lng
            }
        } else {
            val provider = MapEngineProvider.get()
            val service =
                provider.engine.locationService
            service.getLastLocation()
        }

        // When no location is available, the nearby search is skipped and only the history list
        // is loaded before the method returns.
        if (location != null) {
            searchNearby(location)
        } else {
            loadHistoryAddresses()
            return
        }

        loadHistoryAddresses()
    }


    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

}
