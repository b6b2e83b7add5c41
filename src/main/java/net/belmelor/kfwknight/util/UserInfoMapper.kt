/*
 * Builds the session's UserInfo from what the server sends back: the login answer carries the
 * courier's ids, names, phone, avatar and states.
 */
package net.belmelor.kfwknight.util

import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.net.api.LoginApi

object UserInfoMapper {

    @JvmStatic
    fun map(response: LoginApi.Response): UserInfo = UserInfo().apply {
        userId = response.userId
        courierId = response.courierId
        groupId = response.groupId
        name = response.name
        nickname = response.nickname
        headUrl = response.headUrl
        mobile = response.mobile
        spw = response.spw
        gender = response.gender
        authFlag = response.authFlag
        courierStatus = response.courierStatus
    }
}
