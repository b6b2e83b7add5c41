/*
 * Receives the route planner's callbacks for a RoutePlanViewModel, supplying its
 * pickup/destination grouping and turning the planned path into the view model's plan result.
 */
package net.belmelor.kfwknight.ui.routeplan

import com.selveno.map.v2.plan.PlanCallback
import com.selveno.map.v2.plan.PlanNode
import com.selveno.map.v2.plan.PlanPoint
import com.selveno.map.v2.plan.PlanRoute
import net.belmelor.net.api.bean.IPlanOrderPoint

class RoutePlanCallback(private val model: RoutePlanViewModel) : PlanCallback {
    override fun getRouteGroups(): Map<PlanNode<PlanPoint>, List<PlanNode<PlanPoint>>> {
        return model.groupRoutePoints()
    }

    override fun onPathPlanned(planRoute: PlanRoute?) {
        if (planRoute == null) {
            // A null route publishes an empty list.
            model.getPlanResult().value = with(model) { arrayListOf<IPlanOrderPoint>().toErrorResult() }
        } else {
            val routePlanPoints = mutableListOf<IPlanOrderPoint>()
            // The index counts every element of the path, including points that are not order
            // points, so the stamped numbers can have gaps.
            planRoute.path.withIndex().forEach { (index, planPath) ->
                planPath.planPoint.takeIf { it is IPlanOrderPoint }?.let {
                    (it as IPlanOrderPoint).orderIndex = index
                    routePlanPoints.add(it)
                }
            }
            if (routePlanPoints.isNotEmpty()) {
                model.getPlanResult().value = with(model) { routePlanPoints.toResult() }
            } else {
                model.getPlanResult().value = with(model) { arrayListOf<IPlanOrderPoint>().toErrorResult() }
            }
        }
    }

}
