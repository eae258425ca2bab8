/*
 * Converts a Stream to and from a JSON object with the keys isActive, url, bitrate and type,
 * passing each value to a per-type adapter taken from the supplied Moshi instance. fromJson
 * accepts the keys in any order and stores each in a nullable local. It skips unknown keys and
 * builds the Stream only after the object closes, so a key that is absent or null raises an error
 * that names the field. toJson writes all four keys in a fixed order and rejects a null value.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StreamJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Stream>() {
  /**
   * The position of each name here is the number selectName returns, and that number picks the
   * when branch in fromJson, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isActive", "url", "bitrate", "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isActive")

  /**
   * This one String adapter serves both url and type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "bitrate")

  override fun toString(): String {
    return buildString(28) {
      append("GeneratedJsonAdapter(")
      append("Stream")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): Stream {
    var isActive: Boolean? = null
    var url: String? = null
    var bitrate: Int? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for a key that is not in options, so such keys fall to the skip
      // branch.
      when (reader.selectName(options)) {
        // A null from the delegate means the JSON value was literally null. It is rejected here,
        // apart from the missing-key check done after the loop.
        0 -> isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
            "isActive", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> bitrate = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bitrate",
            "bitrate", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and its elvis throws a missing-property
    // error. For example, {"url":"x"} fails on isActive first because the arguments are evaluated
    // in this order.
    return Stream(
        isActive = isActive ?: throw Util.missingProperty("isActive", "isActive", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        bitrate = bitrate ?: throw Util.missingProperty("bitrate", "bitrate", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Stream?) {
    // Only non-null values are accepted; wrapping the adapter with nullSafe() lets a null be
    // written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isActive")
    booleanAdapter.toJson(writer, value.isActive)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("bitrate")
    intAdapter.toJson(writer, value.bitrate)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
