/*
 * Converts a ThemeModel to and from a JSON object whose five keys match its property names,
 * reading and writing all five through one String adapter from the supplied Moshi. Keys may come
 * in any order, and each goes into a nullable local. Unknown keys are skipped, and the ThemeModel
 * is built only after endObject. Building throws when a key is missing or its value is null.
 * toJson emits all five keys in a fixed order and refuses a null value.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ThemeModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ThemeModel>() {
  /**
   * selectName returns the position in this list, from 0 for "id" to 4 for "select_color", and the
   * when in fromJson matches on it.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "card_color", "accent_color",
      "select_color")

  /**
   * Every ThemeModel property is a String, so this single adapter handles all five keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String {
    return buildString(32) {
      append("GeneratedJsonAdapter(")
      append("ThemeModel")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): ThemeModel {
    var id: String? = null
    var image: String? = null
    var cardColor: String? = null
    var accentColor: String? = null
    var selectColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here with an unexpected-null error, so a null value and an absent key
        // are reported as different errors.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image",
            reader)
        2 -> cardColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("card_color",
            "card_color", reader)
        3 -> accentColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accent_color",
            "accent_color", reader)
        4 -> selectColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("select_color",
            "select_color", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"id":"a","image":"b"} reaches this point with cardColor still null, so
    // construction stops with a missing-property error for card_color.
    return ThemeModel(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image = image ?: throw Util.missingProperty("image", "image", reader),
        card_color = cardColor ?: throw Util.missingProperty("card_color", "card_color", reader),
        accent_color = accentColor ?: throw Util.missingProperty("accent_color", "accent_color",
            reader),
        select_color = selectColor ?: throw Util.missingProperty("select_color", "select_color",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ThemeModel?) {
    // Callers with possibly null values must use nullSafe() on this adapter.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("card_color")
    stringAdapter.toJson(writer, value.card_color)
    writer.name("accent_color")
    stringAdapter.toJson(writer, value.accent_color)
    writer.name("select_color")
    stringAdapter.toJson(writer, value.select_color)
    writer.endObject()
  }
}
