/*
 * Declares the callback contract through which the helmet SDK hands the host its order-grab
 * results, voice NLP order actions, and connection, wearing and crash events. It also defines the
 * enums those calls carry. The label lookups map a Chinese label back to a constant and fall back
 * to a fixed default when nothing matches.
 */
package com.belrezo.helmet.app

import androidx.annotation.Keep

/**
 * 定义回调接口
 *
 */
@Keep
interface IHelmetCallback : IBaseHelmetCallback {

    /** 处理抢单结果 */
    @Keep
    fun handleOrder(orderAction: OrderGrabAction)

    /** 处理 AI NLP 订单操作 */
    @Keep
    fun handleNlp(action: OrderAction, orderId: Int, kind: Int, role: TargetRoleType)

    /** 连接状态和MAC地址通知 */
    fun helmetStateChangeWithConnect(isConnect: Boolean, mac: String?)
    /** 佩戴状态通知 */
    fun helmetWearingStateChange(isWear: Boolean, isHasTakeOff: Boolean)
    /** 头盔摔倒信息通知 */
    fun helmetCrashEvent()
    /**
     * Gives the inherited connect-state callback an empty body, so implementers are not forced to
     * override it alongside helmetStateChangeWithConnect, which also carries the MAC.
     */
    override fun onConnectStateChange(isConnect: Boolean) {}

    /**
     * 订单操作
     */
    enum class OrderAction(val zhName: String) {
        /** 拨打 */
        ACTION_CALL("拨打"),

        /** 导航 */
        ACTION_NAVI("导航")
        ;

        companion object {
            /**
             * Matches on the exact label, and any unknown or empty label yields ACTION_CALL: "导航"
             * gives ACTION_NAVI, while "取消" gives ACTION_CALL.
             */
            fun findZhName(zhName: String): OrderAction {
                return OrderAction.values().firstOrNull { it.zhName == zhName } ?: OrderAction.ACTION_CALL
            }
        }
    }

    enum class TargetRoleType(val zhName: String) {
        /** 寄件人 */
        SENDER("寄件人"),

        /** 收件人 */
        RECIPIENT("收件人")
        ;

        companion object {
            /**
             * Uses the same exact-match lookup for roles, with unknown labels falling back to
             * RECIPIENT instead of failing.
             */
            fun findZhName(zhName: String): TargetRoleType {
                return TargetRoleType.values().firstOrNull { it.zhName == zhName } ?: TargetRoleType.RECIPIENT
            }
        }
    }

    /**
     * 订单抢单操作
     */
    enum class OrderGrabAction(val zhName: String) {
        /** 抢单 */
        YES("抢单"),

        /** 不抢单 */
        NO("不抢"),
        TIMEOUT("超时");
    }

    enum class ResultType {
        NET, LOCAL
    }
}
