/*
 * Lists the helmets that PairViewModel.deviceLiveData reports, one row per address, each with a
 * bind button. A tap sets the shared state to CONNECT and posts a RequestConnectMessage on
 * EventBus2. When btStatusLiveData then reports 2 while the state is still CONNECT, the state
 * moves to FINISH. The list lives in this fragment instance, and scan again empties it before
 * asking for a new scan.
 */
package com.belrezo.helmet.pair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.helmet.RequestConnectMessage
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.bluetooth.BluetoothManager
import com.belrezo.helmet.pair.bean.DeviceInfo
import com.belrezo.helmet.pair.databinding.HelmetFragmentDeviceScanListBinding
import com.belrezo.helmet.pair.databinding.HelmetItemDeviceScanBinding
import com.belrezo.helmet.pair.ui.activity.ConnectActivity

/**
 * The helmets found; tapping one connects it (through the assistant service) and the page closes
 * once it is connected. Scan again searches anew (Bluetooth on) or asks to turn Bluetooth on.
 */
class ListFragment : Fragment() {
    var openBtSetting: (() -> Unit)? = null
    /**
     * Found devices in arrival order. The adapter reads this list directly, so every change must
     * be followed by a matching notify call.
     */
    private val devices = mutableListOf<DeviceInfo>()

    private inner class Holder(val b: HelmetItemDeviceScanBinding) : RecyclerView.ViewHolder(b.root)

    private val adapter = object : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(HelmetItemDeviceScanBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = devices.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val device = devices[position]
            holder.b.deviceName.text = device.name
            holder.b.devicePairTv.setText(R.string.helmet_device_do_bind)
            // The listener captures the device bound here, so a recycled row always connects the
            // device it currently shows.
            holder.b.devicePairTv.setOnClickListener { connect(device) }
        }
    }

    /**
     * Throws ClassCastException under any other activity, and every view model lookup in this
     * fragment goes through it.
     */
    private fun pairActivity() = activity as ConnectActivity

    private fun connect(device: DeviceInfo) {
        // The state becomes CONNECT before the request is posted, so the status observer below
        // counts only statuses that follow a tap.
        pairActivity().viewModel.stateLiveData.value = ConnectActivity.ConnectState.CONNECT
        EventBus2.post(RequestConnectMessage(device.address, false, false))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetFragmentDeviceScanListBinding.inflate(inflater, container, false)
        b.deviceRv.layoutManager = LinearLayoutManager(requireContext())
        b.deviceRv.adapter = adapter
        b.scanAgain.setOnClickListener {
            if (BluetoothManager.isEnabled()) {
                // Clearing before the state change keeps helmets from the previous scan from
                // lingering among the new results.
                devices.clear()
                adapter.notifyDataSetChanged()
                pairActivity().viewModel.stateLiveData.value = ConnectActivity.ConnectState.SCAN
            } else {
                openBtSetting?.invoke()
            }
        }
        val vm = pairActivity().viewModel
        // LiveData replays its last device whenever the view observes again, so one device can
        // arrive more than once. The address check keeps a single row for each.
        vm.deviceLiveData.observe(viewLifecycleOwner) { device ->
            if (devices.none { it.address == device.address }) {
                devices.add(device)
                adapter.notifyItemInserted(devices.size - 1)
            }
        }
        vm.btStatusLiveData.observe(viewLifecycleOwner) { state ->
            if (state == 2 && vm.stateLiveData.value == ConnectActivity.ConnectState.CONNECT) {
                vm.stateLiveData.value = ConnectActivity.ConnectState.FINISH
            }
        }
        return b.root
    }
}
