package com.belrezo.helmet.pair.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrezo.helmet.pair.bean.DeviceInfo
import com.belrezo.helmet.pair.ui.activity.ConnectActivity

/** Pairing: the helmets found, the page state, and the helmet connection state (BtConnectMessage). */
class PairViewModel : ViewModel() {
    val deviceLiveData = MutableLiveData<DeviceInfo>()
    val stateLiveData = MutableLiveData<ConnectActivity.ConnectState>()
    val btStatusLiveData = MutableLiveData<Int>()
}
