/*
 * Runs the app's single screen. It applies the saved theme, starts and binds the player service,
 * and swaps page fragments behind four menu buttons; a button's list index is the page number that
 * showPage, the saved preference and menuIcons all share. Player state arrives as broadcasts that
 * update metadata and playerstate, and commands leave as service intents built by playerIntent.
 * Observers of UserData drive the network icon, the favourites load after login, the wallpaper and
 * playback of a newly picked station. onDestroy undoes the receivers and the binding that onCreate
 * sets up.
 */
package ru.gb.radiox

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.MutableStateFlow
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.updateIcon
import ru.gb.radiox.playerx.ExoPlayerService
import ru.gb.radiox.ui.Settings.SettingsFragment
import ru.gb.radiox.ui.favorite.FavoriteFragment
import ru.gb.radiox.ui.home.HomeFragment
import ru.gb.radiox.ui.list.ListFragment
import ru.gb.radiox.ui.miniplayer.MiniPlayerFragment
import ru.gb.radiox.utils.AppUpdater
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData
import unnamed.NetworkChangeReceiver

/**
 * The launcher: hosts the four pages behind the bottom menu and the mini player, and joins the
 * player service, the network receiver, login and favourites.
 */
class MainActivity : AppCompatActivity() {

    /** Latest "Artist - Title" and playback state that the player service broadcast. */
    val metadata = MutableStateFlow<String?>(null)
    val playerstate = MutableStateFlow<String?>(null)

    /**
     * Set only while the service is bound, and used only by onDestroy to call prepareDestroy.
     */
    private var playerService: ExoPlayerService? = null
    private val networkReceiver = NetworkChangeReceiver()
    private lateinit var menuButtons: List<Button>
    /**
     * Indexed like menuButtons, so entry i is the selected icon of page i.
     */
    private val menuIcons = listOf(
        R.drawable.ic_home_selected, R.drawable.ic_list_selected,
        R.drawable.ic_favorite_selected, R.drawable.ic_settings_selected
    )

    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The INTENT extra names which extra holds the payload: INTENT=METADATA means the text
            // sits under the METADATA key. Any other value changes nothing.
            when (val extra = intent.getStringExtra("INTENT")) {
                "METADATA" -> metadata.value = intent.getStringExtra(extra)
                "PLAYBACKSTATE" -> playerstate.value = intent.getStringExtra(extra)
            }
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // as? leaves the field null instead of throwing when the binder is not a LocalBinder.
            playerService = (binder as? ExoPlayerService.LocalBinder)?.service
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            playerService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Prefs are set up first because the theme, the locale and showPage all read them below.
        val prefs = GoPreferences.initPrefs(applicationContext)
        AppUpdater.initialize(this)
        // The theme has to be set before super.onCreate and setContentView, otherwise the views
        // inflate with the manifest theme.
        setTheme(prefs.currentTheme())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        prefs.locale = getString(R.string.locale)

        // Receives the player service's broadcasts with action ru.gb.radiox until onDestroy
        // unregisters it.
        registerReceiver(playerReceiver, IntentFilter("ru.gb.radiox"))
        registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // Sends the UPDATE command with no URL, so the extra under the key UPDATE is null.
        startService(playerIntent("UPDATE"))
        bindService(Intent(this, ExoPlayerService::class.java), connection, Context.BIND_AUTO_CREATE)

        // This order fixes the page numbers: 0 Home, 1 List, 2 Favorite, 3 Settings, matching
        // showPage and menuIcons.
        menuButtons = listOf(R.id.bHome, R.id.bList, R.id.bFavorite, R.id.bSettings).map { findViewById(it) }
        menuButtons.forEachIndexed { page, button -> button.setOnClickListener { showPage(page) } }
        // On recreation the fragment manager restores the mini player itself, so it is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainerView2, MiniPlayerFragment()).commit()
        }
        // Reopens the page saved last time; showPage writes the choice back.
        showPage(prefs.menuSelected)

        val wifi = findViewById<ImageView>(R.id.imageViewWiFi)
        UserData.stateNetwork.observe(this) {
            // Comparing with true makes a null network state show the off icon.
            wifi.setImageResource(if (it == true) R.drawable.ic_wifi_on else R.drawable.ic_wifi_off)
        }
        UserData.stateLogin.observe(this) {
            if (it == UserData.StateLogin.COMPLETE) Favorites.getList(this)
        }
        val wallpaper = findViewById<ImageView>(R.id.backgroundImageView)
        UserData.theme.observe(this) {
            // The name default picks the bundled background. Glide fetches any other name from the
            // wallpaper server and falls back to background_0 on error.
            if (it.image == "default") wallpaper.setImageResource(R.drawable.background_0)
            else Glide.with(this).load("http://wallpapers.example:5000/wallpaper/" + it.image)
                .error(R.drawable.background_0).into(wallpaper)
        }
        // The first value is the station restored at start; each later one is the user's choice.
        var restored = true
        // A station without an active stream starts nothing.
        UserData.station.observe(this) { station: Station? ->
            if (restored) restored = false
            else streamUrl(station)?.let { startService(playerIntent("PLAYBACKCOMAND_PLAY", it)) }
        }
    }

    /**
     * Saves the page, shows its fragment, hides the mini player on page 0 and recolours every
     * button. Any value other than 1, 2 or 3 shows Home, but a stored value outside 0..3 leaves no
     * button highlighted.
     */
    private fun showPage(page: Int) {
        GoPreferences.prefsInstance.menuSelected = page
        val fragment = when (page) {
            1 -> ListFragment()
            2 -> FavoriteFragment()
            3 -> SettingsFragment()
            else -> HomeFragment()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_activity_main, fragment).commit()
        // fragmentContainerView2 holds the MiniPlayerFragment added in onCreate.
        findViewById<View>(R.id.fragmentContainerView2).visibility = if (page == 0) View.GONE else View.VISIBLE
        menuButtons.forEachIndexed { i, button ->
            val color = if (i == page) R.color.menuSelected else R.color.menuUnSelected
            button.updateIcon(menuIcons[i], ContextCompat.getColor(this, color), this)
        }
    }

    /** Plays or pauses the current station through the player service. */
    fun changePlay() {
        // Without a station or an active stream, nothing is sent.
        val url = streamUrl(UserData.station.value) ?: return
        startService(playerIntent("PLAYBACKCOMAND_PLAYPAUSETOGGLE", url))
    }

    /**
     * Picks the first active stream: for streams [off A, on B, on C] it returns B's URL. It
     * returns null if none is active or the station is null.
     */
    private fun streamUrl(station: Station?) = station?.streams?.firstOrNull { it.isActive }?.url

    /**
     * The command goes under PLAYBACKCOMAND and its URL under a key equal to the command, e.g.
     * PLAYBACKCOMAND_PLAY=url.
     */
    private fun playerIntent(command: String, url: String? = null) =
        Intent(this, ExoPlayerService::class.java).putExtra("PLAYBACKCOMAND", command).putExtra(command, url)

    override fun onDestroy() {
        // Called before unbinding, while the reference is still held.
        playerService?.prepareDestroy()
        unbindService(connection)
        unregisterReceiver(playerReceiver)
        unregisterReceiver(networkReceiver)
        super.onDestroy()
    }
}
