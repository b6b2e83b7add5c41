/*
 * Runs the three network calls of the assign page and exposes each outcome as a MutableResult that
 * the fragment observes. The repository is built in onCreate, which runs once the view model is
 * registered as a lifecycle observer. Until then assignRepository is null, so load and assign
 * calls send nothing. Each request writes its ApiResult, success or failure, into its own holder,
 * replacing the previous value.
 */
package net.belmelor.kfwknight.ui.assign

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.domain.message.MutableResult
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.ResultProvider
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.net.api.AssignOrderByLeaderApi
import net.belmelor.net.api.GetCourierOrderRouteApi
import net.belmelor.net.api.GetSiteCourierListApi
import result.ApiResult

class AssignViewModel : ViewModel(), DefaultLifecycleObserver, ResultProvider {

    /**
     * Null until onCreate creates it from the owner passed there.
     */
    private var assignRepository: AccountRepository? = null

    private val couriersResult = MutableResult<ApiResult<GetSiteCourierListApi.Response>>()

    private val assignResult = MutableResult<ApiResult<AssignOrderByLeaderApi.Response>>()

    private val routeResult = MutableResult<ApiResult<GetCourierOrderRouteApi.Response>>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        assignRepository = AccountRepository(owner)
    }

    /**
     * User id and group id come from the session, each 0 when no user info is loaded; lat and lng
     * are the order's sender point.
     */
    fun loadCouriers(lat: Double, lng: Double) {
        val info = UserSession.getInstance().getUserInfo().value
        val request = GetSiteCourierListApi.Request(
            info?.userId ?: 0,
            info?.groupId ?: 0,
            lat,
            lng
        )
        assignRepository?.getSiteCourierList(request) { result ->
            couriersResult.value = result
        }
    }

    fun getCouriersResult(): MutableResult<ApiResult<GetSiteCourierListApi.Response>> = couriersResult

    /**
     * leaderId is the logged-in user and courierId the chosen courier; duplicate calls are blocked
     * only by the fragment's assigning flag, not here.
     */
    fun assignOrder(orderId: String, shippingId: Int, leaderId: Int, courierId: Int) {
        val request = AssignOrderByLeaderApi.Request(orderId, shippingId, leaderId, courierId)
        assignRepository?.assignOrderByLeader(request) { result ->
            assignResult.value = result
        }
    }

    fun getAssignResult(): MutableResult<ApiResult<AssignOrderByLeaderApi.Response>> = assignResult

    /**
     * Only the courier id is sent; the response replaces any earlier route result.
     */
    fun loadCourierRoute(courierId: Int) {
        val request = GetCourierOrderRouteApi.Request(courierId)
        assignRepository?.getCourierOrderRoute(request) { result ->
            routeResult.value = result
        }
    }

    fun getRouteResult(): MutableResult<ApiResult<GetCourierOrderRouteApi.Response>> = routeResult
}
