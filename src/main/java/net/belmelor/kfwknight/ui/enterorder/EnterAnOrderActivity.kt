/*
 * Lets the user build an order by picking a merchant and payment option, choosing a delivery
 * location, attaching a ticket image and submitting. PageState is bound to the layout and
 * ClickProxy receives its clicks. Choices are written both into PageState for display and into
 * EnterAnOrderViewModel for submission. The view model's merchant and price results come back
 * through observers into PageState. createPage reads the lateinit mStates, so it only works after
 * initData2 has assigned it.
 */
package net.belmelor.kfwknight.ui.enterorder

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.BaseActivity
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.hjq.permissions.XXPermissions
import com.hjq.toast.Toaster
import com.kunminx.architecture.ui.state.State
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.config.SelectMimeType
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBindingActivity
import net.belmelor.kfwknight.databinding.ActivityEnterAnOrderBinding
import net.belmelor.kfwknight.dialog.MenuDialog
import net.belmelor.kfwknight.permission.PermissionCallback
import net.belmelor.kfwknight.permission.PermissionHelper
import net.belmelor.kfwknight.ui.completeorder.PageDataWrapper
import net.belmelor.kfwknight.ui.completeorder.SelectAddressActivity
import net.belmelor.kfwknight.util.OrderTextFormatter
import net.belmelor.kfwknight.util.imgengine.ImageEngines
import net.belmelor.net.api.GetMerInfoApi

class EnterAnOrderActivity : AppBindingActivity<ActivityEnterAnOrderBinding>() {

    /**
     * Assigned in initData2. Read by createPage, the observers and every ClickProxy handler.
     */
    private lateinit var mStates: PageState
    private var viewModel: EnterAnOrderViewModel? = null
    /**
     * Local copy of the last non-empty merchant list, so a menu position in showMerchantDialog
     * maps back to the same merchant whose name was shown.
     */
    private var merchants: List<GetMerInfoApi.Merchant> = emptyList()

