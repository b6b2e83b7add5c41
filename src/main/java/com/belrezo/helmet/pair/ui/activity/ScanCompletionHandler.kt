package com.belrezo.helmet.pair.ui.activity

/** A scan that ran out without finding a helmet shows the empty page (a cancelled one changes nothing). */
class ScanCompletionHandler(private val activity: ConnectActivity) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause == null && activity.viewModel.deviceLiveData.value == null) {
            activity.viewModel.stateLiveData.postValue(ConnectActivity.ConnectState.EMPTY)
        }
    }
}
