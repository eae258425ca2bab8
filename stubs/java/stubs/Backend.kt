// Stand-in for the app's backend (port 5000 under the host names in stubs/hosts) and for the QR
// code service qrcoder.ru (port 80). Users, tokens and favourites live in memory; stations,
// countries, tracks and themes come from Catalogue. Images are plain generated PNGs.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

object Backend {
    private val gson = Gson()
    private val users = mutableMapOf<String, String>()
    private val tokens = mutableMapOf<String, String>()
    private val favorites = mutableMapOf<String, MutableSet<String>>()
    private var servers = emptyList<HttpServer>()

    /** The version that /settings/get announces; the installed app is 1.0.3. */
    @Volatile var appVersion = "1.0.4"
    /**
     * A 300,000-byte block of the repeating values 0 to 250. It is not a ZIP archive, so unlike a
     * real APK it cannot be opened or installed as a package. /settings/get reports only its
     * length, in the descr field.
     */
    val apk = ByteArray(300_000) { (it % 251).toByte() }

    /** An account as if it had signed up earlier, with its favourite station ids. */
    @Synchronized fun addUser(name: String, password: String, vararg favoriteIds: String) {
        users[name] = password
        favorites[name] = favoriteIds.toMutableSet()
    }

    @Synchronized fun start() {
        if (servers.isNotEmpty()) return
        System.setProperty("java.awt.headless", "true")
        servers = listOf(5000 to ::backend, 80 to ::qrcoder).map { (port, handler) ->
            HttpServer.create(InetSocketAddress("127.0.0.1", port), 50).apply {
                createContext("/") { ex ->
                    try { handler(ex) } catch (e: Exception) { runCatching { send(ex, 500, "{}") } } finally { ex.close() }
                }
                executor = java.util.concurrent.Executors.newCachedThreadPool { r -> Thread(r).apply { isDaemon = true } }
                start()
            }
        }
        Streams.start()
    }

    /** Stops answering (connections are refused) until start() is called again. */
    @Synchronized fun stop() {
        servers.forEach { it.stop(0) }
        servers = emptyList()
    }

    private fun backend(ex: HttpExchange) {
        val path = ex.requestURI.path
        val query = queryOf(ex)
        val parts = path.trim('/').split('/')
        when {
            path == "/users/login" -> login(ex)
            path == "/users/signup" -> signup(ex)
            path == "/stations/favorite" -> withUser(ex) { user ->
                val id = gson.fromJson(body(ex), JsonObject::class.java).get("id").asString
                val set = favorites.getOrPut(user) { mutableSetOf() }
                val now = if (set.remove(id)) false else set.add(id)
                json(ex, 200, mapOf("id" to id, "favorite" to now))
            }
            parts.size == 3 && parts[0] == "stations" && parts[2] == "favorite" -> withUser(ex) { user ->
                json(ex, 200, Catalogue.stations.filter { it.id in favorites[user].orEmpty() })
            }
            parts.size == 3 && parts[0] == "stations" && parts[2] == "country" -> json(ex, 200, Catalogue.countries)
            parts.size == 3 && parts[0] == "stations" && parts[2] == "search" -> search(ex, query)
            path == "/am/ru/track" -> {
                val track = Catalogue.tracks.firstOrNull {
                    it.artist.equals(query["artist"], true) && it.title.equals(query["track"], true)
                }
                // The track page link uses the reserved .example domain, which never resolves.
                // Opening it fails, whereas a real lookup gives a page that can be reached.
                if (track == null) json(ex, 404, mapOf("reason" to "Track not found"))
                else json(ex, 200, mapOf(
                    "artwork_url100" to "http://api.radiox.example:5000/artwork/${track.id}/{w}x{h}.png",
                    "track_view_url" to "https://music.example/ru/song/${track.id}"))
            }
            parts[0] == "artwork" && parts.size == 3 -> {
                val size = parts[2].substringBefore('x').toIntOrNull()?.coerceIn(1, 1000) ?: 100
                png(ex, size, size, Catalogue.color(parts[1]))
            }
            path == "/themes/get" -> json(ex, 200, Catalogue.themes)
            parts[0] == "wallpaper" && parts.size == 2 -> {
                val image = parts[1].removePrefix("sm_")
                if (Catalogue.themes.none { it["image"] == image }) send(ex, 404, "")
                else if (parts[1].startsWith("sm_")) png(ex, 90, 160, Catalogue.color(image))
                else png(ex, 360, 640, Catalogue.color(image))
            }
            path == "/settings/get" && query["key"] == "GLAPP" ->
                json(ex, 200, listOf(mapOf("value" to appVersion, "descr" to apk.size.toString())))
            path == "/app/app-radio-gl.apk" -> send(ex, 200, apk, "application/vnd.android.package-archive")
            parts.size == 2 && parts[0] == "country" && parts[1].removeSuffix(".png") in Catalogue.countries.map { it["image"] } ->
                png(ex, 32, 24, Catalogue.color(parts[1]))
            parts.size == 2 && parts[0] == "radiologos" && parts[1].removeSuffix(".png") in Catalogue.stations.map { it.code } ->
                png(ex, 48, 48, Catalogue.color(parts[1]))
            else -> send(ex, 404, "")
        }
    }

