/*
 * Plain holder for a country's image, code, search and name strings.
 */
package ru.gb.radiox.models

data class Country(
    val image: String,
    val code: String,
    val search: String,
    val name: String
)
