package com.belrezo.helmet.request

/** Where a topic page was opened from: a help entry or a banner. */
enum class RequestType { HELP_DETAIL, BANNER_DETAIL }
