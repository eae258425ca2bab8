/*
 * Paging figures: page number, count per page and total item count.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Metadata (
    val page: Int,
    val per: Int,
    val total: Int
)
