/*
 * Covers the list page: countries and stations loaded from Backend, search by name, a selection
 * saved across a restart, error rows while the server is down, and a stale search answer that must
 * be dropped. Each test starts the app, opens the list page and waits for rows or images to
 * settle, since loading is asynchronous.
 */
package ru.gb.radiox

import android.graphics.drawable.GradientDrawable
import android.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import com.android.volley.NetworkDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.gb.radiox.ui.list.ListViewModel
import stubs.Backend
import stubs.Device

class ListTest : AppTest() {
    /**
     * Passing false only changes the query text without submitting; the tests rely on the page
     * reacting to text changes.
     */
    private fun search(text: String) = view<SearchView>(R.id.searchView).setQuery(text, false)

    @Test
    fun countriesLoadWithAllAndRussiaFirstAndTapSelectsOne() {
        start()
        openPage(R.id.bList)
        waitFor(what = "countries") { rows(R.id.countryRecycleView) == listOf("All countries", "Russia", "Germany", "France") }
        waitFor(what = "flags") {
            // A loaded flag is any drawable other than the placeholder, while the All countries
            // row keeps the placeholder.
            icon(R.id.imageView_country, row(R.id.countryRecycleView, "Russia")) !in listOf(null, R.drawable.ic_empty_country) &&
                icon(R.id.imageView_country, row(R.id.countryRecycleView, "All countries")) == R.drawable.ic_empty_country
        }

        row(R.id.countryRecycleView, "Germany").performClick()
        waitFor(what = "german stations") { rows(R.id.stationRecycleView) == listOf("Berlin Welle | Germany", "Silent Wave | Germany") }
        assertEquals("de", GoPreferences.prefsInstance.selectedCountryCode)
        assertTrue(row(R.id.countryRecycleView, "Germany").findViewById<android.view.View>(R.id.linearLayout_country).background is GradientDrawable)
    }

    @Test
    fun searchFiltersByNameAndShowsEmptyRow() {
        start()
        openPage(R.id.bList)
        search("nev")
        waitFor(what = "search") { rows(R.id.stationRecycleView) == listOf("Neva FM | Russia") }
        waitFor(what = "logo and flag") {
            val row = row(R.id.stationRecycleView, "Neva FM")
            icon(R.id.image_left, row) != R.drawable.ic_empty_station && icon(R.id.image_right, row) != R.drawable.ic_empty_country
        }
        search("no such station")
        waitFor(what = "empty row") { rows(R.id.stationRecycleView) == listOf("Nothing was found") }
        // Every request goes through one queue: its four network threads, no more per search.
        assertTrue(Device.waitUntil { Thread.getAllStackTraces().keys.count { it is NetworkDispatcher } == 4 })
    }

    @Test
    fun choosingStationMakesItCurrentAcrossRestart() {
        start()
        openPage(R.id.bList)
        waitFor(what = "stations") { rows(R.id.stationRecycleView).contains("Paris Jazz | France") }
        row(R.id.stationRecycleView, "Paris Jazz").performClick()
        // Once chosen, the name appears twice: in the list row and in the mini player.
        waitFor(what = "mini player") { screenText().count { it == "Paris Jazz" } == 2 }
        assertTrue(row(R.id.stationRecycleView, "Paris Jazz").findViewById<android.view.View>(R.id.linearLayout_station).background is GradientDrawable)
        assertEquals("Paris Jazz", GoPreferences.prefsInstance.latestStation?.name)

        controller.pause().stop().destroy()
        newProcess()
        // The saved menu choice is reset to index 0 before relaunching; the restored station name
        // must then be on screen right after start, with no waitFor.
        GoPreferences.prefsInstance.menuSelected = 0
        start()
        assertTrue(screenText().contains("Paris Jazz"))
    }

    @Test
    fun failedRequestsShowErrorRows() {
        Backend.stop()
        start()
        openPage(R.id.bList)
        waitFor(what = "error rows") {
            // With the server stopped, each list replaces its content with one error row.
            rows(R.id.countryRecycleView) == listOf("An error occurred") && rows(R.id.stationRecycleView) == listOf("An error occurred")
        }
    }

    @Test
    fun answerToOlderQueryIsIgnored() {
        start()
        openPage(R.id.bList)
        val states = mutableListOf<ListViewModel.ListUiState>()
        // observeForever records every state the view model emits, including ones the screen may
        // replace before they show.
        ViewModelProvider(activity)[ListViewModel::class.java].stateList.observeForever { states += it }
        search("ber")
        Thread.sleep(1000) // its answer now waits on the main thread, behind the next query
        search("paris")
        waitFor(what = "latest answer") { rows(R.id.stationRecycleView) == listOf("Paris Jazz | France") }
        // No Success state may carry the lone Berlin Welle result of the ber query, so the stale
        // answer never reached the state, not just the screen.
        assertTrue(states.none { it is ListViewModel.ListUiState.Success && it.data.map { s -> s.name } == listOf("Berlin Welle") })
    }
}
