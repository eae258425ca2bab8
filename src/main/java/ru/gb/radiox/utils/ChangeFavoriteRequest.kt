/*
 * Builds a Volley JSON POST that sends a bearer token and parses the reply body as a UTF-8 JSON
 * object. Parse failures are turned into a ParseError instead of being thrown.
 */
package ru.gb.radiox.utils

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONException
import org.json.JSONObject

import kotlin.text.Charsets

class ChangeFavoriteRequest(
    url: String,
    jsonBody: JSONObject,
    private val token: String,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(Method.POST, url, jsonBody, listener, errorListener) {

    /**
     * Sets the request headers, including the Authorization header that carries the bearer token.
     */
    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer $token"
        )
    }

    override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
        return try {
            // A null response falls back to an empty byte array, which then fails JSON parsing.
            val jsonString = String(
                response?.data ?: ByteArray(0),
                Charsets.UTF_8
            )
            Response.success(JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: JSONException) {
            // A body that is not valid JSON reaches the error listener as ParseError.
            Response.error(ParseError(e))
        }
    }
}
