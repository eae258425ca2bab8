/*
 * Looks up track info for a now-playing string. It splits the text into artist and title,
 * URL-encodes both, sends a GET through the queue from Requests, and parses the reply with Gson
 * into TrackInfo. The callback gets null on empty input, on a parse failure or on a network error.
 */
package ru.gb.radiox.appleMusic

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import ru.gb.radiox.utils.Requests

class AmManager {
    fun sendRequest(searchStr: String, context: Context, myCallback: (TrackInfo?) -> Unit){
        if (searchStr.isEmpty()) {
            myCallback(null)
            return
        }
        // "Artist - Title" yields the artist and the title. Without the separator both take the
        // whole string. With several separators, the middle parts are dropped.
        val parts = searchStr.split(" - ")
        val artist = encodeStringForUrl(parts.first())
        val track = encodeStringForUrl(parts.last())
        val url = "http://api.radiox.example:5000/am/ru/track?track=${track}&artist=${artist}"
        val queue = Requests.queue(context)
        val postRequest: StringRequest = StringRequest(
            Request.Method.GET, url,
            Response.Listener { response ->
                try {
                    val p = Gson().fromJson(response, TrackInfo::class.java)
                    myCallback(p)
                } catch (e: java.lang.Exception) {
                    myCallback(null)
                }
            },
            Response.ErrorListener { error ->
                Log.d("",error.toString())
                myCallback(null)
            }
        )

        queue.add(postRequest)
    }

}
