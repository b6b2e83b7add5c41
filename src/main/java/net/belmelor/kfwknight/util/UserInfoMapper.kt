/*
 * Builds the session's UserInfo from what the server sends back: the login answer carries the
 * courier's ids, names, phone, avatar and states.
 */
package net.belmelor.kfwknight.util

import net.belmelor.kfwknight.model.UserInfo
import net.belmelor.net.api.IncomeApi
import net.belmelor.net.api.LoginApi
import net.belmelor.net.api.ProfileApi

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

    /** The session user with the profile's courier part (states, level, names) written over it; null without a user. */
    @JvmStatic
    fun mergeProfile(userInfo: UserInfo?, response: ProfileApi.Response): UserInfo? = userInfo?.apply {
        response.userProfile?.let {
            mobile = it.mobile
            nickname = it.nickname
            headUrl = it.portrait
            gender = it.gender
        }
        response.knightProfile?.let {
            groupId = it.groupId
            courierStatus = it.courierStatus
            auditStatus = it.auditStatus
            trainStatus = it.trainStatus
            guaranteeStatus = it.guaranteeStatus
            depositType = it.depositType
            name = it.name
            level = it.level
        }
    }

    /** The user with today's and this month's income and counts; null without a user. */
    @JvmStatic
    fun mergeIncome(userInfo: UserInfo?, response: IncomeApi.Response): UserInfo? = userInfo?.apply {
        response.data?.let {
            incomeMonth = it.incomeMonth
            incomeToday = it.incomeToday
            countMonth = it.countMonth
            countToday = it.countToday
            courierScore = it.courierScore ?: ""
            assignSwitch = it.assignSwitch
        }
    }
}
