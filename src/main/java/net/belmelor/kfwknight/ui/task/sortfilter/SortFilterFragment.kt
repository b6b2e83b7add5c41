/*
 * Shows a panel of sort and filter pages in a ViewPager with a tab indicator: a sort list, a
 * single-choice merchant list and a multi-choice order-type list. It reports the chosen options to
 * a listener. onViewCreated observes the view model's result; each emission binds the navigator
 * and the pager, but only the first one builds them. TabPagerAdapter then calls the fragment's
 * create*View methods, and each of these stores its list adapter in a field. A confirm or cancel
 * tap, or a sort pick, runs applyFilter, which reads all three adapters, saves the options through
 * Configs, notifies the listener and hides the fragment. createPage dereferences pageState, which
 * only initData assigns.
 */
package net.belmelor.kfwknight.ui.task.sortfilter

import android.content.Context
import android.media.audiofx.BassBoost
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.coding.base.DensityUtils2
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentSortBinding
import net.belmelor.kfwknight.storage.SortFilterLocOptions
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.task.SortFilterListener
import net.belmelor.kfwknight.ui.task.sortfilter.filter.MerchantPageItem
import net.belmelor.kfwknight.ui.task.sortfilter.filter.OrderTypeData
import net.belmelor.kfwknight.ui.task.sortfilter.filter.OrderTypePageItem
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.MerchantFilter
import net.belmelor.kfwknight.ui.task.sortfilter.filter.option.OrderTypeFilter
import net.belmelor.kfwknight.ui.task.sortfilter.sort.SortItem
import net.belmelor.kfwknight.view.LineDivider
import net.belmelor.net.api.NewTaskListApi
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import sortpage.SortPageItem

class SortFilterFragment : AppBindingFragment<FragmentSortBinding>() {

    private var pageState: PageState? = null
    private var viewModel: SortFilterViewModel? = null
    private var filterListener: SortFilterListener? = null
    /**
     * Each adapter field is set only when TabPagerAdapter instantiates its page and stays null
     * until then, so applyFilter silently skips a page that was never built.
     */
    private var sortAdapter: SimpleItemAdapter? = null
    private var merchantAdapter: SimpleItemAdapter? = null
    private var orderTypeAdapter: SimpleItemAdapter? = null
    /**
     * Tab index to show. bindViewPager applies it in a posted call, so a value set before the data
     * arrives still takes effect once the pager is bound.
     */
    private var currentPosition = 0

    /**
     * Fetched from KeyValueProvider on first access and reused for the rest of the fragment's
     * life.
     */
    private val configsLazy: Configs by lazy {
        KeyValueProvider.get(Configs::class.java)
    }

    /**
     * Reads selections straight from the three adapters rather than from the view model, so a
     * confirm tap on any page also commits toggles made on the other pages.
     */
    private fun applyFilter() {
        val locOptions = SortFilterLocOptions()
        val filterResults = ArrayList<SortFilterOption>()

        // Sort option
        sortAdapter?.data?.let { sortItems ->
            for (data in sortItems) {
                // The sort adapter must hold only SortItem rows; any other type would make this
                // cast throw.
                val sortItem = data as SortItem
                // Every selected row is collected. The sort click handler normally leaves one
                // selected, but if two were, the last one wins for locOptions.sortOption while
                // both go into filterResults.
                if (sortItem.selected) {
                    locOptions.sortOption = sortItem
                    filterResults.add(sortItem)
                }
            }
        }

        // Merchant option
        val selectedMerchants = ArrayList<NewTaskListApi.MerBean>()
        merchantAdapter?.data?.let { merchantItems ->
            for (data in merchantItems) {
                val mer = data as NewTaskListApi.MerBean
                if (mer.isChecked) {
                    selectedMerchants.add(mer)
                }
            }
        }
        // With no merchant checked, merOptions keeps whatever SortFilterLocOptions was built with
        // and no MerchantFilter is reported.
        if (selectedMerchants.isNotEmpty()) {
            locOptions.merOptions = selectedMerchants
            filterResults.add(MerchantFilter(selectedMerchants))
        }

        // OrderType option
        val selectedTypeIds = ArrayList<Int>()
        orderTypeAdapter?.data?.let { typeItems ->
            for (data in typeItems) {
                val item = data as OrderTypeData
                if (item.selected) {
                    selectedTypeIds.add(item.value)
                }
            }
        }
        // Unlike merchants, an OrderTypeFilter is always reported; with nothing selected it
        // carries an empty id list, e.g. [] after the cancel button.
        locOptions.orderTypeOptions = selectedTypeIds
        val orderTypeFilter = OrderTypeFilter()
        orderTypeFilter.setTypeIds(selectedTypeIds)
        filterResults.add(orderTypeFilter)

        // The options are saved first and then handed to the listener in a fixed order: sort,
        // merchant, then order type.
        getConfigs().sortFilterOptions().set(locOptions)
        filterListener?.onFilterChanged(filterResults)

        // Every apply closes the panel, including the one triggered by a cancel button.
        hideFragment()
    }

