/*
 * Plain holder whose results field Gson matches by its field name.
 */
package ru.gb.radiox.appleMusic

data class KotlinBase(
    val results: String
)
