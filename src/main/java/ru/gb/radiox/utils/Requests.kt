package ru.gb.radiox.utils

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/** The app's one Volley queue: every request goes through it, so its threads start only once. */
object Requests {
    private var queue: RequestQueue? = null

    fun queue(context: Context): RequestQueue =
        queue ?: Volley.newRequestQueue(context.applicationContext).also { queue = it }
}
