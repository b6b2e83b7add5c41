package com.belrezo.helmet.login

import androidx.lifecycle.MutableLiveData
import com.belrezo.base.utils.SpHelper
import com.belrezo.helmet.base.module.HelmetModule
import com.belrezo.helmet.login.model.UserInfo2
import com.belrezo.helmet.request.HelmetRequest
import com.belrezo.lib.http.HttpClient
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

/**
 * The helmet account: the logged-in user (userLiveData, null when logged out) and the session
 * token kept under "user_token". accountStatus is what the host says of its accounts: while it is
 * set, the SDK asks for a login after the privacy consent.
 */
object LoginManager : HelmetModule {
    var accountStatus: Boolean = false
    val needLogin: Boolean get() = accountStatus
    var scope: CoroutineScope = MainScope()

    val userLiveData = MutableLiveData<UserInfo2?>()
    val userInfo: MutableLiveData<UserInfo2?> get() = userLiveData

    val token: String? get() = userLiveData.value?.token?.takeIf { it.isNotEmpty() } ?: SpHelper.getString("user_token", null)

    fun isLoggedIn(): Boolean = userLiveData.value != null

    /** Keeps the user and their token (null: logged out). */
    fun onLogin(user: UserInfo2?) {
        if (user == null) SpHelper.remove("user_token") else SpHelper.putString("user_token", user.token)
        userLiveData.postValue(user)
    }

    /** The user as the cloud knows them now (refreshed with the saved token), or null. */
    suspend fun getCurrentUser(): UserInfo2? {
        val saved = token ?: return null
        val resp = HttpClient.fetch(HelmetRequest("user/info"))
        if (!resp.isSuccess) {
            return if (resp.code == "2002") { onLogin(null); null } else userLiveData.value
        }
        val user = Gson().fromJson(resp.body, UserInfo2::class.java).copy(token = saved)
        userLiveData.postValue(user)
        return user
    }

    override suspend fun init() {
        if (SpHelper.getString("user_token", null) != null) {
            kotlinx.coroutines.withContext(Dispatchers.IO) { getCurrentUser() }
        }
    }
}
