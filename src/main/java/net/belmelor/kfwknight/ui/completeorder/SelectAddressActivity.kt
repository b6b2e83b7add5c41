/*
 * Shows a map screen where an address is picked from nearby places or saved history, and returns
 * the pick to the caller as an Intent extra named location. initData2 creates the adapters and
 * both view models, createPage binds them into the layout, and onCreate wires observers, the map
 * and the tabs before asking SelectAddressViewModel to start loading. The view model's
 * searchResult and historyLocations feed pageState, whose lists drive the adapters. The caller
 * tells outcomes apart by result code: 100 for a nearby pick, 101 for a history pick, 102 for data
 * forwarded from SearchAddressActivity.
 */
package net.belmelor.kfwknight.ui.completeorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapLayout
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.bean.MapTarget
import com.selveno.map.v2.bean.PoiSearchResult
import com.coding.base.dp
import com.coding.base.ui.BaseActivity
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivitySelectAddressV20Binding
import net.belmelor.kfwknight.ui.bind.PageSelectCallback
import net.belmelor.kfwknight.ui.completeorder.adapter.HistoryAddressesAdapter
import net.belmelor.kfwknight.ui.completeorder.adapter.NearbyListAdapter
import net.belmelor.kfwknight.ui.detail.MapHelper
import tab.MainTab

class SelectAddressActivity : AppBindingActivity<ActivitySelectAddressV20Binding>() {

    /**
     * Null until initData2 runs, and every use goes through ?., so calls made before then do
     * nothing.
     */
    private var viewModel: SelectAddressViewModel? = null

    /**
     * Holds the list and tab state the bound layout reads; it is set in initData2 and read with !!
     * in createPage.
     */
    private var pageState: PageState? = null

    private lateinit var nearbyAdapter: NearbyListAdapter

    private lateinit var historyAdapter: HistoryAddressesAdapter

    /**
     * Created with the activity but only bound to the map view in initMap, during onCreate.
     */
    private val mapHelper = MapHelper()

    @Keep
    inner class ClickProxy : PageSelectCallback {
        fun back(view: View) {
            finish()
        }

        fun onClickLocation(view: View) {
            mapHelper.locate()
        }

        fun onClickSearch(view: View) {
            val intent: Intent =
                SearchAddressActivity.buildIntent(
                    this@SelectAddressActivity,
                    viewModel?.pageData?.addressTitle ?: ""
                )
            // The listener ignores resultCode, so whatever the search screen returns, including
            // null data, is passed on under code 102, and this screen closes as well.
            startActivityForResult(intent, object : BaseActivity.ActivityResultListener {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    this@SelectAddressActivity.setResult(102, data)
                    this@SelectAddressActivity.finish()
                }
            })
        }

