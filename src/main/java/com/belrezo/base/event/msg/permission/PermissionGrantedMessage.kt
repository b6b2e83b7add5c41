package com.belrezo.base.event.msg.permission

/** A permission (contacts) was granted. */
class PermissionGrantedMessage
