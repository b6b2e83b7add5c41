/*
 * Stand-in for EasyFloat's ShowPattern: where a float is shown.
 */
package com.lzf.easyfloat.enums

enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND }
