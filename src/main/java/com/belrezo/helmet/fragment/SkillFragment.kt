/*
 * Builds the skill tab from two string arrays, one of names and one of examples, and pairs them by
 * index into rows of a plain vertical list. Once the list is set, it shows skillLayout's content,
 * and it keeps no state beyond the view it returns.
 */
package com.belrezo.helmet.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.adapter.InfoListAdapter
import com.belrezo.helmet.base.ui.view.recv.DeviceInfoItem
import com.belrezo.helmet.biz.databinding.HelmetListSkillBinding

/** The skill tab: what the voice assistant can be asked, with an example of each. */
class SkillFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = HelmetListSkillBinding.inflate(inflater, container, false)
        val names = resources.getStringArray(R.array.helmet_skill_names)
        val examples = resources.getStringArray(R.array.helmet_skill_examples)
        b.skillRv.layoutManager = LinearLayoutManager(requireContext())
        // Rows are paired by index, so helmet_skill_examples needs at least as many entries as
        // helmet_skill_names or this throws. Extra examples are ignored: three names with four
        // examples give three rows.
        b.skillRv.adapter = InfoListAdapter(names.indices.map { DeviceInfoItem(names[it], examples[it]) }, false)
        b.skillLayout.showContent()
        return b.root
    }
}
