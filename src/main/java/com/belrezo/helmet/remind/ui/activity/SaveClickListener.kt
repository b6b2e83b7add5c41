/*
 * Saves the memo text when the complete button is tapped, after the shared 800 ms ClickGuard
 * debounce. Blank text is rejected with a toast. Otherwise an existing memo is updated directly in
 * the memo table, or a new one is inserted through MemoRepository when the activity has no
 * memoInfo or one not yet stored (id -1). A successful change is returned to the caller as a
 * MemoChange extra with RESULT_OK and the screen closes. A failed write shows a toast and keeps the
 * screen open.
 */
package com.belrezo.helmet.remind.ui.activity

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.remind.MemoRepository
import com.belrezo.helmet.remind.bean.MemoChange
import com.belrezo.helmet.remind.bean.MemoChangeType
import com.belrezo.helmet.remind.bean.MemoInfo
import com.belrezo.helmet.remind.databinding.HelmetActivityMemoEditBinding
import kotlin.math.abs

class SaveClickListener(
    private val targetView: View,
    private val binding: HelmetActivityMemoEditBinding,
    private val activity: MemoEditActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val lastClickTime = ClickGuard.instance.lastClickTime(targetView)
        val diff = now - lastClickTime
        // Ignore repeated clicks within 800 ms
        if (abs(diff) > 800L || targetView is Checkable) {
            ClickGuard.instance.setLastClickTime(targetView, now)
            val desc = binding.memoContentEdit.text.toString()
            // isBlank rejects text made only of whitespace as well as empty text.
            if (desc.isBlank()) {
                ToastUtils.show(R.string.helmet_memo_edit_empty_prompt)
            } else {
                activity.memoInfo?.takeIf { it.id != -1L }?.let { info ->
                    if (desc == info.desc) {
                        activity.finish()
                    } else {
                        // Update the memo text in the database
                        val writableDatabase = MemoRepository.dbHelper.writableDatabase
                        val values = ContentValues()
                        values.put("desc", desc)
                        var updated: MemoInfo? = null
                        // Success means exactly one row changed; the row is matched on _id, and
                        // the returned MemoInfo keeps the original time.
                        if (writableDatabase.update("memo", values, "_id = " + info.id, null) == 1) {
                            updated = MemoInfo(info.id, desc, info.time)
                        }
                        updated?.let { update ->
                            val result = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "memo_modify_extra",
                                MemoChange(update, MemoChangeType.UPDATE)
                            )
                            result.putExtras(bundle)
                            activity.setResult(Activity.RESULT_OK, result)
                            activity.finish()
                        } ?: ToastUtils.show(R.string.helmet_memo_update_failed_prompt)
                    }
                } ?: MemoRepository.insert(desc, System.currentTimeMillis())?.let { info ->
                    val result = Intent()
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "memo_modify_extra",
                        MemoChange(info, MemoChangeType.INSERT)
                    )
                    result.putExtras(bundle)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                } ?: ToastUtils.show(R.string.helmet_memo_insert_failed_prompt)
            }
        }
    }
}
