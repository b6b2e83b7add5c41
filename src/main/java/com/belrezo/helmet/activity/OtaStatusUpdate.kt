package com.belrezo.helmet.activity

import com.belrezo.helmet.app.R

/**
 * Shows a firmware transfer state on the update page: 1 sending (percent on the button),
 * 2 done (reported, result dialog), 3 failed (reported, result dialog, try again).
 */
fun OtaStatusUpdate(activity: OtaUpdateActivity, status: Int, progress: Int) {
    when (status) {
        1 -> activity.updateButton(2, activity.getString(R.string.helmet_ota_firmware_translating, progress), progress)
        2 -> {
            activity.reportStatus(2, "end")
            activity.updateButton(3, activity.getString(R.string.helmet_ota_success))
            activity.showResultDialog(true)
        }
        3 -> {
            activity.reportStatus(3, "end")
            activity.updateButton(1, activity.getString(R.string.helmet_ota_try_again))
            activity.showResultDialog(false)
        }
    }
}
