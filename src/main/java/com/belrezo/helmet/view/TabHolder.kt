package com.belrezo.helmet.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.belrezo.helmet.base.ui.view.MediumTextView

/** The views of one bottom tab. */
class TabHolder(val view: View, val icon: AppCompatImageView, val label: MediumTextView)
