/*
 * Receives a route plan. getRouteGroups names, for a stop, the stops that must come before it
 * (an order's delivery after its pickup); onPathPlanned gets the route, or null when there was
 * nothing to plan.
 */
package com.selveno.map.v2.plan

interface PlanCallback {
    fun getRouteGroups(): Map<PlanNode<PlanPoint>, List<PlanNode<PlanPoint>>>

    fun onPathPlanned(planRoute: PlanRoute?)
}
