/*
 * Holds a theme's id, image and three color strings. Equality and hashing use only id, so themes
 * sharing an id but differing in colors compare equal.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThemeModel(
    val id: String,
    val image: String,
    val card_color: String,
    val accent_color: String,
    val select_color: String,
){
    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ThemeModel -> false
            else -> id == other.id
        }
    }
}
