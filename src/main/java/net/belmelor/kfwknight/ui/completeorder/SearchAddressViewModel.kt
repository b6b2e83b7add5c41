/*
 * Runs point-of-interest searches for SearchAddressActivity and publishes each result through
 * locations. Every query is limited to the city of the supplied location. The map engine's
 * callback hands the result to onLocationsReceived, which sorts the points by distance in place
 * and then sets the MutableResult the activity observes.
 */
package net.belmelor.kfwknight.ui.completeorder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.bean.PoiSearchRequest
import com.selveno.map.v2.bean.PoiSearchResult
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.repository.OrderRepository

class SearchAddressViewModel : ViewModel(), DefaultLifecycleObserver {
    private lateinit var repository: OrderRepository
    private val locationResult: MutableResult<PoiSearchResult> =
        MutableResult<PoiSearchResult>()

    val locations: Result<PoiSearchResult>
        get() = locationResult

    /**
     * Runs one search straight away when a last known location exists; otherwise the page waits
     * for typed input.
     */
    fun initSearch(activity: SearchAddressActivity, keyword: String?) {
        repository = OrderRepository(activity)
        val location: LocationPoint? =
            MapEngineProvider.instance().engine().locator().lastLocation()
        if (location != null) {
            searchLocations(location, keyword)
        }
    }

    fun searchLocations(location: LocationPoint, keyword: String?) {
        MapEngineProvider.instance().engine().poiService()
            .search(PoiSearchRequest.builder().city(location.city).keyword(keyword).build()!!) {
                onLocationsReceived(
                    it
                )
            }
    }

    private fun onLocationsReceived(result: PoiSearchResult?) {
        // A null result is dropped, so observers are not notified and the page keeps its previous
        // state.
        if (result != null) {
            val list = result.poiList
            // Sorted in place before publishing, with the smallest distance first; lists of zero
            // or one item are left as they are.
            if (list != null && list.size > 1) {
                list.sortWith(DistanceComparator())
            }
            locationResult.value = result
        }
    }

    internal class DistanceComparator : Comparator<LocationPoint> {
        override fun compare(p0: LocationPoint, p1: LocationPoint): Int {
            return compareValues(p0.distance, p1.distance)
        }
    }
}
