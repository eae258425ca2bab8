/*
 * Converts Metadata to and from a JSON object with int fields page, per and total. fromJson
 * matches keys in any order through the options table, parses values with one shared Int adapter,
 * and builds Metadata only after the object closes; toJson writes the fields in a fixed order.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ADAPTER FOR Metadata.kt
 */

public class MetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Metadata>() {
  /**
   * selectName returns an index into this list, so its order must match the when branches 0, 1 and
   * 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("page", "per", "total")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "page")

  public override fun fromJson(reader: JsonReader): Metadata {
    var page: Int? = null
    var per: Int? = null
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once; an absent key is caught later, when Metadata is
        // built.
        0 -> page = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("page", "page",
            reader)
        1 -> per = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("per", "per", reader)
        2 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"page":1,"per":20} leaves total null, so a missing-property error is thrown here.
    return Metadata(
        page = page ?: throw Util.missingProperty("page", "page", reader),
        per = per ?: throw Util.missingProperty("per", "per", reader),
        total = total ?: throw Util.missingProperty("total", "total", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Metadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    intAdapter.toJson(writer, value_.page)
    writer.name("per")
    intAdapter.toJson(writer, value_.per)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }

  public override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("Metadata").append(')')
  }
}
