package com.coding.me.storage.database

/** One saved task order: its id, ship id and delivery status (a row of OrderDatabase). */
class OrderEntity {
    var orderId: String? = null
    var shipId: String? = null
    var deliveryStatus: Int = 0
}
