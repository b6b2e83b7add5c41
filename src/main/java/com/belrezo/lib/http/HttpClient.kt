/*
 * Sends each cloud request as a JSON POST on the IO dispatcher and reduces the reply to a
 * Response. fetch returns a Response instead of throwing, and report wraps fetch for calls whose
 * answer is only logged.
 */
package com.belrezo.lib.http

import com.belrezo.base.utils.Logger
import com.belrezo.helmet.base.config.AppConfig
import com.belrezo.helmet.login.LoginManager
import com.belrezo.helmet.request.HelmetRequest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * The helmet cloud client: posts a request's JSON to AppConfig.baseUrl + its path, with the app id
 * and the logged-in user's token, and reads the answer envelope {respcd, respmsg, resperr, data}
 * (respcd "0000" is success).
 */
object HttpClient {
    /**
     * Returns the object itself, for callers that expect an instance.
     */
    val instance: HttpClient get() = this

    /**
     * isSuccess requires both an HTTP 2xx status and code "0000". body is the envelope's data when
     * that is an object, and null otherwise.
     */
    class Response(val isSuccess: Boolean, val code: String, val message: String, val body: JsonObject?)

    private val client = OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()

    /**
     * For example, HTTP 200 with {"respcd":"1001","respmsg":"busy"} gives isSuccess false, code
     * "1001", message "busy" and body null.
     */
    suspend fun fetch(request: HelmetRequest): Response = withContext(Dispatchers.IO) {
        try {
            val http = Request.Builder()
                .url(AppConfig.baseUrl + request.path)
                .header("appId", AppConfig.appId)
                .header("token", LoginManager.token.orEmpty())
                .post(request.params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            // use closes the response after it is read. A body that does not start with "{" is
            // treated as an empty envelope, so the code falls back to the HTTP status, such as
            // "502".
            client.newCall(http).execute().use { resp ->
                val text = resp.body?.string().orEmpty()
                val json = if (text.startsWith("{")) JsonParser.parseString(text).asJsonObject else JsonObject()
                val code = json.get("respcd")?.asString ?: resp.code.toString()
                // resperr is used when it is non-empty; otherwise respmsg is used.
                val msg = (json.get("resperr")?.asString).orEmpty().ifEmpty { json.get("respmsg")?.asString.orEmpty() }
                val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
                Response(resp.isSuccessful && code == "0000", code, msg, data)
            }
        } catch (e: Exception) {
            Logger.e("HttpClient", "${request.path}: $e")
            // Any exception while building, sending or parsing gives code "-1", the exception's
            // message and no body.
            Response(false, "-1", e.message.orEmpty(), null)
        }
    }

    /** Sends a report; the answer is only logged. */
    suspend fun report(request: HelmetRequest) {
        val resp = fetch(request)
        if (!resp.isSuccess) Logger.w("HttpClient", "report ${request.path} failed: ${resp.message}")
    }
}
