/*
 * Orders route stops by straight-line distance: from the START stop it always goes on to the
 * nearest stop whose required stops (PlanCallback.getRouteGroups) are already visited.
 */
package com.selveno.map.v2.plan

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

class PathPlanner {

    fun plan(nodes: List<PlanNode<PlanPoint>>, callback: PlanCallback) {
        callback.onPathPlanned(route(nodes, callback.getRouteGroups()))
    }

    fun route(
        nodes: List<PlanNode<PlanPoint>>,
        groups: Map<PlanNode<PlanPoint>, List<PlanNode<PlanPoint>>>
    ): PlanRoute? {
        if (nodes.isEmpty()) return null
        val left = nodes.toMutableList()
        var current = left.firstOrNull { it.nodeType == NodeType.START } ?: left.first()
        left.remove(current)
        val path = mutableListOf(current)
        var total = 0.0
        while (left.isNotEmpty()) {
            val from = current
            val next = left.filter { node -> groups[node].orEmpty().none { it in left } }
                .minByOrNull { distance(from, it) } ?: left.first()
            total += distance(from, next)
            left.remove(next)
            path.add(next)
            current = next
        }
        return PlanRoute(path, total)
    }

    /** Straight-line distance in metres between two stops. */
    fun distance(a: PlanNode<PlanPoint>, b: PlanNode<PlanPoint>): Double = DistanceUtil.getDistance(
        LatLng(a.planPoint.pointLat, a.planPoint.pointLng),
        LatLng(b.planPoint.pointLat, b.planPoint.pointLng)
    )
}
