/*
 * Defines a fixed set of named locations, each pairing a display title with a preset
 * LocationPoint.
 */
package com.selveno.map.v2.constant

import com.selveno.map.v2.bean.LocationPoint

enum class DebugLocation(val title:String,val point:LocationPoint) {
    SHAN_NAN("山南",LocationPoint(29.24303,91.77957,"山南市政府",province = "西藏自治区",city = "山南市",address = "西藏自治区山南市乃东区泽当街道乃东路13")),
    /**
     * Unlike the first entry, this and the entries below give only two numbers and leave out the
     * name and address details.
     */
    SHAO_DONG("邵东",LocationPoint(27.28187,111.73647)),
    HE_YUAN("河源",LocationPoint(23.777168,114.720940)),
    WU_LU_MU_QI("乌鲁木齐",LocationPoint(43.95769309,87.64907695))
}