    /**
     * Multi-choice page: taps toggle rows independently, and only the buttons commit.
     */
    private fun createOrderTypeView(types: List<OrderTypeData>): View {
        val floatRoot = LayoutInflater.from(context).inflate(R.layout.layout_filter, null)
        val recyclerView = floatRoot.findViewById<View>(R.id.filter_recycler) as RecyclerView
        val tvTitle = floatRoot.findViewById<View>(R.id.tv_filter_title) as TextView
        val btnCancel = floatRoot.findViewById<View>(R.id.btn_filter_cancel) as TextView
        val btnConfirm = floatRoot.findViewById<View>(R.id.btn_filter_confirm) as TextView
        tvTitle.text = "选择要看的订单类型（可多选）"
        recyclerView.layoutManager = LinearLayoutManager(context)
        // Rebuilding this page replaces orderTypeAdapter, so applyFilter always reads the most
        // recently created list.
        val adapter = SimpleItemAdapter().also { orderTypeAdapter = it }
        recyclerView.adapter = adapter
        adapter.setList(types)
        // Flips only the tapped row. With rows A and B, tapping A and then B leaves both selected,
        // and tapping A again leaves only B. The full data list is passed back to setList afterwards.
        adapter.setOnItemClickListener { _, _, position ->
            val item = orderTypeAdapter!!.data[position]
            item.setSelect(!orderTypeAdapter!!.data[position].isSelect)
            orderTypeAdapter?.setList(orderTypeAdapter?.data)
        }
        // Cancel clears every order type before applying. The result is an empty order-type
        // filter, while sort and merchant choices made elsewhere still apply.
        btnCancel.setOnClickListener {
            orderTypeAdapter?.let { adapter ->
                adapter.data.forEach { it.setSelect(false) }
                adapter.setList(adapter.data)
            }
            applyFilter()
        }
        btnConfirm.setOnClickListener {
            applyFilter()
        }
        return floatRoot
    }

    /**
     * Single-choice page: a tap moves the one selection, and only the buttons commit.
     */
    private fun createMerchantView(merchants: List<NewTaskListApi.MerBean>): View {
        val floatRoot = LayoutInflater.from(context).inflate(R.layout.layout_filter, null)
        val recyclerView = floatRoot.findViewById<View>(R.id.filter_recycler) as RecyclerView
        val tvTitle = floatRoot.findViewById<View>(R.id.tv_filter_title) as TextView
        val btnCancel = floatRoot.findViewById<View>(R.id.btn_filter_cancel) as TextView
        val btnConfirm = floatRoot.findViewById<View>(R.id.btn_filter_confirm) as TextView
        tvTitle.text = "选择特约商户（单选）"
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SimpleItemAdapter().also { merchantAdapter = it }
        recyclerView.adapter = adapter
        adapter.setList(merchants)
        // Clears all rows and then selects the tapped one, so exactly one merchant is selected
        // after any tap.
        adapter.setOnItemClickListener { _, _, position ->
            merchantAdapter?.data?.forEach { it.setSelect(false) }
            merchantAdapter?.data?.get(position)?.setSelect(true)
            merchantAdapter?.setList(merchantAdapter?.data)
        }
        // Clearing every merchant here means applyFilter then finds none checked and reports no
        // MerchantFilter.
        btnCancel.setOnClickListener {
            merchantAdapter?.let { adapter ->
                adapter.data.forEach { it.setSelect(false) }
                adapter.setList(adapter.data)
            }
            applyFilter()
        }
        btnConfirm.setOnClickListener {
            applyFilter()
        }
        return floatRoot
    }

