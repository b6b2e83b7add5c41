package com.belrezo.helmet.login.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** Account deletion: whether the cloud deleted the account (destroyResult). */
class DestroyUserViewModel : ViewModel() {
    val scope get() = viewModelScope
    val destroyResult = MutableLiveData<Boolean>()
}
