package com.belrezo.biz.help.ui

/** The help videos ("data" argument); one opens its video topic page. */
class VideoTutorialFragment : HelpListFragment() {
    override val isVideo = true
}
