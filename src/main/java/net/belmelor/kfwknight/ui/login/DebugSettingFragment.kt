/*
 * Shows a bottom-sheet debug panel where a tester can switch the network host, override the
 * reported location, open the detection screen or run a push test. Choices are stored in a
 * DebugSettings object from KeyValueProvider, and the labels on screen come from DebugState. The
 * layout calls ClickProxy methods, which write to settings first and then refresh the matching
 * DebugState text. For a location change, the open dialog builder is kept in a field so that a
 * point picked on the map can be passed back into it; the point is only stored once the dialog is
 * confirmed.
 */
package net.belmelor.kfwknight.ui.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.lifecycle.LifecycleObserver
import com.selveno.map.v2.bean.LocationPoint
import com.coding.base.dialog.BaseDialog
import com.coding.base.ui.BaseActivity
import com.coding.base.ui.bidding.page.PageConfig
import com.coding.base.ui.bidding.page.StateHolder
import com.coding.widget.dialog.SelectDialog
import com.hjq.bar.TitleBar
import com.kunminx.architecture.data.config.utils.KeyValueProvider
import com.kunminx.architecture.ui.state.State
import com.hjq.bar.OnTitleBarListener
import net.belmelor.kfwknight.BR
import net.belmelor.kfwknight.R
import net.belmelor.kfwknight.base.AppBottomFragment
import net.belmelor.kfwknight.debug.DebugLocationDialog
import net.belmelor.kfwknight.debug.HistoryRecord
import net.belmelor.kfwknight.storage.configs.DebugSettings
import net.belmelor.kfwknight.ui.account.PushTestAction
import net.belmelor.kfwknight.ui.completeorder.PageDataWrapper
import net.belmelor.kfwknight.ui.completeorder.SelectAddressActivity
import net.belmelor.kfwknight.ui.detection.DetectionActivity
import net.belmelor.kfwknight.ui.orderaction.ActionManager
import net.belmelor.net.Net
import net.belmelor.net.constant.Host
import net.belmelor.net.constant.getTitleByHost
import net.belmelor.net.constant.getUrlByTitle

class DebugSettingFragment() : AppBottomFragment(), OnTitleBarListener {

    companion object {

        private const val REQUEST_CODE = 1001

        /**
         * Each call asks KeyValueProvider again, so the lazy settings field below makes the
         * fragment do this lookup only once.
         */
        private fun createSettings(): DebugSettings {
            return KeyValueProvider.get(DebugSettings::class.java)
        }
    }

    private lateinit var debugLayout: View

    private lateinit var states: DebugState

    private val settings: DebugSettings by lazy {
        createSettings()
    }

    /**
     * Makes the ll_debug block visible and reloads the label from whatever location is stored now,
     * so a long press that clears the override can call this to refresh the text.
     */
    private fun showLocation() {
        debugLayout.visibility = View.VISIBLE

        updateLocationText(settings.debugLocation().get())
    }

    /**
     * Kept beyond changeLocation so the map picker's activity result can push the chosen point
     * into the dialog that is still open; each changeLocation call replaces it.
     */
    private var locationDialogBuilder: DebugLocationDialog.Builder? = null

    /**
     * String.format uses the default locale, which is why the lint warning is suppressed.
     */
    @SuppressLint("DefaultLocale")
    private fun updateLocationText(location: LocationPoint?) {
        // A null point, or a point at exactly 0.0, 0.0, counts as no override. A point at 0.0,
        // 116.4 is still shown because only both values being zero count as unset.
        if (location == null || location.latitude == 0.0 && location.longitude == 0.0) {
            states.locationState.set("当前定位：默认")
        } else {
            // poiName is used first, then address; if both are empty only the coordinates are
            // shown. For example, poiName "", address "X", 39.90421, 116.40739 gives "X (39.9042,
            // 116.4074)".
            var address = location.poiName
            if (address.isEmpty()) {
                address = location.address
            }

            val locationText = if (address.isNotEmpty()) {
                "当前定位：$address (${
                    String.format("%.4f, %.4f", location.latitude, location.longitude)
                })"
            } else {
                "当前定位：${String.format("%.4f, %.4f", location.latitude, location.longitude)}"
            }

