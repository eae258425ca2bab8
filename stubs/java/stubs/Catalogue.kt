// Stand-in data for the backend and the radio streams: a few countries, stations, tracks and
// themes, kept small.
package stubs

import java.awt.Color

object Catalogue {
    data class Stream(val isActive: Boolean, val url: String, val bitrate: Int, val type: String)
    data class Station(
        val id: String, val name: String, val country: String, val country_name: String,
        val code: String, val streams: List<Stream>, val country_image: String
    )
    data class Track(val id: Int, val artist: String, val title: String)

    val countries = listOf(
        mapOf("image" to "de", "code" to "de", "search" to "germany", "name" to "Germany"),
        mapOf("image" to "ru", "code" to "ru", "search" to "russia", "name" to "Russia"),
        mapOf("image" to "fr", "code" to "fr", "search" to "france", "name" to "France"),
    )

    private fun station(id: String, name: String, country: String, code: String, url: String) = Station(
        id, name, country, countries.first { it["code"] == country }["name"]!!, code,
        listOf(Stream(false, "http://streams.example:8000/offline", 64, "wav"), Stream(true, url, 128, "wav")), country
    )

    val stations = listOf(
        station("1", "Radio Moscow", "ru", "moscow", "http://streams.example:8000/moscow"),
        station("2", "Neva FM", "ru", "neva", "https://streams.example:8000/neva"),
        station("3", "Berlin Welle", "de", "berlin", "http://streams.example:8000/berlin"),
        station("4", "Paris Jazz", "fr", "paris", "http://streams.example:8000/paris"),
        station("5", "Silent Wave", "de", "silent", "http://streams.example:8009/silent"),
    )

    val tracks = listOf(
        Track(1, "The Testers", "First Light"),
        Track(2, "Loopback", "Echo Chamber"),
        Track(3, "Null Set", "Quiet Hours"),
    )

    val themes = listOf(
        mapOf("id" to "1", "image" to "aurora", "card_color" to "#5500695C", "accent_color" to "#FFB2FF59", "select_color" to "#6600E676"),
        mapOf("id" to "2", "image" to "sunset", "card_color" to "#55BF360C", "accent_color" to "#FFFFD180", "select_color" to "#66FF6D00"),
    )

    /** A colour of its own for each image name, so the placeholders tell things apart. */
    fun color(name: String) = Color(Color.HSBtoRGB((name.hashCode() and 0xFFFF) / 65535f, 0.6f, 0.8f))
}
