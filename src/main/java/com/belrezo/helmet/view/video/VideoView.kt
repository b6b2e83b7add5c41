package com.belrezo.helmet.view.video

import android.content.Context
import android.util.AttributeSet

/** A topic's video player (the platform VideoView). */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : android.widget.VideoView(context, attrs)