            states.locationState.set(locationText)
        }
    }

    /**
     * Reads states, which is lateinit, so initData must have set it before the page config is
     * built.
     */
    override fun createPage(): PageConfig {
        return PageConfig(
            R.layout.fragment_debug_setting, BR.vm, states
        )
            .addBindingParam(BR.click, ClickProxy())
    }

    override fun initData() {
        states = getFragmentViewModel(DebugState::class.java)
    }

    override fun getLifecycleObserver(): LifecycleObserver? {
        return null
    }

    /**
     * The state-loss variant lets the dismiss go through even after the host has saved its state,
     * where a plain dismiss would throw.
     */
    override fun onLeftClick(titleBar: TitleBar?) {
        super<OnTitleBarListener>.onLeftClick(titleBar)
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before showLocation, because showLocation writes to this lateinit view.
        debugLayout = view.findViewById(R.id.ll_debug)

        showLocation()
    }



    @Keep
    inner class ClickProxy {

        fun close() {
            dismissAllowingStateLoss()
        }

        fun changeHost(view: View) {
            activity?.let { activity ->
                var checkedPosition = 0
                if (settings.debugHost()
                        .get() == Host.ONLINE.url
                ) {
                    checkedPosition = 0
                } else if (settings.debugHost().get() == Host.GRAY.url) {
                    checkedPosition = 1
                } else if (settings.debugHost().get() == Host.Test3.url) {
                    checkedPosition = 2
                } else if (settings.debugHost().get() == Host.Test4.url) {
                    checkedPosition = 3
                }
                SelectDialog.Builder(activity)
                    .setTitle("选择环境")
                    .setList(
                        Host.ONLINE.title,
                        Host.GRAY.title, Host.Test3.title, Host.Test4.title
                    )
                    .setSingleSelect()
                    .setSelect(checkedPosition)
                    .setListener(object : SelectDialog.OnListener<String> {

                        override fun onSelected(
                            dialog: BaseDialog?,
                            data: HashMap<Int, String>
                        ) {
                            // With single choice the map should hold one entry. Each entry is
                            // turned from a title into a URL, stored, shown in the label and
                            // passed to Net.resetHost so later requests use it.
                            data.forEach {
                                val type = getUrlByTitle(it.value)
                                settings.debugHost().set(type)
                                states.hostState.set(
                                    "当前环境：${getTitleByHost(type)}"
                                )
                                Net.resetHost(type)
                            }
                        }
                    })
                    .show()
            }

        }

        fun changeLocation(view: View) {
            activity?.let { activity ->
                val currentPoint = settings.debugLocation().get()
                var address: String? = null
                currentPoint?.let { point ->
                    address =
                        HistoryRecord.HistoryStore.getHistory()
                            .find { it.point.latitude == point.latitude && it.point.longitude == point.longitude }?.name
                }
                locationDialogBuilder = DebugLocationDialog.Builder(activity)
                    .setPoint(currentPoint, address)
                    .setSelectMapListener(object : DebugLocationDialog.OnSelectMapListener {
                        override fun onSelectMap() {
                            // 选择地图
                            SelectAddressActivity.createIntent(activity, PageDataWrapper().apply {
                                // With no current override, the picker uses PageDataWrapper's own
                                // lat and lng.
                                if (currentPoint != null) {
                                    lat = currentPoint.latitude
                                    lng = currentPoint.longitude
                                }
                            }).let {
                                (activity as? BaseActivity)?.startActivityForResult(it, null,
                                    object : BaseActivity.ActivityResultListener {
                                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                                            // Only result code 100 with a LocationPoint in the
                                            // "location" extra is used; anything else is ignored.
                                            // Only the dialog is updated here, and settings change
                                            // only after onConfirm.
                                            if (resultCode != 100) return
                                            data?.getSerializableExtra("location")
                                                .let { if (it is LocationPoint) it else null }.let {
                                                    if (it == null) return
                                                    locationDialogBuilder?.setLocation(it)
                                                }
                                        }
                                    })
                            }
                        }
                    })
                    .setListener(object : DebugLocationDialog.Listener {
                        override fun onConfirm(
                            dialog: BaseDialog?,
                            point: LocationPoint,
                            address: String
                        ) {
                            // The override is stored first and then the label is redrawn from the
                            // same point.
                            settings.debugLocation().set(point)
                            updateLocationText(point)
                        }

                        override fun onCancel(dialog: BaseDialog?) {
                        }

                        override fun onError(error: String) {
                        }
                    })
                locationDialogBuilder?.show()
            }
        }

        /**
         * Removes the location override and redraws the label. Returning true consumes the long
         * press so the normal click does not run as well.
         */
        fun onLocationLongClick(view: View): Boolean {
            settings.debugLocation().remove()
            showLocation()
            return true
        }

        /**
         * Clears the stored host and blanks the label, but does not call Net.resetHost, so the
         * host already in use by Net is left as it is.
         */
        fun onHostLongClick(view: View): Boolean {
            settings.debugHost().remove()
            states.hostState.set("")
            return true
        }

        /**
         * An exception thrown while starting the detection screen is printed and then swallowed.
         */
        fun exceptionDetection(view: View) {
            try {
                DetectionActivity.start(activity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Runs a single PushTestAction through an ActionManager tied to this fragment.
         */
        fun pushTest(view: View) {
            ActionManager.create(this@DebugSettingFragment)
                .addActionByClass(PushTestAction(this@DebugSettingFragment))
                .start()
        }
    }

    class DebugState : StateHolder() {
        /**
         * The starting label is built once from Net.getNowHost when the holder is created.
         */
        var hostState = State("当前环境：${getTitleByHost(Net.getNowHost())}")

        var locationState: State<String> = State("当前定位：默认")
    }
}
