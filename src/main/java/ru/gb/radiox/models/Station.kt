/*
 * Station record with a Moshi adapter; equality and hashing look at id alone.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Station(
  val id: String,
  val name: String,
  val country: String,
  val country_name: String,
  val code: String,
  val streams: List<Stream>,
  val country_image: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Station) return false

    // A station with the same id but a different name or streams still counts as equal, so a set
    // keeps only one.
    if (id != other.id) return false

    return true
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
