package net.belmelor.kfwknight.base

import result.ApiResult
import result.ResultStatus

/**
 * Builds the results a view model posts without asking the server.
 */
interface ResultProvider {

    fun <T> success(data: T?): ApiResult<T> = ApiResult(data, ResultStatus(ResultStatus.SUCCESS, ""))

    fun <T> failure(data: T?): ApiResult<T> = ApiResult(data, ResultStatus("-1", ""))

    /** An answer made here (no server call), e.g. the empty list shown when there is no location. */
    fun <T> toResult(data: T?): ApiResult<T> = success(data)

    /** The data of an answer, as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    fun <B> ApiResult<*>.getBody(): B = data as B
}
