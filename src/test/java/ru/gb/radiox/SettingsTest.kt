/*
 * Tests the settings page: its section list and highlight, the Application switches, theme choice,
 * the About update check with download and install, the system facts list and the logs screen.
 * Sections open by clicking a row of settingsRecycleView, and the shown section is read from
 * SettingsFragment's child fragment manager. Several checks read saved values straight from
 * GoPreferences or UserData after a click.
 */
package ru.gb.radiox

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.gb.radiox.ui.Settings.ItemModel
import ru.gb.radiox.ui.Settings.SettingsFragment
import ru.gb.radiox.ui.Settings.SettingsViewModel
import ru.gb.radiox.ui.appsetting.AppSettingFragment
import ru.gb.radiox.ui.design.DesignFragment
import ru.gb.radiox.utils.UserData
import stubs.Backend
import stubs.Device

class SettingsTest : AppTest() {
    /**
     * The condition never holds, so the wait only gives the section fragment 300 ms to appear.
     */
    private fun section(name: String) {
        row(R.id.settingsRecycleView, name).performClick()
        Device.waitUntil(300) { false }
    }

    private fun shownSection(): Fragment? =
        (page() as SettingsFragment).childFragmentManager.findFragmentById(R.id.fragmentContainerViewSettings)

    private fun highlighted(name: String) = row(R.id.settingsRecycleView, name).background is GradientDrawable

    private fun openSettings(name: String) {
        start()
        openPage(R.id.bSettings)
        section(name)
    }

    @Test
    fun sectionsAreHighlightedAndKept() {
        start()
        openPage(R.id.bSettings)
        assertEquals(listOf("Application", "Profile", "Design", "About", "System"), rows(R.id.settingsRecycleView))
        assertTrue(shownSection() is AppSettingFragment && highlighted("Application"))
        section("Design")
        assertTrue(shownSection() is DesignFragment && highlighted("Design") && !highlighted("Application"))

        // Leaving the page and coming back keeps Design, so the choice is held beyond the
        // fragment's views.
        openPage(R.id.bHome)
        openPage(R.id.bSettings)
        assertTrue(shownSection() is DesignFragment && highlighted("Design"))
    }

    @Test
    fun appSwitchesSaveTheirSettings() {
        openSettings("Application")
        val switches = listOf(R.id.switch1, R.id.switch2, R.id.switch3).map { view<Switch>(it) }
        // switch3 starts on; one click turns it off and resolutionArtwork reads 400, a second
        // turns it on again and it reads 700.
        assertEquals(listOf(false, false, true), switches.map { it.isChecked })
        switches.forEach { it.performClick() }
        val prefs = GoPreferences.prefsInstance
        assertEquals(listOf(true, true, 400), listOf(prefs.showAppleMusicQR, prefs.isAnimation, prefs.resolutionArtwork))
        switches[2].performClick()
        assertEquals(700, prefs.resolutionArtwork)
    }

    @Test
    fun choosingThemeSavesItAndRecoloursScreens() {
        openSettings("Design")
        // Waits until all three theme tiles exist, since ticked reads exactly children 0 to 2.
        waitFor(what = "themes") { view<androidx.recyclerview.widget.RecyclerView>(R.id.recycleViewDesign).childCount == 3 }
        val tiles = view<androidx.recyclerview.widget.RecyclerView>(R.id.recycleViewDesign)
        fun ticked() = (0 until 3).map { icon(R.id.imageViewSelected, tiles.getChildAt(it)) == R.drawable.ic_circle_check }
        assertEquals(listOf(true, false, false), ticked())

        // Choosing the second tile saves the theme whose image is aurora and recolours the card,
        // the row title and the wallpaper of the open page at once.
        tiles.getChildAt(1).performClick()
        Device.waitUntil(300) { false }
        assertEquals(listOf(false, true, false), ticked())
        assertEquals("aurora", GoPreferences.prefsInstance.theme?.image)
        assertEquals(Color.parseColor("#5500695C"), view<CardView>(R.id.cardView).cardBackgroundColor.defaultColor)
        assertEquals(Color.parseColor("#FFB2FF59"), row(R.id.settingsRecycleView, "Design").findViewById<TextView>(R.id.itemTitleTextView).currentTextColor)
        waitFor(what = "wallpaper") { icon(R.id.backgroundImageView) !in listOf(null, R.drawable.background_0) }

        // The list page's card takes the same colour, so the theme applies beyond the settings
        // page.
        openPage(R.id.bList)
        assertEquals(Color.parseColor("#5500695C"), view<CardView>(R.id.cardView3).cardBackgroundColor.defaultColor)
        assertEquals("aurora", UserData.theme.value?.image)
    }

    @Test
    fun aboutShowsVersionAndInstallsDownloadedUpdate() {
        openSettings("About")
        // The shown version is below Backend.appVersion, set to 1.0.4 in AppTest, so an update is
        // offered.
        assertTrue(screenText().contains("version 1.0.3 Geely Community"))
        waitFor(what = "update check") { view<View>(R.id.button_update).isShown }
        assertTrue(screenText().contains("An update is available"))

        click(R.id.button_update)
        val app = activity.application
        waitFor(what = "installer") { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("ru.gb.radiox.fileprovider", install.data?.authority)
        // The downloaded file in the cache must have exactly Backend.apk's length.
        assertEquals(Backend.apk.size.toLong(), File(app.cacheDir, "myFolder/app-radio-gl.apk").length())
        // After the installer starts, the progress bar must read 100 and the progress text stay
        // visible.
        Device.waitUntil(200) { false }
        assertEquals(100, view<ProgressBar>(R.id.progressBar_update).progress)
        assertTrue(view<View>(R.id.textView_progress).isShown)
    }

    @Test
    fun updateCheckTellsUpToDateAndFailure() {
        Backend.appVersion = "1.0.3"
        openSettings("About")
        waitFor(what = "up to date") { screenText().contains("The app is up to date") }
        assertTrue(!view<View>(R.id.button_update).isShown)

        // Switching to System and back reloads About, repeating the check against the stopped
        // server.
        Backend.stop()
        section("System")
        section("About")
        waitFor(what = "error") { screenText().contains("Could not check for updates") }
        assertTrue(!view<View>(R.id.button_update).isShown)
    }

    @Test
    fun systemInfoListsDeviceFacts() {
        openSettings("System")
        val facts = rows(R.id.systeminfoRecycleView)
        // Each row joins key and value with ' | '; containsAll ignores order and any further rows.
        assertTrue(facts.containsAll(listOf("Application name | Radio X", "Version | 1.0.3 Geely Community", "SDKVersion | 35")))
    }

    @Test
    fun logsScreenShowsAppLog() {
        start()
        Device.connect()
        openPage(R.id.bSettings)
        // Selects the Logs section by setting the view model's selection directly, since the
        // section list offers no Logs row.
        ViewModelProvider(activity)[SettingsViewModel::class.java]._selected.value = ItemModel("Logs", R.drawable.ic_1, "logs")
        Device.waitUntil(300) { false }
        val log = view<TextView>(R.id.textViewLogs).text.toString()
        // After Device.connect the log must hold the network receiver's connect entry and must not
        // be just the read-error text.
        assertTrue(log, log.contains("NetworkChangeReceiver: Подключено к сети"))
        assertNotEquals("Ошибка при чтении логов", log)
    }
}
