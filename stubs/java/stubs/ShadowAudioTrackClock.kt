// Stand-in for the audio device: an AudioTrack that plays the frames written to it at their
// sample rate on the (Robolectric) clock, only while playing, and takes no more than its buffer
// holds, so that a paused player resumes as on a device.
package stubs

import android.media.AudioFormat
import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class ShadowAudioTrackClock : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var written = 0L
    private var played = 0L
    private var playingSince = -1L

    private fun now() = SystemClock.uptimeMillis()

    /** Frames played so far; the clock is re-based each time, so an underrun does not skip ahead. */
    private fun advance(): Long {
        if (playingSince >= 0) {
            played = minOf(written, played + (now() - playingSince) * track.sampleRate / 1000)
            playingSince = now()
        }
        return played
    }

    private fun accept(size: Int, blocking: Boolean): Int {
        val frame = track.channelCount * when (track.audioFormat) {
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            AudioFormat.ENCODING_PCM_FLOAT, AudioFormat.ENCODING_PCM_32BIT -> 4
            else -> 2
        }
        val room = (track.bufferSizeInFrames - (written - advance())).coerceAtLeast(0) * frame
        val bytes = if (blocking) size else minOf(size.toLong(), room).toInt() / frame * frame
        written += bytes / frame
        return bytes
    }

    @Implementation
    override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean) =
        accept(size, blocking)

    @Implementation
    override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean) =
        accept(size, blocking)

    @Implementation
    override fun getPlaybackHeadPosition() = advance().toInt()

    @Implementation
    protected fun native_start() {
        if (playingSince < 0) playingSince = now()
    }

    @Implementation
    protected fun native_pause() {
        advance()
        playingSince = -1
    }

    @Implementation
    protected fun native_stop() = native_pause()

    @Implementation
    override fun flush() {
        written = 0
        played = 0
        if (playingSince >= 0) playingSince = now()
    }
}
