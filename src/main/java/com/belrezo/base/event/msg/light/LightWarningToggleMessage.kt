package com.belrezo.base.event.msg.light

/** Toggle the helmet warning light. */
class LightWarningToggleMessage
