/*
 * Address search screen: it sends the typed keyword through SearchAddressViewModel as a
 * point-of-interest query in the city of the device's last known location, and returns the chosen
 * point to the caller. Text edits pass through a 500 ms debounce into doSearch. The view model
 * then publishes a PoiSearchResult, and observeResults copies it into PageState, whose status selects
 * the initial, content or empty view. Choosing a row goes to returnLocation, which puts the point
 * under the "location" extra and finishes. onCreate must call setupSearchInput before touching
 * searchEditText, because that field is lateinit and only assigned there.
 */
package net.belmelor.kfwknight.ui.completeorder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.selveno.map.v2.bean.PoiSearchResult
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.gyf.immersionbar.ImmersionBar
import com.kunminx.architecture.ui.state.State
import adapter.BaseBindingAdapter
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivitySearchAddressBinding
import net.belmelor.kfwknight.ui.completeorder.adapter.SearchListAdapter

/**
 * 地址搜索地址
 */
class SearchAddressActivity : AppBindingActivity<ActivitySearchAddressBinding>() {

    private var pageState: PageState? = null
    private var viewModel: SearchAddressViewModel? = null
    private lateinit var resultAdapter: SearchListAdapter
    private lateinit var searchEditText: EditText
    /**
     * Bound to the main looper, so queued searches run on the same UI thread as the text watcher
     * and can update page state directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single queued search so the next edit can cancel it; at most one search is pending
     * at any time.
     */
    private var pendingSearch: Runnable? = null

    override fun initData2() {
        resultAdapter = SearchListAdapter(this)
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(SearchAddressViewModel::class.java)
    }

    override fun createPage(): PageConfig {
        // data-binding variable ids
        return PageConfig(R.layout.activity_search_address, BR.vm, pageState!!)
            .addBindingParam(BR.adapter, resultAdapter)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding2?.llTitleBar?.let { ImmersionBar.setTitleBar(this, it) }
        // The observer is registered before initSearch issues the first query.
        observeResults()
        setupSearchInput()

        // The extra is absent when the screen is not started through buildIntent; a null keyword
        // is still passed to initSearch, but the field stays empty and the keyboard is not shown.
        val keyword = intent?.getStringExtra("keyword")
        viewModel?.initSearch(this, keyword)
        if (keyword != null) {
            searchEditText.setText(keyword)
            // Puts the cursor after the prefilled text so that further typing extends the keyword.
            searchEditText.setSelection(keyword.length)
            showKeyboard()
        }
        // Row picks are forwarded with their arguments unchanged to returnLocation.
        resultAdapter.setOnItemClickListener(BaseBindingAdapter.OnItemClickListener<LocationPoint> { viewId, point, position -> this.returnLocation(viewId, point, position) })
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    private fun observeResults() {
        viewModel?.locations?.observe(this) { result: PoiSearchResult ->
            val list: List<LocationPoint> = result.poiList ?: emptyList<LocationPoint>()
            pageState?.results?.set(ArrayList(list))
            if (list.isEmpty()) {
                pageState?.status?.set(STATE_EMPTY)
            } else {
                pageState?.status?.set(STATE_CONTENT)
            }
        }
    }

    private fun setupSearchInput() {
        searchEditText = findViewById(R.id.et_search)
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit cancels the pending search and schedules a new one, so typing three
                // characters at 0, 200 and 400 ms runs a single search at 900 ms with the final
                // text.
                pendingSearch?.let { handler.removeCallbacks(it) }
                pendingSearch = Runnable {
                    val keyword = s?.toString()?.trim()
                    // Text that is empty after trimming, such as only spaces, sends no query and
                    // resets the page to its initial state with no rows.
                    if (!keyword.isNullOrEmpty()) {
                        doSearch(keyword)
                    } else {
                        pageState?.results?.set(ArrayList())
                        pageState?.status?.set(STATE_INITIAL)
                    }
                }
                handler.postDelayed(pendingSearch!!, 500)
            }
        })
    }

    private fun doSearch(keyword: String?) {
        // Without a last known location nothing is searched, and the page keeps whatever it
        // currently shows.
        val location: LocationPoint? =
            MapEngineProvider.instance().engine().locator().lastLocation()
        if (location != null) {
            viewModel?.searchLocations(location, keyword)
        }
    }

    private fun showKeyboard() {
        searchEditText.requestFocus()
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    @Keep
    inner class ClickProxy {
        fun back() {
            finish()
        }

        fun  cancel() {
            finish()
        }
    }

    /**
     * 页面状态
     */
    class PageState : StateHolder() {
        val results: State<List<LocationPoint?>?> = State<List<LocationPoint?>?>(ArrayList())
        val status: State<Int?> = State<Int?>(STATE_INITIAL)
        val hintText: State<String?> = State<String?>(
            "例如\n" +
                "小区名：示例小区\n" +
                "大厦名：示例大厦\n" +
                "街道门牌号：示例路88号"
        )
    }

    private fun returnLocation(viewId: Int, point: LocationPoint?, position: Int) {
        val intent: Intent = Intent()
        // The caller reads the picked point from the "location" extra, delivered with result code
        // 100.
        intent.putExtra("location", point)
        setResult(100, intent)
        finish()
    }


    companion object {
        /**
         * Values of PageState.status: STATE_INITIAL when no query is active, STATE_CONTENT when
         * rows exist, and STATE_EMPTY when a search returned none.
         */
        val STATE_INITIAL: Int = 0
        val STATE_CONTENT: Int = 1
        val STATE_EMPTY: Int = 2


        @JvmStatic
        fun buildIntent(context: Context, keyword: String): Intent {
            val intent: Intent = Intent(context, SearchAddressActivity::class.java)
            intent.putExtra("keyword", keyword)

            // An activity started from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
