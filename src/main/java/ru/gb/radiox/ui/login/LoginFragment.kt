/*
 * Implements a login screen that shows login, register, logout or retry controls depending on the
 * shared UserData.stateLogin value. onCreateView inflates the binding and calls prepareScreen,
 * which wires the buttons and observes stateLogin. Every change of that value runs reloadFragment,
 * which hides all controls and then shows only those for the current state. The login and register
 * dialogs build their input fields in code and pass the typed text to UserData, whose later state
 * changes drive the screen again. The binding exists only between onCreateView and onDestroyView,
 * so every access goes through the nullable binding.
 */
package ru.gb.radiox.ui.login

import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.R
import ru.gb.radiox.databinding.FragmentLoginBinding
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData

class LoginFragment : Fragment() {

    /**
     * Backing field for the view binding. It is set to null in onDestroyView so the fragment does
     * not hold the destroyed view hierarchy.
     */
    private var _binding: FragmentLoginBinding? = null
    private val urlSignUp = "/sign-up"
    /**
     * The getter is nullable, so any callback that arrives after the view is gone skips its work
     * instead of throwing.
     */
    private val binding: FragmentLoginBinding?
        get() = _binding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        // prepareScreen reads binding and viewLifecycleOwner, so it has to run after the inflate
        // call. Before that, every binding?. call would do nothing.
        prepareScreen()

        return binding?.root
    }

    private fun prepareScreen() {
        // The observer is tied to the view's lifecycle, so each recreated view registers it again
        // and redraws itself from the current state.
        UserData.stateLogin.observe(viewLifecycleOwner) { reloadFragment() }

        binding?.buttonLogin?.setOnClickListener() {
            // Clears the stored error and its display before the dialog opens. reloadFragment
            // shows UserData.errorText in the error states, so an old message could otherwise come
            // back.
            UserData.errorText = ""
            binding?.errorTextView?.text = ""
            showLoginDialog()
        }
        binding?.buttonRegister?.setOnClickListener() {
            UserData.errorText = ""
            binding?.errorTextView?.text = ""
            showRegisterDialog()
        }
        binding?.buttonLogout?.setOnClickListener() {
            UserData.logout(requireContext())
            // Favorites are cleared locally after UserData.logout. The controls are redrawn only
            // if stateLogin changes.
            Favorites.clear()
        }
        binding?.buttonRepeat?.setOnClickListener() {
            // Retry opens no dialog and relies on whatever UserData already holds. The button is
            // shown only in ERRORREPEAT when a saved login exists.
            UserData.startLogin(requireContext())
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun reloadFragment() {
        // Every control is reset to GONE first, so each branch lists only what it shows. For
        // example, WAIT ends with only the progress bar visible.
        binding?.let {
            it.buttonRegister.visibility = View.GONE
            it.buttonLogin.visibility = View.GONE
            it.progressBar.visibility = View.GONE
            it.errorTextView.visibility = View.GONE
            it.buttonLogout.visibility = View.GONE
            it.loginTextView.visibility = View.GONE
            it.buttonRepeat.visibility = View.GONE

            val prefs = GoPreferences(requireContext())
            // The saved login is written in every state but becomes visible only in COMPLETE.
            it.loginTextView.text = prefs.login

            when (UserData.stateLogin.value) {
                UserData.StateLogin.NOLOGIN -> {
                    it.buttonLogin.visibility = View.VISIBLE
                    it.buttonRegister.visibility = View.VISIBLE
                }

                UserData.StateLogin.WAIT -> {
                    it.progressBar.visibility = View.VISIBLE
                }

                UserData.StateLogin.COMPLETE -> {
                    it.buttonLogout.visibility = View.VISIBLE
                    it.loginTextView.visibility = View.VISIBLE
                }

                UserData.StateLogin.ERROR -> {
                    it.buttonLogin.visibility = View.VISIBLE
                    it.buttonRegister.visibility = View.VISIBLE
                    it.errorTextView.visibility = View.VISIBLE
                    it.errorTextView.text = UserData.errorText
                }

                UserData.StateLogin.ERRORREPEAT -> {
                    // With a saved login the user can retry; otherwise offer login/registration again
                    if (!GoPreferences(requireContext()).login.isNullOrEmpty()) {
                        it.buttonRepeat.visibility = View.VISIBLE
                        it.errorTextView.visibility = View.VISIBLE
                        it.errorTextView.text = UserData.errorText
                    } else {
                        it.buttonLogin.visibility = View.VISIBLE
                        it.buttonRegister.visibility = View.VISIBLE
                        it.errorTextView.visibility = View.VISIBLE
                        it.errorTextView.text = UserData.errorText
                    }

                }

                else -> {
                    // Reached when stateLogin holds no value yet. It shows the same controls as
                    // NOLOGIN.
                    it.buttonLogin.visibility = View.VISIBLE
                    it.buttonRegister.visibility = View.VISIBLE
                }
            }
        }

    }

    private fun showLoginDialog() {
        val typeface: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.sf_pro)

        val loginInput = EditText(requireContext()).apply {
            hint = "Login"
            this.typeface = typeface
            // The email variation only changes the keyboard. No format check is made before the
            // text is sent.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val passwordInput = EditText(requireContext()).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            this.typeface = typeface
        }

        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(loginInput)
            addView(passwordInput)
            // The padding values are raw pixels, so the spacing varies with screen density.
            setPadding(50, 40, 50, 10)
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.login)
            .setView(layout)
            .setPositiveButton("OK") { _, _ ->
                val login = loginInput.text.toString()
                val password = passwordInput.text.toString()
                // The credentials are passed exactly as typed, empty strings included. The outcome
                // reaches the screen only through stateLogin, not through a return value.
                UserData.login(requireContext(), login, password)
            }
            .setNegativeButton("Cancel", null)
            .create()

        dialog.show()
    }

    private fun showRegisterDialog() {
        // Builds the same dialog as showLoginDialog. Only the title and the UserData.register call
        // differ.
        val typeface: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.sf_pro)

        val loginInput = EditText(requireContext()).apply {
            hint = "Login"
            this.typeface = typeface
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val passwordInput = EditText(requireContext()).apply {
            hint = "Password"
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            this.typeface = typeface
        }

        val layout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(loginInput)
            addView(passwordInput)
            setPadding(50, 40, 50, 10)
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.register)
            .setView(layout)
            .setPositiveButton("OK") { _, _ ->
                val login = loginInput.text.toString()
                val password = passwordInput.text.toString()
                // Like the login dialog, the result is reported only through the stateLogin
                // observer.
                UserData.register(requireContext(), login, password)
            }
            .setNegativeButton("Cancel", null)
            .create()

        dialog.show()
    }
}
