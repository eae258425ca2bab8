/*
 * Checks the favourites page for a logged-in user with one favourite: its list row, choosing it as
 * the current station, and the star button that removes and re-adds it while the list follows.
 */
package ru.gb.radiox

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.gb.radiox.utils.UserData
import stubs.Backend
import stubs.Device

class FavoritesTest : AppTest() {
    /**
     * null while the star is hidden, as before any station is chosen; otherwise the drawable
     * resource it shows.
     */
    private fun star() = if (view<View>(R.id.favoriteButton).isShown) icon(R.id.favoriteButton) else null

    @Test
    fun listsTogglesAndPlaysFavourites() {
        Backend.addUser("dina", "pw", "3")
        GoPreferences.prefsInstance.login = "dina"
        GoPreferences.prefsInstance.password = "pw"
        start()
        assertEquals(null, star())
        Device.connect()
        openPage(R.id.bFavorite)
        waitFor(what = "favourites") { rows(R.id.favoriteRecycleView) == listOf("Berlin Welle | Germany") }
        assertEquals(null, star())

        row(R.id.favoriteRecycleView, "Berlin Welle").performClick()
        waitFor(what = "filled star") { star() == R.drawable.ic_star_fill }
        assertEquals("Berlin Welle", UserData.station.value?.name)

        click(R.id.favoriteButton)
        // Removing the only favourite leaves the single placeholder row.
        waitFor(what = "removed") { rows(R.id.favoriteRecycleView) == listOf("Nothing was found") && star() == R.drawable.ic_star }
        click(R.id.favoriteButton)
        waitFor(what = "added back") { rows(R.id.favoriteRecycleView) == listOf("Berlin Welle | Germany") && star() == R.drawable.ic_star_fill }
    }
}
