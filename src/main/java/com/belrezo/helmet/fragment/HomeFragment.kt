/*
 * The home tab. It offers a button that opens the Bluetooth connect prompt, and on every resume it
 * chooses between the connected-helmet view and the not-connected view.
 */
package com.belrezo.helmet.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrezo.helmet.activity.BluetoothConnectPromptActivity
import com.belrezo.helmet.biz.databinding.HelmetFragmentHomeBinding
import com.belrezo.helmet.sdk.event.HelmetEvents

/** The home tab: the connected helmet, or the way to connect one. */
class HomeFragment : Fragment() {
    private var binding: HelmetFragmentHomeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetFragmentHomeBinding.inflate(inflater, container, false)
        binding = b
        // The new-connect button opens the connect prompt page.
        b.btnNewConnect.setOnClickListener {
            startActivity(Intent(requireContext(), BluetoothConnectPromptActivity::class.java))
        }
        return b.root
    }

    /**
     * Connection state is read again on every resume, so the tab catches up after returning from
     * the connect prompt.
     */
    override fun onResume() {
        super.onResume()
        binding?.run {
            // The two views are set opposite to each other, so exactly one of them is visible.
            pendingConnection.visibility = if (HelmetEvents.connected) View.GONE else View.VISIBLE
            deviceConnection.visibility = if (HelmetEvents.connected) View.VISIBLE else View.GONE
        }
    }
}
