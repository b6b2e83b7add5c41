package com.belrezo.helmet.speech

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import com.belrezo.base.event.EventBus2
import com.belrezo.base.event.msg.aiui.AIUIResultEvent
import com.belrezo.base.event.msg.aiui.AIUIStopMessage
import com.belrezo.base.event.msg.aiui.VolumeLevelMessage
import com.belrezo.helmet.biz.databinding.HelmetSpeechDialogBinding
import com.belrezo.lib.eventbus.Subscribe2
import com.belrezo.lib.eventbus.ThreadMode

/** The listening dialog: the skill tip, the words heard so far and the volume wave; close stops listening. */
class SpeechDialog(context: Context) : Dialog(context) {
    val binding = HelmetSpeechDialogBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        if (context !is android.app.Activity && Build.VERSION.SDK_INT >= 26 && Settings.canDrawOverlays(context)) {
            window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        }
        if (SpeechTips.skillTipsRes != 0) binding.tvSkillTips.setText(SpeechTips.skillTipsRes)
        binding.llSkillTips.visibility = if (SpeechTips.skillTipsRes != 0) View.VISIBLE else View.GONE
        binding.ivClose.setOnClickListener {
            EventBus2.post(AIUIStopMessage())
            dismiss()
        }
        setOnShowListener { EventBus2.register(this) }
        setOnDismissListener { EventBus2.unregister(this) }
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onResult(event: AIUIResultEvent) {
        binding.iatTv.text = event.text
    }

    @Subscribe2(threadMode = ThreadMode.MAIN)
    fun onVolume(event: VolumeLevelMessage) {
        binding.waveLineView.volume = event.level
    }
}
