/*
 * Checks the first screen after start: the home page, all four menu labels and the second
 * container hidden. Tapping the list button should then swap in the list page, show that container
 * and store menu index 1.
 */
package ru.gb.radiox

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.gb.radiox.ui.home.HomeFragment
import ru.gb.radiox.ui.list.ListFragment

class StartTest : AppTest() {
    @Test
    fun opensHomeWithMenuAndSwitchesPages() {
        start()
        assertTrue(page() is HomeFragment)
        assertTrue(screenText().containsAll(listOf("Home", "List", "Favorites", "Settings")))
        assertEquals(View.GONE, view<View>(R.id.fragmentContainerView2).visibility)

        click(R.id.bList)
        assertTrue(page() is ListFragment)
        assertEquals(View.VISIBLE, view<View>(R.id.fragmentContainerView2).visibility)
        assertEquals(1, GoPreferences.prefsInstance.menuSelected)
    }
}
