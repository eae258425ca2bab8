/*
 * Converts a Stations wrapper to and from a JSON object that holds a search string, an items array
 * of Station and a metadata object. fromJson accepts the three keys in any order, skips any
 * others, and fails if one is null or missing; toJson always writes all three. Decoding of items
 * and metadata is handed to adapters obtained once from the Moshi instance, so this adapter only
 * handles the outer object.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Stations>() {
    /**
     * Indexes 0, 1 and 2 from selectName map to these keys in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("search", "items", "metadata")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "search")

    private val listOfStationAdapter: JsonAdapter<List<Station>> = moshi.adapter(Types.newParameterizedType(List::class.java, Station::class.java), emptySet(), "items")

    private val metadataAdapter: JsonAdapter<Metadata> = moshi.adapter(Metadata::class.java, emptySet(), "metadata")

    /**
     * Capacity 30 is the exact result length: 21 prefix characters, 8 for the type name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Stations").append(')')
    }

    override fun fromJson(reader: JsonReader): Stations {
        var search: String? = null
        var items: List<Station>? = null
        var metadata: Metadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    search = stringAdapter.fromJson(reader)
                    if (search == null) {
                        throw Util.unexpectedNull("search", "search", reader)
                    }
                }
                1 -> {
                    // Any exception from the list adapter is not caught here, so one bad element
                    // in items fails the whole Stations parse.
                    items = listOfStationAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                }
                2 -> {
                    metadata = metadataAdapter.fromJson(reader)
                    if (metadata == null) {
                        throw Util.unexpectedNull("metadata", "metadata", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty items array passes; only an absent or null key is an error.
        if (search == null) {
            throw Util.missingProperty("search", "search", reader)
        }
        if (items == null) {
            throw Util.missingProperty("items", "items", reader)
        }
        if (metadata == null) {
            throw Util.missingProperty("metadata", "metadata", reader)
        }
        return Stations(
            search = search,
            items = items,
            metadata = metadata,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Stations?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written as search, items, metadata, the same order as the options list.
        writer.beginObject()
        writer.name("search")
        stringAdapter.toJson(writer, value_.search)
        writer.name("items")
        listOfStationAdapter.toJson(writer, value_.items)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value_.metadata)
        writer.endObject()
    }
}
