/*
 * Drives the identity certification form: four text fields and a city picker feed values into
 * CertificationViewModel, and refreshPage copies them back into PageState, which the layout binds
 * to. PageState and the view model are created in initData, which must run before createPage and
 * getLifecycleObservers because both read them. Submitting validates the form in the view model,
 * then sends the session user's id. The view model's certification result either finishes the host
 * activity on success or passes the failure message to Toaster.show.
 */
package net.belmelor.kfwknight.ui.certification

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.AppBindingFragment
import net.belmelor.kfwknight.databinding.FragmentCertificate2Binding
import net.belmelor.kfwknight.ui.account.wallet.bind.card.AddressDialog
import net.belmelor.net.api.GetQiNiuTokenApi

/**
 * 实名认证页面：填写身份信息并提交认证。
 */
class CertificationFragment : AppBindingFragment<FragmentCertificate2Binding>() {

    /**
     * Nullable until initData runs; refreshPage and ClickProxy use safe calls on it.
     */
    private var pageState: PageState? = null
    /**
     * lateinit, so any read before initData throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: CertificationViewModel
    private var helper: CertificationHelper? = null

    override fun createPage(): PageConfig {
        // pageState!! throws if initData has not assigned it yet; ClickProxy is bound as click
        // so the layout can call its methods.
        return PageConfig(R.layout.fragment_certificate_2, BR.vm, pageState!!)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        pageState = getFragmentViewModel(PageState::class.java)
        mViewModel = getFragmentViewModel(CertificationViewModel::class.java)
        mViewModel.bindLifecycle(this)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> = arrayOf(mViewModel)

    /**
     * Helper setup and observers come first, then the listeners that write into mViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("实名认证")
        initHelper()
        observeViewModel()
        bindTextWatchers()
        bindPhotoListeners()
    }

    private fun initHelper() {
        helper = CertificationHelper(this)
    }

    private fun observeViewModel() {
        mViewModel.certificationResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                Toaster.show("认证提交成功")
                requireActivity().finish()
            } else {
                Toaster.show(result.message ?: "认证提交失败")
            }
        }
        mViewModel.qiNiuTokenResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val response = result.data as GetQiNiuTokenApi.Response?
            } else {
                Toaster.show("获取上传Token失败")
            }
        }
    }

    private fun bindTextWatchers() {
        // Each watcher follows the same pattern: after every edit it stores the text in the view
        // model, mapping a null Editable to "", then calls refreshPage so formValid is recomputed.
        binding?.etName?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: android.text.Editable?) {
                mViewModel.name = (editable?.toString() ?: "")
                refreshPage()
            }
        })
        binding?.etIdCard?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: android.text.Editable?) {
                mViewModel.idCard = (editable?.toString() ?: "")
                refreshPage()
            }
        })
        binding?.etIdContact?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: android.text.Editable?) {
                mViewModel.contactName = (editable?.toString() ?: "")
                refreshPage()
            }
        })
        binding?.etContactPhone?.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: android.text.Editable?) {
                mViewModel.contactMobile = (editable?.toString() ?: "")
                refreshPage()
            }
        })
    }

    private fun bindPhotoListeners() {
        binding?.cpLayoutHead?.bindTakePhotoClick { onHeadPhotoClicked() }
        binding?.cpLayoutHead?.bindPhotoClick { }
        binding?.cpLayoutIdCard?.bindTakePhotoClick { onIdCardPhotoClicked() }
        binding?.cpLayoutIdCard?.bindPhotoClick { }
    }

    private fun onHeadPhotoClicked() {
    }

    private fun onIdCardPhotoClicked() {
    }

    private fun refreshPage() {
        // Form validity is recomputed from the view model on every change; each null field is
        // shown as "".
        val complete = mViewModel.isFormComplete()
        pageState?.formValid?.set(complete)
        pageState?.name?.set(mViewModel.name ?: "")
        pageState?.idCard?.set(mViewModel.idCard ?: "")
        pageState?.idContact?.set(mViewModel.contactName ?: "")
        pageState?.contactPhone?.set(mViewModel.contactMobile ?: "")
    }

    @Keep
    inner class ClickProxy {
        fun selectCity() {
            // The callback stores province, city and county separately and shows them joined by
            // single spaces, so "A", "B", "C" display as "A B C".
            AddressDialog.Builder(requireContext())
                .setTitle("选择城市")
                .setOnAddressSelectedListener { dialog, province, city, county ->
                    mViewModel.province = (province)
                    mViewModel.city = (city)
                    mViewModel.district = (county)
                    pageState?.city?.set(province + " " + city + " " + county)
                    refreshPage()
                }
                .show()
        }

        fun submitCertification() {
            // Checks run in order (completeness, then ID card, then phone), and the first failure
            // shows its message and stops.
            if (!mViewModel.isFormComplete()) {
                Toaster.show("请完善所有必填信息")
                return
            }
            if (!mViewModel.isValidIdCard(mViewModel.idCard)) {
                Toaster.show("身份证号格式不正确")
                return
            }
            if (!mViewModel.isValidPhone(mViewModel.contactMobile)) {
                Toaster.show("手机号格式不正确")
                return
            }
            val userInfo = UserSession.instance().userInfo.value
            // Missing user info gives 0, and only a positive id is submitted; for example, a null
            // userInfo leads to the failure message.
            val userId = userInfo?.userId ?: 0
            if (userId > 0) {
                mViewModel.submitCertification(userId)
            } else {
                Toaster.show("用户信息获取失败")
            }
        }
    }

    /**
     * Observable values bound to the layout; formValid starts false, so the form begins as invalid
     * until refreshPage runs.
     */
    class PageState : StateHolder() {
        var name = State("")
        var idCard = State("")
        var idContact = State("")
        var contactPhone = State("")
        var city = State("")
        var address = State("")
        var detailAddress = State("")
        var formValid = State(false)
    }
}
