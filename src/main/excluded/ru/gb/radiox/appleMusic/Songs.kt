/*
 * Gson mapping of a page of songs: its href, the next page's href and its Data items.
 */
package ru.gb.radiox.appleMusic

import com.google.gson.annotations.SerializedName

data class Songs(
    @SerializedName("href")
    val href: String,
    @SerializedName("next")
    val next: String,
    @SerializedName("data")
    val data: List<Data>,
)
