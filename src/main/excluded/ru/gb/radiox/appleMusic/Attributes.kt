/*
 * Gson mapping of a track's attributes: preview list, artwork, link, release date and name. Absent
 * JSON keys leave even non-null fields null.
 */
package ru.gb.radiox.appleMusic

import com.google.gson.annotations.SerializedName

data class Attributes(
    @SerializedName("previews")
    val previews: List<Previews>,
    @SerializedName("artwork")
    val artwork: Artwork,
    @SerializedName("url")
    val url: String,
    @SerializedName("releaseDate")
    val releaseDate: String,
    @SerializedName("name")
    val name: String,
)
