package com.belrezo.helmet.login.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

/** SMS login: whether the code was sent (sendSmsResult). */
class LoginViewModel2 : ViewModel() {
    val scope get() = viewModelScope
    val sendSmsResult = MutableLiveData<Boolean>()
}
