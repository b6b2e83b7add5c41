package com.belrezo.base.event.msg.media

/** Resume media playback. */
class MediaMessage
