// Stand-in for the stations' radio streams, on a plain socket at 127.0.0.1:8000: each station
// path streams an endless 16-bit PCM WAV tone, paced at its own rate, with ICY metadata
// "StreamTitle='Artist - Title';" from Catalogue.tracks, changing every few seconds. The header
// stays literally "icy-metaint"; a TLS hello is answered with a plain 400.
package stubs

import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.concurrent.thread
import kotlin.math.sin

object Streams {
    const val RATE = 8000
    private const val META_INT = 4000
    const val TRACK_SECONDS = 8
    private var server: ServerSocket? = null

    @Synchronized fun start() {
        if (server != null) return
        val socket = ServerSocket(8000, 50, InetAddress.getByName("127.0.0.1"))
        server = socket
        thread(isDaemon = true, name = "streams") {
            while (true) {
                val client = socket.accept()
                thread(isDaemon = true) { runCatching { client.use { serve(it) } } }
            }
        }
    }

    private fun serve(client: Socket) {
        val input = client.getInputStream()
        val out = client.getOutputStream().buffered()
        if (input.read().also { if (it == 0x16) return reject(out) } < 0) return
        val head = readHead(input)
        val path = head.substringAfter(' ').substringBefore(' ')
        val station = Catalogue.stations.firstOrNull { s -> s.streams.any { it.isActive && it.url.endsWith(path) } }
            ?: return out.run { write("HTTP/1.0 404 Not Found\r\n\r\n".toByteArray()); flush() }
        val icy = head.lines().any { it.startsWith("icy-metadata: 1", ignoreCase = true) }
        out.write(("HTTP/1.0 200 OK\r\nContent-Type: audio/wav\r\n" +
            (if (icy) "icy-metaint: $META_INT\r\n" else "") + "icy-name: ${station.name}\r\n\r\n").toByteArray())
        out.write(wavHeader())
        val start = System.nanoTime()
        val pitch = 220.0 * station.id.toInt()
        var sample = 0L
        var sinceMeta = 44 // the WAV header counts as stream data too
        // Three seconds at once fill the player's start buffer; the rest follows at the audio's rate.
        while (true) {
            val ahead = sample - RATE * 3 - (System.nanoTime() - start) / 1_000_000_000.0 * RATE
            if (ahead > 0) Thread.sleep(20)
            val chunk = ByteBuffer.allocate(400).order(ByteOrder.LITTLE_ENDIAN)
            repeat(200) { chunk.putShort((sin(2 * Math.PI * pitch * sample++ / RATE) * 8000).toInt().toShort()) }
            for (b in chunk.array()) {
                out.write(b.toInt())
                if (icy && ++sinceMeta == META_INT) {
                    sinceMeta = 0
                    out.write(metadata(station.id.toInt() + ((System.nanoTime() - start) / 1_000_000_000 / TRACK_SECONDS).toInt()))
                }
            }
            out.flush()
        }
    }

    /** The ICY block for track n of the catalogue: a length byte, then the text padded to 16s. */
    private fun metadata(n: Int): ByteArray {
        val track = Catalogue.tracks[n % Catalogue.tracks.size]
        val text = "StreamTitle='${track.artist} - ${track.title}';".toByteArray()
        val blocks = (text.size + 15) / 16
        return byteArrayOf(blocks.toByte()) + text.copyOf(blocks * 16)
    }

    private fun reject(out: OutputStream) = out.run { write("HTTP/1.0 400 Bad Request\r\n\r\n".toByteArray()); flush() }

    private fun readHead(input: InputStream): String {
        val head = StringBuilder()
        while (!head.endsWith("\r\n\r\n")) head.append(input.read().takeIf { it >= 0 }?.toChar() ?: break)
        return head.toString()
    }

    private fun wavHeader(): ByteArray = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(-1); put("WAVEfmt ".toByteArray()); putInt(16)
        putShort(1); putShort(1); putInt(RATE); putInt(RATE * 2); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(-1)
    }.array()
}
