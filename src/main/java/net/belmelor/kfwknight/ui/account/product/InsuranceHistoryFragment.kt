/*
 * Shows the signed-in user's insurance policy history in a list, and opens a dialog with a
 * policy's product id when a row is tapped. initData gets the page state and the view model. The
 * view model is then registered as a lifecycle observer so it can build its repository.
 * onViewCreated binds the list, copies the session user into the page state, requests the policies
 * and observes the result. Each successful response refills one shared list that the adapter
 * reads.
 */
package net.belmelor.kfwknight.ui.account.product

import android.app.AlertDialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentInsuranceHistoryBinding
import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.baselib.utils.DensityUtils2
import net.belmelor.net.api.InsuranceApi

class InsuranceHistoryFragment : AppBindingFragment<FragmentInsuranceHistoryBinding>(),
    AdapterView.OnItemClickListener {

    /**
     * Starts with an empty UserInfo until onViewCreated copies the session user in.
     */
    class PageState : StateHolder() {
        var state = State(UserInfo())
    }

    private var pageState: PageState? = null
    private var viewModel: InsuranceHistoryViewModel? = null
    private lateinit var listViewInsuranceHistory: ListView
    private var insuranceAdapter: InsuranceAdapter? = null
    /**
     * Owned by this fragment and passed by reference to the adapter; it is only refilled in place.
     */
    private val insurances = mutableListOf<InsuranceApi.MyInsurance>()

    override fun createPage(): PageConfig {
        // pageState must already be set by initData, otherwise the non-null assertion throws.
        return PageConfig(R.layout.fragment_insurance_history, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        pageState = getFragmentViewModel(PageState::class.java)
        viewModel = getFragmentViewModel(InsuranceHistoryViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        // Registering the view model here lets its onCreate create the repository; before that,
        // its load calls do nothing.
        return arrayOf<LifecycleObserver?>(viewModel)
    }

    @Keep
    inner class ClickProxy {
        fun logoClick() {

        }
    }

    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // getOrNull ignores a position outside the current list instead of throwing.
        insurances.getOrNull(position)?.let {
            showInsuranceDialog(it, position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any response arrives, because onInsuranceResponse uses the lateinit list
        // view.
        bindListView()
        // 设置用户信息
        val user = UserSession.getInstance().userInfo.value
        if (user != null) {
            pageState?.state?.set(user)
        }
        loadInsurancesForCurrentUser()
        // Only successful results with non-null data update the list; failures leave the current
        // rows shown.
        viewModel?.insuranceLiveData?.observe(viewLifecycleOwner) { result ->
            if (result.status.isSuccess) {
                result.data?.let { response ->
                    onInsuranceResponse(response)
                }
            }
        }
    }

    /**
     * 供外部调用：手动刷新保单列表
     */
    fun refreshInsurances() {
        loadInsurancesForCurrentUser()
    }

    /**
     * 从登录信息中读取用户 Id，并请求保单列表
     */
    private fun loadInsurancesForCurrentUser() {
        val user = UserSession.getInstance().userInfo.value
        // A missing user maps to id 0, and any id not above 0 skips the request, so a logged-out
        // session sends nothing.
        val userId = user?.userId ?: 0
        if (userId > 0) {
            viewModel?.loadInsurances(userId)
        }
    }

    /**
     * 处理保单列表返回结果
     */
    private fun onInsuranceResponse(response: InsuranceApi.Response) {
        // A null data list returns early and keeps the previous rows.
        val list = response.data ?: return
        insurances.clear()
        // Every element is asserted non-null, so a null entry throws after the list has already
        // been cleared.
        list.forEach { insurances.add(it!!) }

        // The adapter and click listener are attached on the first response for each list view,
        // so rows cannot be tapped before it; later responses just notify, since the adapter holds
        // the same list.
        if (insuranceAdapter == null) {
            insuranceAdapter = InsuranceAdapter(requireContext(), insurances)
        }
        if (listViewInsuranceHistory.adapter !== insuranceAdapter) {
            listViewInsuranceHistory.adapter = insuranceAdapter
            listViewInsuranceHistory.onItemClickListener = this
        } else {
            insuranceAdapter?.notifyDataSetChanged()
        }
    }

    private fun showInsuranceDialog(insurance: InsuranceApi.MyInsurance, index: Int) {
        val message = buildString {
            append("保单号：\n")
            append(insurance.product_iid)
        }

        val textView = TextView(requireContext()).apply {
            text = message
            setTextColor(ContextCompat.getColor(requireContext(), R.color.qf_49))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(R.drawable.qf_corner_white_5dp)
            val padding = DensityUtils2.dp2px(requireContext(), 15F)
            setPadding(padding, padding, padding, padding)
        }

        // Not cancelable, so back presses and outside touches do not close it; tapping the text is
        // the only way to dismiss it.
        val dialog = AlertDialog.Builder(requireContext())
            .setView(textView)
            .setCancelable(false)
            .create()

        dialog.show()

        textView.setOnClickListener {
            dismissDialog(dialog, it)
        }
    }

    private fun dismissDialog(dialog: AlertDialog, content: View) {
        dialog.dismiss()
    }

    private fun bindListView() {
        listViewInsuranceHistory = requireView().findViewById(R.id.listView_insurance_history)
    }
}
