/*
 * Holds one located place: its coordinates, POI and address fields, accuracy radius, location
 * type, search distance and timestamp. It serves plan code through PlanPoint, which reads its
 * coordinates, a comparison string and an id.
 */
package com.selveno.map.v2.bean

import com.selveno.map.v2.plan.PlanPoint
import java.io.Serializable

/**
 * The default locationTime is the construction time, so two otherwise identical points built at
 * different moments are unequal.
 */
data class LocationPoint(
    var latitude: Double = 0.0,//	类型为double, 坐标的纬度
    var longitude: Double = 0.0,//	类型为double, 坐标的经度
    val poiName: String = "",//	POI名称，攻略名称
    val poiAddress: String = "",//	描述POI的地址字段
    val province: String = "",//	对应省
    val city: String = "",//	对应市
    val town: String = "",//	POI所属镇/乡级行政区域
    val district: String = "",//	对应区县
    val street: String = "",//	对应街道
    val address: String = "",//地址
    val radius: Float = 0.0f,//	定位精度半径（米）
    var localType: Int = 0,//定位类型
    var door: String = "",//门牌号
    var distance: Int = 0,//检索后返回的距离
    var locationTime: Long = System.currentTimeMillis(),//定位时间
    val adCode: String = ""//	POI所在的城市adcode, 区域adcode
) : Serializable,
    PlanPoint {
    override fun getCompareField(): String {
        // Fields are joined with no separator: latitude 1.5, longitude 2.0, poiName "A", address
        // "B" and province "C" give "1.52.0ABC".
        return "$latitude$longitude$poiName$address$province"
    }

    override fun getPointLat(): Double {
        return latitude
    }

    override fun getPointLng(): Double {
        return longitude
    }

    override fun getId(): String {
        // The id is the data-class hashCode over all constructor properties, so it changes
        // whenever a var field such as latitude or distance changes.
        return hashCode().toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationPoint) return false

        // Double and Float compareTo count NaN as equal to NaN, unlike ==.
        return (latitude.compareTo(other.latitude) == 0
                && longitude.compareTo(other.longitude) == 0
                && poiName == other.poiName
                && poiAddress == other.poiAddress
                && province == other.province
                && city == other.city
                && town == other.town
                && district == other.district
                && street == other.street
                && address == other.address
                && radius.compareTo(other.radius) == 0
                && localType == other.localType
                && door == other.door
                && distance == other.distance
                && locationTime == other.locationTime
                && adCode == other.adCode)
    }
}
