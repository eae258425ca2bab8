/*
 * Base for the app's Robolectric tests: before each test Backend starts with app version 1.0.4 and
 * newProcess resets in-memory state; after it the activity, device and Glide are torn down.
 * newProcess reaches private singleton fields by reflection, so state from one test cannot leak
 * into the next. Tests launch MainActivity with start, then act and read through helpers that find
 * views by id in the activity window.
 */
package ru.gb.radiox

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.android.volley.RequestQueue
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.Requests
import ru.gb.radiox.utils.UserData
import stubs.Backend
import stubs.Device

/** Runs the app as a device does, against the stand-in backend, from a fresh process each test. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h700dp")
abstract class AppTest {
    lateinit var controller: ActivityController<MainActivity>
    val activity get() = controller.get()

    @Before
    fun startBackend() {
        Backend.start()
        // Newer than the version the About section shows, so the update check finds an update
        // unless a test lowers it.
        Backend.appVersion = "1.0.4"
        newProcess()
    }

    @After
    fun closeApp() {
        // A test may never call start, leaving controller unset; otherwise the activity goes down
        // to destroy before the device shuts down.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        Device.shutDown()
        Glide.tearDown()
        Backend.start()
    }

    /** Clears what a process keeps in memory (preferences stay), as after the app was killed. */
    fun newProcess() {
        // Nulling the cached instance makes initPrefs build a fresh one from the stored
        // preferences.
        GoPreferences::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val prefs = GoPreferences.initPrefs(RuntimeEnvironment.getApplication())
        fun data(owner: Any, name: String) =
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner) as MutableLiveData<Any?>
        // Each private LiveData field is reset by name; latestStation and theme come back from the
        // reloaded preferences, so a chosen station survives, as ListTest checks.
        data(UserData, "_stateLogin").value = UserData.StateLogin.NOLOGIN
        data(UserData, "_token").value = null
        data(UserData, "stateNetworkData").value = null
        data(UserData, "_station").value = prefs.latestStation
        data(UserData, "_theme").value = prefs.theme ?: UserData.defaultTheme
        data(Favorites, "_stateList").value = Favorites.ListUiState.Loading
        // Stopping the old queue ends its network threads, and clearing the field makes the next
        // Requests.queue call build a new one, so ListTest can count exactly four dispatchers.
        Requests::class.java.getDeclaredField("queue").apply { isAccessible = true }.run {
            (get(null) as RequestQueue?)?.stop()
            set(null, null)
        }
    }

    fun start(): MainActivity {
        controller = Device.launch()
        Device.waitUntil(300) { false }
        return activity
    }

    fun waitFor(timeoutMs: Long = 5000, what: String = "condition", done: () -> Boolean) {
        check(Device.waitUntil(timeoutMs, done)) { "timed out waiting for $what; screen: ${screenText()}" }
    }

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    /** The drawable resource an image view shows: 0 when it is not a resource, null when none. */
    fun icon(id: Int, root: View = activity.window.decorView): Int? =
        root.findViewById<ImageView>(id).drawable?.let { shadowOf(it).createdFromResId }

    fun page(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)

    fun click(id: Int) {
        view<View>(id).performClick()
        Device.waitUntil(100) { false }
    }

    /** The texts of each row that a list shows. */
    fun rows(list: Int): List<String> = view<ViewGroup>(list).let { rv ->
        (0 until rv.childCount).map { screenText(rv.getChildAt(it)).joinToString(" | ") }
    }

    /**
     * first throws NoSuchElementException when no row contains the text; only rows the
     * RecyclerView currently holds as children are searched.
     */
    fun row(list: Int, text: String): View = view<ViewGroup>(list).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { text in screenText(it) }
    }

    fun openPage(button: Int) {
        click(button)
        Device.waitUntil(300) { false }
    }

    fun screenText(root: View = activity.window.decorView) = Device.texts(root)
}