        override fun onPageSelect(position: Int) {
            // Keeps pageIndexState in step with the selected tab, and is ignored before initData2
            // has set pageState.
            if (pageState != null) {
                pageState!!.pageIndexState.set(position)
            }
        }
    }

    /**
     * Its lists start empty, so the adapters show nothing until the first search or history load
     * arrives. pageIndexState starts at 0, which matches the first tab built in initTabs.
     */
    class PageState : StateHolder() {
        val nearbyState = State<List<LocationPoint>>(ArrayList())
        val historyState = State<List<LocationPoint>>(ArrayList())
        val tabsState = State<List<MainTab>>(ArrayList())
        val pageIndexState = State<Int>(0)
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: FragmentActivity?, poiInfo: PageDataWrapper): Intent {
            val intent = Intent(activity, SelectAddressActivity::class.java)
            intent.putExtra("poiInfo", poiInfo)
            // With no activity to start from, the intent is flagged to open in a new task.
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }

    override fun createPage(): PageConfig {
        // Relies on initData2 having already assigned pageState and both adapters; otherwise the
        // !! and the lateinit reads throw.
        return PageConfig(R.layout.activity_select_address_v20, BR.vm, pageState!!)
            .addBindingParam(BR.nearbyAdapter, nearbyAdapter)
            .addBindingParam(BR.historyAdapter, historyAdapter)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        nearbyAdapter = NearbyListAdapter(this)
        historyAdapter = HistoryAddressesAdapter(this)
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(SelectAddressViewModel::class.java)
    }


    override fun getStatusBarColor(): Int {
        return R.color.transparent
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // The array holds null if this is called before initData2 has set viewModel.
        return arrayOf(viewModel)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding2?.llTitleBar?.let { titleBar ->
            ImmersionBar.setTitleBar(this, titleBar)
        }

        // Observers are registered before initialize is called below, so the first search and
        // history results it produces already have a subscriber.
        observeViewModel()

        initMap()

        initTabs()

        // A missing or wrongly typed extra gives null, and initialize then keeps its default
        // PageDataWrapper.
        val wrapper = intent?.getSerializableExtra("poiInfo") as? PageDataWrapper
        viewModel?.initialize(this, wrapper)

        nearbyAdapter.setOnItemClickListener { position, item, page ->
            onNearbyItemPicked(position, item, page)
        }

        historyAdapter.setOnItemClickListener { position, item, page ->
            onHistoryItemPicked(position, item, page)
        }
    }

    private fun initMap() {
        val mapView = findViewById<MapLayout>(R.id.map_view)
        mapHelper.bind(mapView, this)
    }

    private fun observeViewModel() {
        viewModel?.searchResult?.observe(this) {
            updateNearbyLocations(it)
        }

        viewModel?.historyLocations?.observe(this) {
            updateHistoryLocations(it)
        }
    }

    private fun updateNearbyLocations(result: PoiSearchResult) {
        // A null poiList is shown as an empty nearby list.
        val navigationLocations = result.poiList ?: emptyList()
        pageState?.nearbyState?.set(navigationLocations.toMutableList())
    }

    private fun updateHistoryLocations(list: List<LocationPoint>) {
        pageState?.historyState?.set(list.toMutableList())
        val llHistory = findViewById<LinearLayout>(R.id.ll_history)
        // The history section is hidden entirely when there are no saved addresses.
        llHistory.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun initTabs() {
        val list: MutableList<MainTab> = mutableListOf()
        list.add(MainTab("附近地址", null, -1, true))
        list.add(MainTab("历史地址", null, -1, false))
        // Nearby comes first, which matches pageIndexState's starting index of 0.
        pageState?.tabsState?.set(list)
    }

    private fun onNearbyItemPicked(positionViewHolder: Int, item: LocationPoint, page: Int) {
        val intent = Intent()
        intent.putExtra("location", item)
        // Result code 100 marks a nearby pick; the history path uses 101 with the same location
        // extra.
        setResult(100, intent)
        finish()
    }

    private fun onHistoryItemPicked(positionViewHolder: Int, item: LocationPoint, page: Int) {
        val intent = Intent()
        intent.putExtra("location", item)
        setResult(101, intent)
        finish()
    }

    /**
     * Restores the small marker, 8 by 8 dp with a 2 dp top margin. The layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    fun resetCenterMarker() {
        binding2?.imgLocBottom?.let { imgLocBottom ->
            imgLocBottom.layoutParams =
                imgLocBottom.layoutParams.apply {
                    this as LinearLayout.LayoutParams
                    topMargin = 2.dp
                    width = 8.dp
                    height = 8.dp
                }
        }
    }

    /**
     * Enlarges the marker to 12 dp and lifts it with a -6 dp top margin, then searches around the
     * target point. A null target or point skips only the search, not the resize.
     */
    fun updateCenterMarker(target: MapTarget?) {
        binding2?.imgLocBottom?.let { imgLocBottom ->
            imgLocBottom.layoutParams =
                imgLocBottom.layoutParams.apply {
                    this as LinearLayout.LayoutParams
                    topMargin = -6.dp
                    width = 12.dp
                    height = 12.dp
                }
            target?.point?.let {
                viewModel?.searchNearby(it)
            }
        }
    }
}
