/*
 * Shows one special topic: its title, a coloured title bar and one row per skill, each with an
 * empty second text. The caller sets info and color before the view is created, because both are
 * read only once in onCreateView.
 */
package com.belrezo.helmet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.fragment.BaseFragment2
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem
import com.belrezo.helmet.bean.GeneralSpecialInfo
import com.belrezo.helmet.biz.databinding.HelmetFragmentGeneralTopicBinding

/** A special topic: its title over its colour, and the voice skills it presents. */
class SpecialFragment : BaseFragment2() {
    /**
     * Zero means no colour was given; the title background then stays as the layout draws it.
     */
    var color: Int = 0
    /**
     * May stay null, which gives an empty title and a skill list with no rows.
     */
    var info: GeneralSpecialInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetFragmentGeneralTopicBinding.inflate(inflater, container, false)
        b.generalTopicTitle.text = info?.title
        if (color != 0) b.generalTopicTitleBg.setBackgroundColor(color)
        // Back finishes the whole hosting activity, not only this fragment.
        b.generalTopicBack.setOnClickListener { activity?.finish() }
        b.generalTopicSkillRecv.layoutManager = LinearLayoutManager(requireContext())
        b.generalTopicSkillRecv.adapter = InfoListAdapter(info?.skills.orEmpty().map { DeviceInfoItem(it, "") }, false)
        return b.root
    }
}
