package ru.gb.radiox.appleMusic

/**
 * The backend's answer to a track lookup, read with Gson: the artwork URL with its {w}x{h} size
 * template and the track's page.
 */
data class TrackInfo(
    val artwork_url100: String?,
    val track_view_url: String?,
)
