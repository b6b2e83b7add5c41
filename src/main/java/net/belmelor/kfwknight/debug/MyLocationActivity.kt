/*
 * Shows the courier's last reported position on a map with a readable address, and lets the user
 * start a fresh location upload. onCreate attaches the map and observes the view model's location
 * result. Each successful result is centred on the map and reverse-geocoded, and the resulting
 * address text and the record's creation time are written into PageState, which the layout binds
 * to. PageState.updating stops a second upload from starting while one is running, and the view
 * model's completion callback clears it. initData2 must run before createPage, because createPage
 * dereferences pageState with !!.
 */
package net.belmelor.kfwknight.debug

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.bean.PoiSearchRequest
import com.selveno.map.v2.bean.PoiSearchResult
import com.selveno.map.v2.engine.PoiService
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityMyLocationBinding
import net.belmelor.net.api.KnightLocApi
import result.ApiResult

class MyLocationActivity : AppBindingActivity<ActivityMyLocationBinding>() {

    private var pageState: PageState? = null
    private var viewModel: MyLocationViewModel? = null

    private val mapController = MapController()

    override fun createPage(): PageConfig = PageConfig(R.layout.activity_my_location, BR.vm, pageState!!)
        .addBindingParam(BR.click, ClickProxy())

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(MyLocationViewModel::class.java)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    @Keep
    inner class ClickProxy {
        fun back(view: View) {
            finish()
        }

        /**
         * Ignores taps while an upload is running, and requires a non-zero userId before it sets
         * the flag. The flag is cleared whatever the outcome, because the Boolean passed to
         * onComplete is ignored.
         */
        fun updateLocation(view: View) {
            val updating = pageState?.updating?.get()
            if (updating == true) {
                return
            }
            val userInfo = UserSession.getInstance().getUserInfo().value
            val userId = userInfo?.userId ?: 0
            if (userId == 0) {
                Toaster.show("用户信息异常，无法更新位置")
                return
            }
            pageState?.updating?.set(true)
            viewModel?.updateLocation(onComplete = {
                pageState?.updating?.set(false)
            })
        }
    }

    /**
     * Registering the view model as an observer is what makes its onCreate build the repository
     * and send the first location query.
     */
    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding2?.locTitleBar?.let { ImmersionBar.setTitleBar(this, it) }
        binding2?.mapLayout?.let { mapController.attach(it, this) }
        // Every new result reaches this observer, including the re-query that follows a successful
        // upload.
        viewModel?.locationResult
            ?.observe(this) { result -> handleLocationResult(result) }
    }

    /**
     * A failed status ends here after its message is passed to Toaster.show. A success with null data is
     * dropped without changing the page.
     */
    private fun handleLocationResult(result: ApiResult<KnightLocApi.Response>) {
        if (!result.getStatus().isSuccess()) {
            Toaster.show(result.getStatus().getMessage())
            return
        }
        val locationData = result.getData()
        if (locationData == null) return

        val location = LocationPoint().apply {
            latitude = locationData.latitude
            longitude = locationData.longitude
        }
        mapController.showLocation(location)
        // The search starts at radius 100, and onGeocodeResult may widen it.
        reverseGeocode(
            location,
            MapEngineProvider.getInstance().getEngine().getPoiService(),
            locationData.create_time,
            100
        )
    }

    private fun reverseGeocode(location: LocationPoint, poiService: PoiService, createTime: String?, radius: Int) {
        val request = PoiSearchRequest.builder()
            .center(location)
            .radius(radius)
            .build()
        poiService.search(request) { result ->
            onGeocodeResult(createTime, radius, location, poiService, result)
        }
    }

    private fun onGeocodeResult(
        createTime: String?,
        radius: Int,
        location: LocationPoint,
        poiService: PoiService,
        result: PoiSearchResult?
    ) {
        // The text is poiAddress, or address if that is null, or empty, followed by poiName. For
        // example, a null poiAddress, address "X Rd" and poiName "Y" give "X RdY". If the result
        // is empty, the previous address and time stay on the page.
        val addressInfos: List<LocationPoint?>? = result?.getPoiList()
        if (addressInfos != null && addressInfos.isNotEmpty()) {
            val firstAddress: LocationPoint? = addressInfos[0]
            val buffer = StringBuilder()
            var address = firstAddress?.poiAddress
            if (address == null) {
                address = if (firstAddress != null) firstAddress.address ?: "" else ""
            }
            buffer.append(address)
            buffer.append(firstAddress?.poiName ?: "")
            val detailAddress = buffer.toString()
            if (detailAddress.isNotEmpty()) {
                pageState?.address?.set(detailAddress)
                pageState?.time?.set(createTime)
            }
        } else {
            // nothing found: widen the search radius and try again, up to 300
            if (radius < 300) {
                // The radius goes 100, 200, 300, so there are at most three requests. If nothing
                // is found at 300, the page keeps its previous values.
                reverseGeocode(location, poiService, createTime, radius + 100)
            }
        }
    }


    /**
     * Fields bound by the layout. updating starts false, so the first tap is accepted.
     */
    class PageState : StateHolder() {
        var address = State("")
        var time = State("")
        var updating = State(false)
    }
}
