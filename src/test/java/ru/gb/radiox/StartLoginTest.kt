package ru.gb.radiox

import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData
import stubs.Backend
import stubs.Device

class StartLoginTest : AppTest() {
    @Test
    fun logsInWithSavedCredentialsAndShowsPlayerBroadcasts() {
        // The account favours station id 3, which Catalogue names Berlin Welle, so the favourites
        // list is expected to hold just that one name.
        Backend.addUser("anna", "secret", "3")
        GoPreferences.prefsInstance.login = "anna"
        GoPreferences.prefsInstance.password = "secret"
        // The credentials are stored before start(), so they are already saved when the app comes
        // up.
        start()
        assertEquals("ru", GoPreferences.prefsInstance.locale)
        assertEquals(R.drawable.background_0, icon(R.id.backgroundImageView))

        // The waits below start only after the network is reported up.
        Device.connect()
        waitFor(what = "favourites") { Favorites.stateList.value is Favorites.ListUiState.Success }
        assertEquals(UserData.StateLogin.COMPLETE, UserData.stateLogin.value)
        assertEquals(listOf("Berlin Welle"), (Favorites.stateList.value as Favorites.ListUiState.Success).data.map { it.name })
        assertEquals(R.drawable.ic_wifi_on, icon(R.id.imageViewWiFi))

        // Each broadcast has action ru.gb.radiox and an INTENT extra naming its kind; the value
        // travels in a second extra named by that kind.
        activity.sendBroadcast(Intent("ru.gb.radiox").putExtra("INTENT", "PLAYBACKSTATE").putExtra("PLAYBACKSTATE", "PLAYBACKSTATE_LOADING"))
        waitFor(what = "loading") { view<View>(R.id.stationProgressBar).visibility == View.VISIBLE }
        // The metadata is one string, and the last check expects it split at " - " into Loopback
        // and Echo Chamber.
        activity.sendBroadcast(Intent("ru.gb.radiox").putExtra("INTENT", "METADATA").putExtra("METADATA", "Loopback - Echo Chamber"))
        activity.sendBroadcast(Intent("ru.gb.radiox").putExtra("INTENT", "PLAYBACKSTATE").putExtra("PLAYBACKSTATE", "PLAYBACKSTATE_PLAYING"))
        waitFor(what = "playing") { icon(R.id.controllButton) == R.drawable.ic_pause_button }
        // The progress bar shown for LOADING is expected to be hidden again after PLAYING, as
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view<View>(R.id.stationProgressBar).visibility)
        assertEquals(listOf("Loopback", "Echo Chamber"), listOf(R.id.artistLabelView, R.id.trackNameLabelView).map { view<android.widget.TextView>(it).text.toString() })
    }
}
