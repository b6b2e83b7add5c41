package com.belrezo.helmet.base.ui.fragment

import androidx.fragment.app.Fragment
import com.belrezo.helmet.base.AnimationType

/** A topic page part: how its page entered, and the texts it shows. */
open class BaseFragment2 : Fragment() {
    var animationType: AnimationType? = null
    var title: String = ""
    var subtitle: String = ""
    var content: String = ""
}
