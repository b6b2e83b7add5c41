/*
 * Handles the delete tap on the memo edit screen. After the same 800 ms ClickGuard debounce, it
 * asks for confirmation in a ConfirmDialog. On confirm it deletes the current memo through
 * MemoRepository and returns a DELETE MemoChange to the caller as a RESULT_OK activity result. If
 * the deletion fails, it shows a toast and keeps the screen open.
 */
package com.belrezo.helmet.remind.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.belrezo.base.aiui.result.nlp.handler.ClickGuard
import com.belrezo.base.utils.ResourceUtils2
import com.belrezo.base.utils.ToastUtils
import com.belrezo.helmet.app.R
import com.belrezo.helmet.base.ui.dialog.ConfirmDialog
import com.belrezo.helmet.remind.MemoRepository
import com.belrezo.helmet.remind.bean.MemoChange
import com.belrezo.helmet.remind.bean.MemoChangeType
import kotlin.math.abs

class DeleteClickListener(
    private val targetView: View,
    private val activity: MemoEditActivity,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        val lastClickTime = ClickGuard.instance.lastClickTime(targetView)
        val diff = now - lastClickTime
        // Ignore repeated clicks within 800 ms
        if (abs(diff) > 800L || targetView is Checkable) {
            // Recording the time before the dialog opens keeps a quick double tap from opening two
            // dialogs.
            ClickGuard.instance.setLastClickTime(targetView, now)
            ConfirmDialog(activity)
                .setTitle(ResourceUtils2.getString(R.string.helmet_delete_prompt_title))
                .setContent(ResourceUtils2.getString(R.string.helmet_delete_prompt_content))
                .setCancelText(ResourceUtils2.getString(R.string.helmet_cancel))
                .setConfirmText(ResourceUtils2.getString(R.string.helmet_confirm))
                .setOnConfirm {
                    // With no memo loaded there is nothing to delete, so confirming just closes
                    // the screen without setting a result.
                    activity.memoInfo?.let { info ->
                        if (MemoRepository.delete(info.id)) {
                            val result = Intent()
                            val bundle = Bundle()
                            bundle.putSerializable(
                                "memo_modify_extra",
                                MemoChange(info, MemoChangeType.DELETE)
                            )
                            result.putExtras(bundle)
                            activity.setResult(Activity.RESULT_OK, result)
                            activity.finish()
                        } else {
                            // On failure the screen stays open, so the user can retry or go back.
                            ToastUtils.show(R.string.helmet_memo_delete_failed_prompt)
                        }
                    } ?: activity.finish()
                }
                .show()
        }
    }
}