    /**
     * The sort page has no buttons: picking a row commits at once.
     */
    private fun createSortView(sortItems: List<SortItem>): View {
        val floatRoot = LayoutInflater.from(context).inflate(R.layout.sort_layout, null)
        val recyclerView = floatRoot.findViewById<View>(R.id.sort_recycler) as RecyclerView
        val ctx = context
        // The divider needs a Context, so it is only added while the fragment has one.
        if (ctx != null) {
            recyclerView.addItemDecoration(LineDivider(ctx, R.drawable.driver_line))
        }
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = SimpleItemAdapter().also { sortAdapter = it }
        recyclerView.adapter = adapter
        adapter.setList(sortItems)
        adapter.setOnItemClickListener { _, _, position ->
            sortAdapter?.data?.forEach { it.setSelect(false) }
            // Marks the row in the list the page was built from. This relies on the adapter having
            // been filled from that same list, so that position indexes both alike.
            sortItems[position].selected = true
            sortAdapter?.setList(sortAdapter?.data)
            // The view model learns of the choice before applyFilter persists it and hides the
            // panel.
            viewModel?.updateSelectedSort(sortItems[position])
            applyFilter()
        }
        return floatRoot
    }

    private fun getConfigs(): Configs {
        return configsLazy
    }

    /**
     * commitAllowingStateLoss lets the hide run even after the host's state was saved, instead of
     * throwing; such a hide can be lost if that state is later restored.
     */
    private fun hideFragment() {
        parentFragmentManager.beginTransaction()
            .hide(this)
            .commitAllowingStateLoss()
    }

    @Keep
    inner class ClickProxy {
        fun logoClick() {
        }
    }

    /**
     * Returns early once a navigator exists, so later emissions neither rebuild the tabs nor
     * change their titles.
     */
    private fun bindNavigator(pages: List<MerchantItem>) {
        val currentNavigator = binding?.sortMagicIndicator?.navigator
        if (currentNavigator != null) return
        val navigatorAdapter = TabNavigatorAdapter(pages, this)
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = navigatorAdapter
        binding?.sortMagicIndicator?.navigator = commonNavigator
        // Links the indicator to the pager so that tab highlighting follows page scrolls and
        // selections.
        binding?.let { b ->
            ViewPagerHelper.bind(b.sortMagicIndicator, b.sortViewPager)
        }
    }

