/*
 * Hides the tvNotCheckTips hint on the destroy-account screen as soon as the confirmation checkbox
 * is ticked; unticking leaves the hint unchanged.
 */
package com.belrezo.helmet.login.ui

import android.view.View
import android.widget.CompoundButton

import com.belrezo.helmet.user.databinding.HelmetLoginActivityDestroyBinding

class CheckedTipsListener(private val binding: HelmetLoginActivityDestroyBinding) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            binding.tvNotCheckTips.visibility = View.GONE
        }
    }

}
