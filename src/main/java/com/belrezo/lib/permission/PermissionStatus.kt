package com.belrezo.lib.permission

/** Whether a permission the helmet needs is granted. */
enum class PermissionStatus { GRANT, DENY }
