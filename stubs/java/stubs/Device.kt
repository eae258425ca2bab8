// Stand-in for the device's part under Robolectric, for the tests and the start: it runs the
// services that the app asks to start and binds them, delivers connectivity changes, and moves
// the clock on with real time, in small steps.
package stubs

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.gb.radiox.MainActivity
import ru.gb.radiox.playerx.ExoPlayerService

object Device {
    var service: ServiceController<ExoPlayerService>? = null
    private var startId = 0

    private val app get() = RuntimeEnvironment.getApplication()

    /** Starts the app from the launcher, with its player service ready to be bound. */
    fun launch(): ActivityController<MainActivity> {
        if (service == null) {
            service = Robolectric.buildService(ExoPlayerService::class.java).create()
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, ExoPlayerService::class.java), service!!.get().onBind(Intent()))
        }
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
    }

    /** Hands the service the commands sent to it since the last call, as the system does. */
    fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className == ExoPlayerService::class.java.name)
                service?.withIntent(intent)?.startCommand(0, ++startId)
        }
    }

    /** The network comes up (or goes down) and the system broadcasts the change. */
    fun connect(online: Boolean = true) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** Moves the clock on with real time until done() holds or the time runs out. */
    fun waitUntil(timeoutMs: Long = 5000, done: () -> Boolean): Boolean {
        val start = System.nanoTime()
        var advanced = 0L
        while (true) {
            runServices()
            if (done()) return true
            val real = (System.nanoTime() - start) / 1_000_000
            if (real > timeoutMs) return false
            val step = maxOf(1, real - advanced)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            advanced += step
            Thread.sleep(2)
        }
    }

    /** The texts of the visible views, in screen order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Stops the service and forgets it, as when the app's process ends. */
    fun shutDown() {
        service?.destroy()
        service = null
    }
}
