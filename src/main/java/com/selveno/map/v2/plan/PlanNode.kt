/*
 * One stop of a route to plan: what kind of stop it is (start, pickup, delivery) and the point it
 * stands on.
 */
package com.selveno.map.v2.plan

class PlanNode<T : PlanPoint>(val nodeType: NodeType, val planPoint: T)
