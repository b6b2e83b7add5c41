/*
 * Shows the voice-listening dialog and keeps it up to date. show and dismiss both post their work
 * to the main looper, so they run in call order even when called from background threads: a show
 * followed at once by a dismiss still builds the dialog first and then removes it. While the
 * dialog is registered on the bus, recognised text and volume levels arrive on the main thread and
 * update the stored binding.
 */
package com.belrezo.helmet.speech

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUIResultEvent
import com.belrezo.base.event.msg.aiui.AIUIStopMessage
import com.belrezo.base.event.msg.aiui.VolumeLevelMessage
import com.belrezo.helmet.base.ui.alert.AlertManager
import com.belrezo.helmet.biz.databinding.HelmetSpeechDialogBinding
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode

/**
 * The listening dialog (built on the main thread when shown): the skill tip, the words heard so far
 * and the volume wave; close stops listening.
 */
class SpeechDialog(private val context: Context) : AlertManager.Alert {
    private val main = Handler(Looper.getMainLooper())
    private var dialog: Dialog? = null
    private var binding: HelmetSpeechDialogBinding? = null

    override fun show() {
        main.post {
            val b = HelmetSpeechDialogBinding.inflate(LayoutInflater.from(context))
            val d = Dialog(context)
            d.setContentView(b.root)
            // With a non-Activity context the dialog uses the overlay window type so it can appear
            // on screen; that type is set only on API 26+ and only when drawing over other apps is
            // allowed.
            if (context !is android.app.Activity && Build.VERSION.SDK_INT >= 26 && Settings.canDrawOverlays(context)) {
                d.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
            }
            if (SpeechTips.skillTipsRes != 0) b.tvSkillTips.setText(SpeechTips.skillTipsRes)
            b.llSkillTips.visibility = if (SpeechTips.skillTipsRes != 0) View.VISIBLE else View.GONE
            // Closing also stops listening: the stop message is posted before the dialog is taken
            // down.
            b.ivClose.setOnClickListener {
                EventBus2.post(AIUIStopMessage())
                dismiss()
            }
            binding = b
            dialog = d
            // Registration comes after the binding is stored, so the first result or volume event
            // already finds the views.
            EventBus2.register(this)
            runCatching { d.show() }
        }
    }

    override fun dismiss() {
        main.post {
            EventBus2.unregister(this)
            dialog?.dismiss()
            dialog = null
        }
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onResult(event: AIUIResultEvent) {
        binding?.iatTv?.text = event.text
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onVolume(event: VolumeLevelMessage) {
        binding?.waveLineView?.volume = event.level
    }
}
