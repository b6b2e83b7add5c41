/*
 * The repositories' callback requests as suspend calls, for callers that await them in a coroutine.
 */
package net.belmelor.kfwknight.repository

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import net.belmelor.net.api.IncomeApi
import net.belmelor.net.api.ProfileApi
import result.ApiResult

suspend fun OrderRepository.fetchProfile(request: ProfileApi.Request): ApiResult<ProfileApi.Response> =
    suspendCancellableCoroutine { cont -> fetchProfile(request) { if (cont.isActive) cont.resume(it) } }

suspend fun AccountRepository.fetchIncome(request: IncomeApi.Request): ApiResult<IncomeApi.Response> =
    suspendCancellableCoroutine { cont -> fetchIncome(request) { if (cont.isActive) cont.resume(it) } }
