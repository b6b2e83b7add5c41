/*
 * Empty page of the pairing flow. Its one button sets the shared PairViewModel state to SCAN when
 * Bluetooth is on, and otherwise calls openBtSetting so the host can ask for Bluetooth.
 */
package com.belrezo.helmet.pair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrezo.helmet.base.bluetooth.BluetoothManager
import com.belrezo.helmet.pair.databinding.HelmetFragmentDeviceScanEmptyBinding
import com.belrezo.helmet.pair.ui.activity.ConnectActivity

/** No helmet (or Bluetooth off): scan again, or first turn Bluetooth on (openBtSetting). */
class EmptyFragment : Fragment() {
    /**
     * Set by the host; while it is null, a tap with Bluetooth off does nothing.
     */
    var openBtSetting: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetFragmentDeviceScanEmptyBinding.inflate(inflater, container, false)
        b.btnScanAgain.setOnClickListener {
            // The view model is reached through a safe cast of the activity, so outside
            // ConnectActivity a tap with Bluetooth on is ignored.
            if (BluetoothManager.isEnabled()) {
                (activity as? ConnectActivity)?.viewModel?.stateLiveData?.value = ConnectActivity.ConnectState.SCAN
            } else {
                openBtSetting?.invoke()
            }
        }
        return b.root
    }
}
