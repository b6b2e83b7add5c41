/*
 * A planned route: the stops in the order they are visited and the straight-line length of the
 * whole route in metres.
 */
package com.selveno.map.v2.plan

class PlanRoute(val path: List<PlanNode<PlanPoint>>, val distance: Double)
