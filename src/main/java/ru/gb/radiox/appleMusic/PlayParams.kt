/*
 * Gson mapping of play parameters: a numeric id and a kind string.
 */
package ru.gb.radiox.appleMusic

import com.google.gson.annotations.SerializedName

data class PlayParams(
    @SerializedName("id")
    val id: Int,
    @SerializedName("kind")
    val kind: String,
)
