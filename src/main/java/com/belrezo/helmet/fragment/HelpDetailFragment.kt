package com.belrezo.helmet.fragment

/** A help article; needsReload/isSameType tell whether it came from the help list. */
class HelpDetailFragment : ContentFragment() {
    var needsReload: Boolean = false
    var isSameType: Boolean = true
}