    override fun createPage(): PageConfig {
        return PageConfig(R.layout.activity_enter_an_order, BR.vm, mStates)
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData2() {
        mStates = getActivityViewModel(PageState::class.java)
        viewModel = getActivityViewModel(EnterAnOrderViewModel::class.java)
    }

    override fun getLifecycleObservers(): Array<LifecycleObserver?> {
        return arrayOf(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or empty list is ignored, keeping the earlier merchants and selection. Otherwise
        // the first merchant becomes the default in both the view model and PageState.
        viewModel?.merchantsResult?.observe(this) { list ->
            if (!list.isNullOrEmpty()) {
                merchants = list
                val first = list[0]
                viewModel?.setSelectedMerchant(first)
                mStates.merchant.set(first)
                // With pay = [A, B], payType becomes A. With no pay options, payType keeps
                // whatever it held before.
                first.pay?.takeIf { it.isNotEmpty() }?.let {
                    mStates.payType.set(it[0])
                }
            }
        }
        viewModel?.servicePriceResult?.observe(this) { price ->
            if (price != null) {
                mStates.distance.set(OrderTextFormatter.formatDistance(price.distance) + "km")
                mStates.price.set("¥" + OrderTextFormatter.formatPrice(price.ship_expense))
            } else {
                mStates.distance.set("")
                mStates.price.set("")
            }
        }
    }

    @Keep
    inner class ClickProxy {
        fun getPhotoFromGallery(view: View) {
            // The gallery opens only when every requested permission is granted. Otherwise the
            // request ends without further action here.
            XXPermissions.with(this@EnterAnOrderActivity)
                .permission("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
                .interceptor(PermissionCallback(PermissionHelper.createHelper()))
                .request { _, allGranted ->
                    if (!allGranted) return@request
                    PictureSelector.create(this@EnterAnOrderActivity)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageEngines.createEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: ArrayList<LocalMedia>) {
                                // Only the first picked item is used. Its path comes from compressPath, or
                                // from realPath when that is null, and is stored for display and for
                                // submission.
                                result[0]?.let { media ->
                                    val path = media.compressPath ?: media.realPath
                                    mStates.imagePath.set(path)
                                    viewModel?.setTicketImagePath(path)
                                }
                            }

                            override fun onCancel() {
                                Toaster.showLong("选取图片失败，请重新选择")
                            }
                        })
                }
        }

        fun onClickPayType(view: View) {
            // Options come from the merchant currently shown in PageState. A null pay list counts
            // as empty.
            val available = mStates.merchant.get()?.pay.orEmpty()
            if (available.isEmpty()) {
                Toaster.show("该商户暂无可选支付方式")
                return
            }
            // Null titles get a placeholder instead of being dropped, so menu positions stay
            // aligned with indexes in available.
            val names = available.map { it.title ?: "未知支付方式" }

            MenuDialog.Builder(this@EnterAnOrderActivity)
                .setItems(*names.toTypedArray())
                .setCancelText("取消")
                .setListener(object : MenuDialog.OnMenuSelectListener<Any> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: Any) {
                        // getOrNull ignores a position outside the list instead of throwing.
                        val selected = available.getOrNull(position) ?: return
                        mStates.payType.set(selected)
                    }
                })
                .show()
        }

        fun selectAddress(view: View) {
            // The chosen point comes back in the "location" extra of the result intent.
            val intent = SelectAddressActivity.createIntent(this@EnterAnOrderActivity, PageDataWrapper())
            (activity as BaseActivity).startActivityForResult(
                intent,
                object : BaseActivity.ActivityResultListener {
                    override fun onActivityResult(requestCode: Int, data: Intent?) {
                        // Missing result data or a missing extra leaves the current location and
                        // price unchanged.
                        val extra = data?.getSerializableExtra("location") ?: return
                        val loc = extra as LocationPoint
                        mStates.location.set(loc)
                        // Each new location asks for a fresh price, which reaches the page through
                        // the servicePriceResult observer.
                        viewModel?.requestServicePrice(loc)
                    }
                })
        }

        fun sendOrder(view: View) {
            // Inputs are read straight from the views and trimmed. Each may be null if its view is
            // not found. Checking them is left to submitOrder.
            val doorNumber = findViewById<EditText>(R.id.et_door_no)?.text?.toString()?.trim()
            val phone = findViewById<EditText>(R.id.et_phone)?.text?.toString()?.trim()
            val note = findViewById<TextView>(R.id.tv_order_info)?.text?.toString()?.trim()

            viewModel?.submitOrder(
                deliveryAddressDetail = doorNumber,
                receiverPhone = phone,
                receiverLocation = mStates.location.get(),
                paymentMethodNo = mStates.payType.get()?.channel,
                paymentType = mStates.payType.get()?.online,
                remark = note
            )
        }

        fun showMerchantDialog(view: View) {
            if (merchants.isEmpty()) {
                Toaster.show("暂无可选商户")
                return
            }
            val names = merchants.map { it.s_name ?: "未命名商户" }
            MenuDialog.Builder(this@EnterAnOrderActivity)
                .setItems(*names.toTypedArray())
                .setCancelText("取消")
                .setListener(object : MenuDialog.OnMenuSelectListener<Any> {
                    override fun onSelected(dialog: BaseDialog?, position: Int, data: Any) {
                        val merchant = merchants.getOrNull(position) ?: return
                        viewModel?.setSelectedMerchant(merchant)
                        mStates.merchant.set(merchant)
                        // Unlike the initial load, a merchant without pay options resets payType
                        // to an empty PayType, so the previous merchant's option is not submitted
                        // with the new one.
                        merchant.pay?.takeIf { it.isNotEmpty() }?.let {
                            mStates.payType.set(it[0])
                        } ?: mStates.payType.set(GetMerInfoApi.PayType())
                    }
                })
                .show()
        }

    }

    /**
     * Every field starts with an empty default object or string, so bindings never see a missing
     * value before data arrives.
     */
    class PageState : StateHolder() {
        val merchant: State<GetMerInfoApi.Merchant> = State(GetMerInfoApi.Merchant())
        val distance = State("")
        val price = State("")
        val payType: State<GetMerInfoApi.PayType> = State(GetMerInfoApi.PayType())
        val location: State<LocationPoint> = State(LocationPoint())

        val imagePath: State<String> = State("")
    }

}
