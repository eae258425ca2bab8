/*
 * Converts a Station to and from a JSON object with seven required keys. fromJson collects each
 * key into a nullable local and skips unknown keys. Once the object closes, it insists every
 * property was seen before building the Station. toJson writes all seven keys back in a fixed
 * order. Both directions share one String adapter for the six text fields and one List<Stream>
 * adapter for the streams array, and both adapters are obtained once from the Moshi instance at
 * construction.
 */
package ru.gb.radiox.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Station>() {
    /**
     * The position of each key in this list is the index selectName returns, so the when branches
     * 0 to 6 must stay in the same order as these keys; -1 means a key not in the list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "country",
        "country_name", "code", "streams", "country_image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Stream elements are decoded by whatever adapter Moshi supplies for List<Stream>.
     */
    private val listOfStreamAdapter: JsonAdapter<List<Stream>> = moshi.adapter(Types.newParameterizedType(List::class.java, Stream::class.java), emptySet(), "streams")

    /**
     * Capacity 29 is the exact length of the result: 21 characters of prefix, 7 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Station").append(')')
    }

    override fun fromJson(reader: JsonReader): Station {
        // Null here means the key has not been seen yet; a key that appears twice keeps its last
        // value.
        var id: String? = null
        var name: String? = null
        var country: String? = null
        var country_name: String? = null
        var code: String? = null
        var streams: List<Stream>? = null
        var country_image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails at once, whereas an absent key is only caught
                    // after the loop.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                2 -> {
                    country = stringAdapter.fromJson(reader)
                    if (country == null) {
                        throw Util.unexpectedNull("country", "country", reader)
                    }
                }
                3 -> {
                    country_name = stringAdapter.fromJson(reader)
                    if (country_name == null) {
                        throw Util.unexpectedNull("country_name", "country_name", reader)
                    }
                }
                4 -> {
                    code = stringAdapter.fromJson(reader)
                    if (code == null) {
                        throw Util.unexpectedNull("code", "code", reader)
                    }
                }
                5 -> {
                    // A streams key that is present but null fails here, while an empty array
                    // yields an empty list and is accepted.
                    streams = listOfStreamAdapter.fromJson(reader)
                    if (streams == null) {
                        throw Util.unexpectedNull("streams", "streams", reader)
                    }
                }
                6 -> {
                    country_image = stringAdapter.fromJson(reader)
                    if (country_image == null) {
                        throw Util.unexpectedNull("country_image", "country_image", reader)
                    }
                }
                -1 -> {
                    // Unknown keys are dropped together with their whole value, nested objects
                    // included, so extra fields in the payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checks run in declaration order, so if both id and name are absent the error names id.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (name == null) {
            throw Util.missingProperty("name", "name", reader)
        }
        if (country == null) {
            throw Util.missingProperty("country", "country", reader)
        }
        if (country_name == null) {
            throw Util.missingProperty("country_name", "country_name", reader)
        }
        if (code == null) {
            throw Util.missingProperty("code", "code", reader)
        }
        if (streams == null) {
            throw Util.missingProperty("streams", "streams", reader)
        }
        if (country_image == null) {
            throw Util.missingProperty("country_image", "country_image", reader)
        }
        return Station(
            id = id,
            name = name,
            country = country,
            country_name = country_name,
            code = code,
            streams = streams,
            country_image = country_image,
        )
    }

    override fun toJson(writer: JsonWriter, value_: Station?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All seven keys are always written, in the same order as the options list.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("country_name")
        stringAdapter.toJson(writer, value_.country_name)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("streams")
        listOfStreamAdapter.toJson(writer, value_.streams)
        writer.name("country_image")
        stringAdapter.toJson(writer, value_.country_image)
        writer.endObject()
    }
}
