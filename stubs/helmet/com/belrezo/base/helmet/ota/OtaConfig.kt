/* Stand-in for the helmet's firmware update settings: the update-page states an update may show. */
package com.belrezo.base.helmet.ota

object OtaConfig {
    val allowedStatuses = setOf(0, 1, 2, 3)
}
