/*
 * Holds one user's profile, courier flags and income counters as a mutable bean, and implements
 * Serializable so it can travel where Java serialization is used. Most status fields are nullable
 * integers, and the checks below treat only the value 1 as set.
 */
package net.belmelor.kfwknight.model

import java.io.Serializable

class UserInfo : Serializable {

    var name: String? = null//真实姓名
    var nickname: String? = null
    var headUrl: String? = null
    var mobile: String? = null//绑定的手机号
    var spw: String? = null
    /**
     * Most nullable flags start at 0 rather than null, so the checks read false until a value is
     * assigned.
     */
    var userId: Int? = 0
    var gender: Int? = null
    var authFlag: Int? = null
    var courierStatus: Int? = 0
    var courierId: Int? = 0
    var groupId: Int? = 0
    var auditStatus: Int? = 0
    var trainStatus: Int? = 0
    var guaranteeStatus: Int? = 0
    var depositType: Int? = 0//押金状态
    var level: Int? = 0
    var incomeMonth: Float = 0.toFloat()
    var incomeToday: Float = 0.toFloat()
    var countMonth: Int = 0
    var countToday: Int = 0
    var carStatus: Int = 0
    var deviceStatus: Int = 0
    var assignSwitch: Int = 0//任务分配开关
    var courierScore: String = ""

    /**
     * A null guaranteeStatus is unequal to 1, so it reads as false instead of throwing.
     */
    val isGuaranteed: Boolean
        get() = guaranteeStatus == 1

    fun isOpenAssign(): Boolean {
        return assignSwitch == 1
    }

    /**
     * Same rule as isGuaranteed: only depositType 1 counts, and 0 or null gives false.
     */
    fun hasDeposit(): Boolean {
        return depositType == 1
    }

    override fun toString(): String {
        return "UserInfo(name=$name, nickname=$nickname, headUrl=$headUrl, mobile=$mobile, " +
                "spw=$spw, userId=$userId, gender=$gender, authFlag=$authFlag, " +
                "courierStatus=$courierStatus, courierId=$courierId, groupId=$groupId, auditStatus=$auditStatus, " +
                "trainStatus=$trainStatus, guaranteeStatus=$guaranteeStatus, " +
        "level=$level, " +
                "incomeMonth=$incomeMonth, incomeToday=$incomeToday, countMonth=$countMonth, countToday=$countToday, " +
                "assignSwitch=$assignSwitch, courierScore='$courierScore')"
    }

}
