/*
 * Gson mapping of artwork: pixel width and height, image url and colour strings. Only the four
 * text colours are typed nullable, so the code expects them to be absent at times.
 */
package ru.gb.radiox.appleMusic

import com.google.gson.annotations.SerializedName

data class Artwork(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("bgColor")
    val bgColor: String,
    @SerializedName("textColor1")
    val textColor1: String?,
    @SerializedName("textColor2")
    val textColor2: String?,
    @SerializedName("textColor3")
    val textColor3: String?,
    @SerializedName("textColor4")
    val textColor4: String?,
)
