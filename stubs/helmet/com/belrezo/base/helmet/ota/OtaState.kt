/* Stand-in for the helmet's firmware update: the states a transfer goes through. */
package com.belrezo.base.helmet.ota

enum class OtaState { START, PROGRESS, SUCCESS, FAILED }
