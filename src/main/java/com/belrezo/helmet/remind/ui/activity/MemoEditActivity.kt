/*
 * Screen for writing a new memo, or for editing one passed in as a serializable extra. onCreate
 * loads that memo's text and shows the delete button only for a memo with a real id. initListeners
 * wires the back, delete and save buttons to listener classes that share this activity and its
 * memoInfo.
 */
package com.belrezo.helmet.remind.ui.activity

import android.os.Bundle
import android.view.View
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.helmet.base.ui.activity.BaseBindingActivity2
import com.belrezo.helmet.remind.bean.MemoInfo
import com.belrezo.helmet.remind.databinding.HelmetActivityMemoEditBinding

class MemoEditActivity : BaseBindingActivity2<HelmetActivityMemoEditBinding>() {

    /**
     * Null when no memo was passed, and SaveClickListener then inserts instead of updating.
     */
    var memoInfo: MemoInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        if (extras != null) {
            val memoInfo = extras.getSerializable("memo_info_extra") as? MemoInfo
            if (memoInfo != null) {
                this.memoInfo = memoInfo

                mBinding.memoContentEdit.setText(memoInfo.desc)
            }
        }
        val info = memoInfo
        // An id of -1 counts as not yet stored, so there is nothing to delete.
        mBinding.ivMemoDelete.visibility = if (info != null && info.id != -1L) View.VISIBLE else View.GONE
    }

    override fun initListeners() {
        ClickGuard.instance.setup(this, true)
        initView()

        mBinding.ivBack.setOnClickListener(BackClickListener(mBinding.ivBack, this))

        mBinding.ivMemoDelete.setOnClickListener(DeleteClickListener(mBinding.ivMemoDelete, this))

        mBinding.ivMemoComplete.setOnClickListener(SaveClickListener(mBinding.ivMemoComplete, mBinding, this))
    }

}
