/*
 * Drives the profile screen through its register, login and logout dialogs against Backend,
 * checking which buttons show, the saved credentials and the favourites state after each step.
 * Each test starts the app, opens Settings and its Profile row, then fills the latest AlertDialog
 * through submit.
 */
package ru.gb.radiox

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.gb.radiox.utils.Favorites
import stubs.Backend
import stubs.Device

class AccountTest : AppTest() {
    private fun openProfile() {
        openPage(R.id.bSettings)
        row(R.id.settingsRecycleView, "Profile").performClick()
        // The condition never holds, so this only lets the profile section settle for the full 300
        // ms before the test reads it.
        Device.waitUntil(300) { false }
    }

    /**
     * Collects EditTexts depth-first in child order; submit zips them with login then password, so
     * the first field found gets the login, and any fields beyond two are left untouched.
     */
    private fun fields(view: View): List<EditText> = when (view) {
        is EditText -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Fills the dialog that the button opens and presses OK. */
    private fun submit(button: Int, login: String, password: String) {
        click(button)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fields(dialog.window!!.decorView).zip(listOf(login, password)).forEach { (field, text) -> field.setText(text) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun shown(id: Int) = view<View>(id).isShown

    @Test
    fun registersLogsOutAndLogsInAgain() {
        start()
        openProfile()
        submit(R.id.buttonRegister, "Boris", "pass1")
        waitFor(what = "registered") { shown(R.id.buttonLogout) }
        assertTrue(screenText().contains("Boris"))

        click(R.id.buttonLogout)
        assertTrue(shown(R.id.buttonLogin) && shown(R.id.buttonRegister))
        // Logout empties the saved login and sets the favourites list to Empty rather than
        // Loading.
        assertEquals("", GoPreferences.prefsInstance.login)
        assertEquals(Favorites.ListUiState.Empty, Favorites.stateList.value)

        submit(R.id.buttonLogin, "Boris", "pass1")
        waitFor(what = "logged in") { shown(R.id.buttonLogout) }
        assertEquals("pass1", GoPreferences.prefsInstance.password)
    }

    @Test
    fun wrongPasswordShowsServerReason() {
        Backend.addUser("vera", "right")
        start()
        openProfile()
        submit(R.id.buttonLogin, "Vera", "wrong")
        waitFor(what = "error") { shown(R.id.errorTextView) }
        assertTrue(screenText().contains("Ошибка: Wrong password"))
        assertTrue(shown(R.id.buttonLogin) && !shown(R.id.buttonLogout))
    }

    @Test
    fun unreachableServerOffersRepeat() {
        Backend.addUser("gleb", "pw")
        GoPreferences.prefsInstance.login = "gleb"
        GoPreferences.prefsInstance.password = "pw"
        // Credentials are saved before start while the server is down, so opening the profile
        // makes a login attempt that fails and offers buttonRepeat.
        Backend.stop()
        start()
        Device.connect()
        openProfile()
        waitFor(what = "repeat") { shown(R.id.buttonRepeat) }
        assertTrue(screenText().contains("Ошибка: Нет соединения с сервером"))

        // Restarting the server before the tap lets the retried login succeed.
        Backend.start()
        click(R.id.buttonRepeat)
        waitFor(what = "logged in") { shown(R.id.buttonLogout) }
    }
}
