/*
 * Gson root object whose results key wraps the Results section.
 */
package ru.gb.radiox.appleMusic

import com.google.gson.annotations.SerializedName

class Json4KotlinBase (
    @SerializedName("results")
    val results: Results
)
