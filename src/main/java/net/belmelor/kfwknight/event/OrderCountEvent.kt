package net.belmelor.kfwknight.event

/**
 * The counts of the courier's task lists (type 14), as the order list answers them (wcnt, jcnt,
 * dcnt, ccnt): to pick up, delivering, completed, cancelled.
 */
class OrderCountEvent(
    type: Int,
    val unFetchCount: Int,
    val deliveringCount: Int,
    val completeCount: Int,
    val canceledCount: Int
) : MessageEvent(type)
