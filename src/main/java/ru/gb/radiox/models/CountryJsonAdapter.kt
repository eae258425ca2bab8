/*
 * Converts Country objects to and from JSON objects with four string fields (image, code, search
 * and name) using Moshi's streaming reader and writer. Reading matches each key against a prebuilt
 * options table and passes each value to one shared String adapter. It builds the Country only
 * after the object closes, once all four fields are known. Writing emits the same four fields in a
 * fixed order.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CountryJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Country>() {

    /**
     * The order of these names sets the indices that selectName returns, and the when branches in
     * fromJson depend on them, so reordering this list breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "image",
        "code",
        "search",
        "name"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "image")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Country").append(')')
    }

    override fun fromJson(reader: JsonReader): Country = reader.let { reader_ ->
        var image: String? = null
        var code: String? = null
        var search: String? = null
        var name: String? = null
        reader_.beginObject()
        while (reader_.hasNext()) {
            // An unknown key gives -1, and both the key and its value are skipped, so a key such
            // as "id" is ignored without error.
            when (reader_.selectName(options)) {
                0 -> {
                    // A JSON null for a field throws at once instead of counting as absent.
                    image = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("image",
                            "image", reader_)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("code",
                            "code", reader_)
                }
                2 -> {
                    search = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("search",
                            "search", reader_)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader_) ?: throw Util.unexpectedNull("name",
                            "name", reader_)
                }
                -1 -> {
                    reader_.skipName()
                    reader_.skipValue()
                }
            }
        }
        reader_.endObject()
        // A key that never appeared throws here; a key seen twice keeps its last value.
        val result = Country(
            image = image ?: throw Util.missingProperty("image", "image", reader_),
            code = code ?: throw Util.missingProperty("code", "code", reader_),
            search = search ?: throw Util.missingProperty("search", "search", reader_),
            name = name ?: throw Util.missingProperty("name", "name", reader_),
        )
        result
    }

    override fun toJson(writer: JsonWriter, value_: Country?) {
        // A null Country is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("search")
        stringAdapter.toJson(writer, value_.search)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
