/*
 * Scanning page that hides its scan-again button and counts down once a second from SCAN_SECONDS
 * to 1. It does not start or stop the scan itself.
 */
package com.belrezo.helmet.pair.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.belrezo.helmet.pair.databinding.HelmetFragmentDeviceScanBinding
import com.belrezo.helmet.pair.ui.activity.SCAN_SECONDS
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Scanning: the seconds left of the scan. */
class ScanFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetFragmentDeviceScanBinding.inflate(inflater, container, false)
        b.scanAgain.visibility = View.GONE
        // Tied to the view lifecycle: the countdown stops with the view and restarts from
        // SCAN_SECONDS if the view is recreated. It ends showing "1s", and the text is not
        // cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            for (left in SCAN_SECONDS downTo 1) {
                b.scanCountDown.text = "${left}s"
                delay(1000)
            }
        }
        return b.root
    }
}
