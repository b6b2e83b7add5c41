package com.belrezo.lib.permission.msg

/** Whether every permission the helmet needs is granted. */
class PermissionResultEvent(val allGranted: Boolean)
