package net.belmelor.kfwknight.base

import result.ApiResult
import result.ResultStatus

/**
 * Builds the results a view model posts without asking the server.
 */
interface ResultProvider {

    fun <T> success(data: T?): ApiResult<T> = ApiResult(data, ResultStatus(ResultStatus.SUCCESS, ""))

    fun <T> failure(data: T?): ApiResult<T> = ApiResult(data, ResultStatus("-1", ""))
}
