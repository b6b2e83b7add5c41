/*
 * A dialog whose whole content is one ImageView, exposed through binding for callers to fill; a
 * touch outside dismisses it.
 */
package com.belrezo.biz.help.ui

import android.app.Dialog
import android.content.Context
import android.widget.ImageView

/** Shows the user-group QR code. */
class QrCodeDialog(context: Context) : Dialog(context) {
    class Binding(val ivQrcode: ImageView)

    val binding = Binding(ImageView(context))

    init {
        setContentView(binding.ivQrcode)
        setCanceledOnTouchOutside(true)
    }
}
