package com.belrezo.base.event.msg.privacy

/** The user answered the privacy consent. */
class PrivacyAgreedEvent(val agreed: Boolean)
