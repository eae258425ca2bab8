/*
 * Volley GET that returns the raw response string and sends a JSON content type and a bearer
 * token. The caller does the parsing.
 */
package ru.gb.radiox.utils

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

class GetListRequest(
    url: String,
    private val token: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(Method.GET, url, listener, errorListener) {

    override fun getHeaders(): Map<String, String> {
        return mapOf(
            "Content-Type" to "application/json",
            "Authorization" to "Bearer $token"
        )
    }
}
