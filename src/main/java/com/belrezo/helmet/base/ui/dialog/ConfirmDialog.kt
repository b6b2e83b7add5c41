/*
 * A dialog with a title, a message, cancel and close buttons, and a confirm button, built with
 * chained setters that each return the dialog itself. The confirm action is stored and runs only
 * when the confirm button is tapped.
 */
package com.belrezo.helmet.base.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.belrezo.helmet.base.databinding.HelmetDialogBaseTipBinding

/** A title/content dialog with cancel and confirm buttons; confirm runs its action and closes. */
class ConfirmDialog(context: Context) : Dialog(context) {

    /**
     * This initializer runs before the init block, which needs the binding to set the content view
     * and the listeners.
     */
    val binding = HelmetDialogBaseTipBinding.inflate(layoutInflater)
    private var onConfirm: (() -> Unit)? = null

    init {
        setContentView(binding.root)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.btnCancel.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnCommit.setOnClickListener {
            // The dialog is dismissed before the action runs, so an action that opens another
            // dialog does not stack it on top of this one.
            dismiss()
            onConfirm?.invoke()
        }
    }

    fun setTitle(title: String): ConfirmDialog = apply { binding.tvTitle.text = title }
    fun setMessage(message: String): ConfirmDialog = apply { binding.tvContent.text = message }
    /**
     * The alias setters forward to setMessage, setCancelButton or setConfirmButton and change the
     * same views.
     */
    fun setContent(content: String): ConfirmDialog = setMessage(content)
    fun setCancelButton(text: String): ConfirmDialog = apply { binding.btnCancel.text = text }
    fun setCancelText(text: String): ConfirmDialog = setCancelButton(text)
    fun setConfirmButton(text: String): ConfirmDialog = apply { binding.btnCommit.text = text }
    fun setConfirmText(text: String): ConfirmDialog = setConfirmButton(text)
    fun setNegativeText(text: String): ConfirmDialog = setCancelButton(text)
    fun setPositiveText(text: String): ConfirmDialog = setConfirmButton(text)
    /**
     * Calling this again replaces the previous action; with none set, confirm only dismisses.
     */
    fun setOnConfirm(action: () -> Unit): ConfirmDialog = apply { onConfirm = action }
    /**
     * The listener is wrapped in a lambda and receives btnCommit as its view.
     */
    fun setOnConfirmListener(listener: View.OnClickListener): ConfirmDialog =
        apply { onConfirm = { listener.onClick(binding.btnCommit) } }
}
