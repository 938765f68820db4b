/*
 * Turns a method, path, query and optional JSON body into an OkHttp request against FkKmm.baseUrl
 * and blocks until the response text arrives. get and post run that call inside a flow and decode
 * the text as the reified type, so a decode failure also surfaces as a flow error.
 */
package com.zalvitix.kmm.base

import com.zalvitix.kmm.FkKmm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * JSON over HTTP to the backend given to FkKmm.initialize, with the session cookie FkKmm.tokenCookie.
 * Each call is a cold flow: the request is sent when the flow is collected, on the IO dispatcher.
 */
object KmmHttp {
    /**
     * Unknown keys are skipped, and a null or unknown enum value for a field with a default gets
     * that default.
     */
    val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
    private val client = OkHttpClient()

    /**
     * toHttpUrl throws if baseUrl plus path is not a valid URL, as when initialize has not run and
     * baseUrl is still "".
     */
    fun call(method: String, path: String, query: Map<String, String>, body: String?): String {
        val url = (FkKmm.baseUrl + path).toHttpUrl().newBuilder()
        query.forEach { (name, value) -> url.addQueryParameter(name, value) }
        val request = Request.Builder().url(url.build())
        if (FkKmm.tokenCookie.isNotEmpty()) request.header("Cookie", FkKmm.tokenCookie)
        request.method(method, body?.toRequestBody("application/json".toMediaType()))
        client.newCall(request.build()).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} $path: $text")
            return text
        }
    }

    inline fun <reified T> get(path: String, query: Map<String, String> = emptyMap()): Flow<T> =
        flow { emit(json.decodeFromString<T>(call("GET", path, query, null))) }.flowOn(Dispatchers.IO)

    inline fun <reified B, reified T> post(path: String, body: B): Flow<T> =
        flow { emit(json.decodeFromString<T>(call("POST", path, emptyMap(), json.encodeToString(body)))) }
            .flowOn(Dispatchers.IO)
}
