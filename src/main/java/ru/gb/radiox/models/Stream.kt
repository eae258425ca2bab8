/*
 * Holds one stream's URL, bitrate, type and active flag for JSON mapping.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Stream(
    val isActive: Boolean,
    val url: String,
    val bitrate: Int,
    val type: String
)
