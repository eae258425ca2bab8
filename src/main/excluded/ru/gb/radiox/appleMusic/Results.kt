/*
 * Gson mapping of the results object, holding only its songs section.
 */
package ru.gb.radiox.appleMusic

import com.google.gson.annotations.SerializedName

data class Results(
    @SerializedName("songs")
    val songs: Songs,
)
