package com.belrezo.base.event.msg.local

/** Play local media. */
class LocalMediaMessage
