/*
 * Wraps a search string, a list of stations and metadata for JSON mapping.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stations(
    val search: String,
    val items: List<Station>,
    val metadata: Metadata
)