    private fun login(ex: HttpExchange) {
        val auth = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Basic ")
        val (name, password) = auth?.let { String(Base64.getDecoder().decode(it)).split(":", limit = 2) }
            ?.takeIf { it.size == 2 } ?: return json(ex, 401, mapOf("reason" to "No credentials"))
        when (users[name]) {
            null -> json(ex, 401, mapOf("reason" to "User not found"))
            password -> json(ex, 200, mapOf("token" to tokenFor(name)))
            else -> json(ex, 401, mapOf("reason" to "Wrong password"))
        }
    }

    private fun signup(ex: HttpExchange) {
        val request = gson.fromJson(body(ex), JsonObject::class.java)
        val name = request?.get("username")?.asString.orEmpty()
        val password = request?.get("password")?.asString.orEmpty()
        when {
            name.isEmpty() || password.isEmpty() -> json(ex, 400, mapOf("reason" to "Username and password are required"))
            users.containsKey(name) -> json(ex, 400, mapOf("reason" to "Username is already taken"))
            else -> {
                users[name] = password
                json(ex, 200, mapOf("token" to tokenFor(name)))
            }
        }
    }

    private fun search(ex: HttpExchange, query: Map<String, String>) {
        val name = query["name"].orEmpty()
        val country = query["country"] ?: "all"
        val page = query["page"]?.toIntOrNull() ?: 0
        val per = query["per"]?.toIntOrNull() ?: 100
        val found = Catalogue.stations.filter {
            it.name.contains(name, ignoreCase = true) && (country == "all" || it.country == country)
        }
        json(ex, 200, mapOf("search" to name, "items" to found.drop(page * per).take(per),
            "metadata" to mapOf("page" to page, "per" to per, "total" to found.size)))
    }

    private fun qrcoder(ex: HttpExchange) {
        val url = URLDecoder.decode(ex.requestURI.rawQuery.orEmpty().substringBefore('&'), "UTF-8")
        if (ex.requestURI.path != "/code/" || url.isEmpty()) return send(ex, 404, "")
        val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 200, 200)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height)
            image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        send(ex, 200, encode(image), "image/png")
    }

    @Synchronized private fun tokenFor(name: String) = UUID.randomUUID().toString().also { tokens[it] = name }

    private fun withUser(ex: HttpExchange, action: (String) -> Unit) {
        val user = tokens[ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
        if (user == null) json(ex, 401, mapOf("reason" to "Unauthorized")) else synchronized(this) { action(user) }
    }

    private fun queryOf(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun body(ex: HttpExchange) = ex.requestBody.readBytes().toString(Charsets.UTF_8)

    private fun png(ex: HttpExchange, width: Int, height: Int, color: Color) {
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { this.color = color; fillRect(0, 0, width, height); dispose() }
        send(ex, 200, encode(image), "image/png")
    }

    private fun encode(image: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()

    private fun json(ex: HttpExchange, code: Int, value: Any) = send(ex, code, gson.toJson(value))

    private fun send(ex: HttpExchange, code: Int, text: String) = send(ex, code, text.toByteArray(), "application/json")

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
