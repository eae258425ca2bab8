/*
 * Exercises playback end to end: choosing a station, the home control button, broadcast playback
 * states, metadata and artwork, the foreground notification and its action, and pauses from
 * unplugged headphones and calls. Tests read the player state from the control button's icon and
 * allow long waits, up to 20 s, since streams load asynchronously.
 */
package ru.gb.radiox

import android.app.Notification
import android.content.Intent
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.gb.radiox.ui.home.HomeFragment
import stubs.Device

class PlayerTest : AppTest() {
    private fun labels() = listOf(R.id.artistLabelView, R.id.trackNameLabelView).map { view<TextView>(it).text.toString() }
    private fun playing() = icon(R.id.controllButton) == R.drawable.ic_pause_button
    private fun paused() = icon(R.id.controllButton) == R.drawable.ic_play_button
    /**
     * null until the playback service exists; otherwise the last notification it posted in the
     * foreground.
     */
    private fun notification(): Notification? = Device.service?.let { shadowOf(it.get()).lastForegroundNotification }
    private val phone get() = shadowOf(activity.getSystemService(TelephonyManager::class.java))

    /** Opens the list page and taps a station, as the user chooses one. */
    private fun choose(name: String) {
        // Switches pages only from home; on any other page the station list must already be shown.
        if (page() is HomeFragment) openPage(R.id.bList)
        waitFor(what = "stations") { rows(R.id.stationRecycleView).any { it.startsWith(name) } }
        row(R.id.stationRecycleView, name).performClick()
    }

    private fun startPlaying(name: String) {
        start()
        choose(name)
        openPage(R.id.bHome)
        waitFor(10000, "playing") { playing() }
    }

    /** The playback states the service broadcasts from now on. */
    private fun recordStates() = mutableListOf<String>().also { states ->
        activity.registerReceiver(object : android.content.BroadcastReceiver() {
            override fun onReceive(context: android.content.Context, intent: Intent) {
                // Intents on this action without a PLAYBACKSTATE extra, such as the METADATA ones,
                // are skipped.
                intent.getStringExtra("PLAYBACKSTATE")?.let { states += it }
            }
        }, android.content.IntentFilter("ru.gb.radiox"))
    }

    @Test
    fun controlButtonPlaysPausesResumesAndAnotherStationPlays() {
        start()
        val states = recordStates()
        choose("Berlin Welle")
        openPage(R.id.bHome)
        waitFor(10000, "playing") { playing() }
        // LOADING must come before the first PLAYING; a missing state gives indexOf -1, which
        // either falls outside the range or empties it.
        assertTrue(states.indexOf("PLAYBACKSTATE_LOADING") in 0 until states.indexOf("PLAYBACKSTATE_PLAYING"))
        // A recreated screen cancels the pending stop of the old one; the player stays usable.
        controller.recreate()
        Device.waitUntil(3000) { false }

        click(R.id.controllButton)
        waitFor(what = "paused") { paused() }
        // Twice the screen goes to the background and returns; a paused stream must stay paused
        // for 3 s each time.
        repeat(2) {
            controller.pause().stop()
            Device.waitUntil(300) { false }
            controller.restart().resume()
            assertFalse("playing again after return ${it + 1}", Device.waitUntil(3000) { playing() })
        }
        click(R.id.controllButton)
        waitFor(10000, "resumed") { playing() }

        choose("Paris Jazz")
        openPage(R.id.bHome)
        // Labels from the second stream confirm the player switched sources, not just the shown
        // station name.
        waitFor(10000, "the other station's stream") { playing() && labels() == listOf("Loopback", "Echo Chamber") }
        assertEquals("Paris Jazz", view<TextView>(R.id.stationNameLabelView).text.toString())

        Device.shutDown()
        // After shutdown no thread named ExoPlayer:Playback may remain, so the player was
        // released.
        assertTrue("player threads left", Device.waitUntil { Thread.getAllStackTraces().keys.none { it.name == "ExoPlayer:Playback" } })
    }

    @Test
    fun nowPlayingShowsTrackArtworkAndQrCode() {
        GoPreferences.prefsInstance.showAppleMusicQR = true
        start()
        val title = "Live - At - Home"
        // Metadata is sent straight as a broadcast before any station plays, with a title holding
        // two ' - ' separators; both screens must show it whole as the track name.
        activity.sendBroadcast(Intent("ru.gb.radiox").putExtra("INTENT", "METADATA").putExtra("METADATA", title))
        waitFor(what = "a title with two separators on home") { labels()[1] == title }
        openPage(R.id.bList)
        waitFor(what = "... and in the mini player") { view<TextView>(R.id.trackNameLabelView).let { it.isShown && it.text == title } }
        choose("Berlin Welle")
        openPage(R.id.bHome)
        waitFor(10000, "playing") { playing() }
        waitFor(what = "track") { labels() == listOf("The Testers", "First Light") }
        waitFor(what = "artwork and QR code") {
            view<View>(R.id.layoutAMQR).isShown && icon(R.id.imageViewAMQR) !in listOf(null, R.drawable.ic_empty) &&
                icon(R.id.artworkView) !in listOf(null, R.drawable.ic_empty_corner)
        }

        // With the preference off, returning home must not show the QR layout; the extra second
        // gives a late image load time to bring it back.
        GoPreferences.prefsInstance.showAppleMusicQR = false
        openPage(R.id.bList)
        openPage(R.id.bHome)
        waitFor(what = "labels") { labels() == listOf("The Testers", "First Light") }
        Device.waitUntil(1000) { false }
        assertTrue(!view<View>(R.id.layoutAMQR).isShown)
    }

    @Test
    fun notificationShowsTrackAndItsActionPausesAndResumes() {
        startPlaying("Berlin Welle")
        waitFor(what = "notification") {
            // The notification title carries the track name and its text the artist; a large icon
            // means artwork was attached.
            notification()?.extras?.getString(Notification.EXTRA_TITLE) == "First Light" && notification()?.getLargeIcon() != null
        }
        assertEquals("The Testers", notification()!!.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(listOf("Pause"), notification()!!.actions.map { it.title.toString() })

        notification()!!.actions[0].actionIntent.send()
        waitFor(what = "paused") { paused() && notification()!!.actions[0].title == "Play" }
        // A call that starts and ends while the user has paused must not resume playback.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        assertFalse("playing again after a call", Device.waitUntil(3000) { playing() })
        notification()!!.actions[0].actionIntent.send()
        waitFor(10000, "resumed") { playing() }
        assertEquals("Pause", notification()!!.actions[0].title)
    }

    @Test
    fun unpluggedHeadphonesAndCallsPauseAndCallEndResumes() {
        startPlaying("Berlin Welle")
        activity.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        waitFor(what = "paused by headphones") { paused() }
        click(R.id.controllButton)
        waitFor(10000, "playing") { playing() }

        // Unlike the user's pause, a pause caused by a call ends when the call does.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING)
        waitFor(what = "paused by call") { paused() }
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE)
        waitFor(10000, "resumed after call") { playing() }
    }

    @Test
    fun httpsStreamFallsBackToHttpAndUnreachableOneShowsError() {
        // Neva FM must reach playing; Silent Wave must end with the error icon, given up to 20 s.
        startPlaying("Neva FM")
        choose("Silent Wave")
        openPage(R.id.bHome)
        waitFor(20000, "error icon") { icon(R.id.controllButton) == R.drawable.ic_error }
    }
}