    /**
     * The adapter is created only on the first emission; later emissions only re-apply
     * currentPosition.
     */
    private fun bindViewPager(pages: List<MerchantItem>) {
        var adapter = binding?.sortViewPager?.adapter
        if (adapter == null) {
            adapter = TabPagerAdapter(pages, this)
            binding?.sortViewPager?.setAdapter(adapter)
            binding?.sortViewPager?.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    // Requests a fresh layout whenever a page is selected; pages are added with
                    // wrap-content height.
                    binding?.sortViewPager?.requestLayout()
                }
            })
        }
        binding?.sortViewPager?.let {
            // Posting defers the jump until after work already queued on the view, such as the
            // adapter attachment above.
            it.post { binding?.sortViewPager?.setCurrentItem(currentPosition) }
        }
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun setFilterListener(listener: SortFilterListener?) {
        filterListener = listener
    }

    /**
     * Only records the index. It takes effect the next time bindViewPager runs.
     */
    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun setMerchantsAndPosition(
        merchants: MutableList<NewTaskListApi.MerBean>?,
        page: Int
    ) {
        // Stored before the merchants are loaded, so if loading leads to a new result emission,
        // bindViewPager opens this page.
        currentPosition = page
        viewModel?.loadMerchants(merchants)
    }

    override fun createPage(): PageConfig {
        // binding variable ids for the page state and the click proxy
        return PageConfig(R.layout.fragment_sort, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        // Both objects are fragment-scoped view models; createPage and getLifecycleObservers read
        // the fields assigned here.
        pageState = getFragmentViewModel(PageState::class.java)
        viewModel = getFragmentViewModel(SortFilterViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on the root area outside the pages dismisses the panel without applying anything.
        binding?.sortFilterRoot?.setOnClickListener { hideFragment() }
        viewModel?.sortFilterResult
            ?.observe(viewLifecycleOwner, androidx.lifecycle.Observer { pages ->
                bindNavigator(pages!!)
                bindViewPager(pages)
            })
    }

    /**
     * Holds the page list state that createPage passes into the binding, starting empty.
     */
    class PageState : StateHolder() {
        val items = State<List<MerchantItem>>(emptyList())
    }

    /**
     * Builds one tab title per page plus a line indicator, and tapping a title moves the pager.
     */
    class TabNavigatorAdapter(
        private val pages: List<MerchantItem>,
        private val fragment: SortFilterFragment
    ) : CommonNavigatorAdapter() {

        override fun getCount(): Int = pages.size

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.setColors(context.resources.getColor(R.color.common_text_color))
            indicator.mode = 2
            // Sizes the indicator line at 20 dp wide and 2 dp high, converted to pixels.
            indicator.setLineWidth(DensityUtils2.dpToPx(20).toFloat())
            indicator.setLineHeight(DensityUtils2.dpToPx(2).toFloat())
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val activeColor = context.resources.getColor(R.color.common_text_color)
            val normalColor = context.resources.getColor(R.color.common_text_hint_color)
            val titleView = CommonPagerTitleView(context)
            titleView.setContentView(R.layout.task_nav_sort_title_item)
            val titleText =
                titleView.findViewById<View>(R.id.tv_menu_text) as AppCompatTextView
            titleText.text = pages[index].title
            val arrow =
                titleView.findViewById<View>(R.id.img_expand) as AppCompatImageView
            // One listener per title. It drives both the arrow rotation and the text color as the
            // pager moves.
            val listener = PagerTitleColorListener(arrow, activeColor, normalColor, titleText)
            titleView.setOnPagerTitleChangeListener(listener)
            // Reads the fragment's current binding at tap time, so the tap does nothing once the
            // binding is gone.
            titleView.setOnClickListener {
                fragment.binding?.sortViewPager?.setCurrentItem(index)
            }
            return titleView
        }

        /**
         * Carries the views and the two colors one title needs; the color fields stay fixed for
         * the listener's life.
         */
        class PagerTitleColorListener(
            private val arrowView: AppCompatImageView,
            private val activeColor: Int,
            private val normalColor: Int,
            private val titleText: AppCompatTextView
        ) : BassBoost.OnParameterChangeListener, CommonPagerTitleView.OnPagerTitleChangeListener {

            override fun onParameterChange(
                effect: BassBoost?, status: Int,
                param: Int, value: Short
            ) {
            }

            override fun onSelected(index: Int, totalCount: Int) {
                // Flips the arrow to point the other way.
                arrowView.rotation = 180f
            }

            override fun onDeselected(index: Int, totalCount: Int) {
                // Returns the arrow to its unrotated position.
                arrowView.rotation = 0f
            }

            override fun onEnter(
                index: Int, totalCount: Int, leavePercent: Float,
                leftToRight: Boolean
            ) {
                // Blends from normalColor at leavePercent 0 to activeColor at leavePercent 1; at
                // 0.5 each channel sits halfway between the two.
                val color = ArgbEvaluatorHolder
                    .eval(leavePercent, normalColor, activeColor)
                titleText.setTextColor(color)
            }

            override fun onLeave(
                index: Int, totalCount: Int, enterPercent: Float,
                leftToRight: Boolean
            ) {
                // The reverse blend: activeColor at enterPercent 0, normalColor at enterPercent 1.
                val color = ArgbEvaluatorHolder
                    .eval(enterPercent, activeColor, normalColor)
                titleText.setTextColor(color)
            }
        }
    }

    /**
     * Creates each page view from its page item's type. The views themselves act as the keys
     * ViewPager tracks.
     */
    class TabPagerAdapter(
        private val pages: List<MerchantItem>,
        private val fragment: SortFilterFragment
    ) : PagerAdapter() {

        override fun getCount(): Int = pages.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // The object returned by instantiateItem is the page view itself, so plain equality
            // identifies it.
            return view == `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var page: View? = null
            val item = pages[position]
            // Picks a builder by page-item type. Each builder call also replaces that page's
            // adapter field in the fragment.
            if (item is SortPageItem) {
                page = fragment.createSortView(item.sortItems)
            } else if (item is MerchantPageItem) {
                page = fragment.createMerchantView(item.merchants)
            } else if (item is OrderTypePageItem) {
                page = fragment.createOrderTypeView(item.orderTypes)
            }
            if (page != null) {
                // Pages fill the pager's width and take only the height their content needs.
                val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                page.layoutParams = params
            }
            container.addView(page)
            return page!!
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removing the view leaves the fragment's adapter field pointing at this page's
            // adapter, so applyFilter still sees its selections until the page is rebuilt.
            container.removeView(`object` as View)
        }
    }
}
