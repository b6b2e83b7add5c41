/*
 * Shows invite records split across the tabs of a ViewPager, filtered by a date the user picks. A
 * shared calendar holds the chosen date: updateDateText renders it for the header, and the picker
 * callback also formats it for the adapter's refresh. selectedDate and selectedTabIndex together
 * decide what refresh loads, so switching tabs only re-queries after a date has been picked. The
 * title bar action opens the date picker.
 */
package net.belmelor.kfwknight.ui.account.introduce

import android.app.DatePickerDialog
import android.os.Bundle
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import androidx.viewpager.widget.ViewPager
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.google.android.material.tabs.TabLayout
import com.hjq.bar.TitleBar
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityQrcodeBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.kfwknight.storage.configs.Configs
import net.belmelor.kfwknight.ui.introduce.InvitePagerAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class InviteRecordActivity : AppBindingActivity<ActivityQrcodeBinding>() {

    private var viewModel: InviteRecordViewModel? = null
    private var pageState: PageState? = null

    private var pagerAdapter: InvitePagerAdapter? = null

    /**
     * Starts at the current time and is moved by each picker selection; the picker also opens on
     * it.
     */
    private val calendar: Calendar = Calendar.getInstance()
    /**
     * Last page reported by onPageSelected; it stays 0 until the user changes page.
     */
    private var selectedTabIndex = 0
    /**
     * Null until a date is picked in the dialog; it then holds that day in yyyy-MM-dd form.
     */
    private var selectedDate: String? = null

    class PageState : StateHolder() {
        private val configs: Configs = KeyValueProvider.get(Configs::class.java)
        var headState: State<String> = State(configs.userHeadAssetsPath().get())
        var userInfoState: State<UserInfo> = State(UserInfo())
        var dateState: State<String> = State("")
    }

    @Keep
    inner class ClickProxy

    /**
     * pageState!! throws unless initData2 has already assigned it.
     */
    override fun createPage(): PageConfig =
        PageConfig(R.layout.activity_qrcode, BR.vm, pageState!!).addBindingParam(BR.click, ClickProxy())

    override fun initData2() {
        pageState = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(InviteRecordViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(viewModel)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Puts the calendar's initial value, the current day, into the header before any date is
        // picked.
        updateDateText()
        initData()
        initView()
    }

    private fun initData() {
        UserSession.getInstance().getUserInfo().value?.let {
            pageState?.userInfoState?.set(it)
        }
    }

    private fun initView() {
        val tabLayout = findViewById<TabLayout>(R.id.tablayout)
        (tabLayout.getChildAt(0) as? LinearLayout)?.apply {
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerDrawable = ContextCompat.getDrawable(this@InviteRecordActivity, R.drawable.layout_divider_vertical)
        }

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Records the page and, once a date has been picked, asks the adapter to reload that
            // page for it.
            override fun onPageSelected(position: Int) {
                selectedTabIndex = position
                this@InviteRecordActivity.selectedDate?.let { date ->
                    pagerAdapter?.updateDate(date, this@InviteRecordActivity.selectedTabIndex)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })

        pagerAdapter = InvitePagerAdapter(supportFragmentManager, this)
        viewPager.adapter = pagerAdapter
        // From here on, the tabs take their entries and selection from the pager and its adapter.
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.tabMode = TabLayout.MODE_FIXED
    }

    private fun updateDateText() {
        // The header uses a year-month-day pattern with CJK unit characters; the adapter instead
        // gets a yyyy-MM-dd string in showDatePicker.
        val sdf = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val formatted = sdf.format(calendar.time)
        pageState?.dateState?.set(formatted)
    }

    /**
     * Opens the date picker.
     */
    override fun onRightClick(view: TitleBar) {
        showDatePicker()
    }

    private fun showDatePicker() {
        // Opens on the calendar's current value, so the dialog reopens on the last picked day; the
        // listener's month is zero-based, as Calendar.set expects, so picking the third month
        // stores 2.
        val dialog = DatePickerDialog(
            this,
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                updateDateText()

                // Formats the same day as the header, in yyyy-MM-dd form for the adapter.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val date = sdf.format(calendar.time)
                selectedDate = date

                // Reloads only the currently selected tab; other tabs reload with this date when
                // they are selected.
                pagerAdapter?.updateDate(date, selectedTabIndex)
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        dialog.setTitle("选择日期")
        // Days after the current moment cannot be picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
