package com.belrezo.lib.permission.msg

/** A permission the helmet needs was just granted. */
class PermissionGrantedEvent
