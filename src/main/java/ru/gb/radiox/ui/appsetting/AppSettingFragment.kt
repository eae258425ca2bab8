/*
 * Ties three switches to values in GoPreferences.prefsInstance. On view creation each switch is
 * set from its stored value, then listeners write every toggle back. setupSwitches runs before
 * setupListeners, so setting the starting states does not trigger any write. The binding is
 * cleared when the view is destroyed.
 */
package ru.gb.radiox.ui.appsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.databinding.FragmentAppSettingBinding

class AppSettingFragment: Fragment() {
    private var _binding: FragmentAppSettingBinding? = null
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAppSettingBinding.inflate(inflater, container, false)
        setupSwitches()
        setupListeners()
        return binding?.root
    }

    private fun setupSwitches() {
        // Устанавливаем начальные значения переключателей
        binding?.switch1?.isChecked = GoPreferences.prefsInstance.showAppleMusicQR
        binding?.switch2?.isChecked = GoPreferences.prefsInstance.isAnimation
        // switch3 is on only when the stored value is exactly 700; any other value, such as 400,
        // shows it off.
        binding?.switch3?.isChecked = GoPreferences.prefsInstance.resolutionArtwork == 700
    }

    private fun setupListeners() {
        binding?.switch1?.setOnCheckedChangeListener { _, isChecked ->
            GoPreferences.prefsInstance.showAppleMusicQR = isChecked
        }
        binding?.switch2?.setOnCheckedChangeListener { _, isChecked ->
            GoPreferences.prefsInstance.isAnimation = isChecked
        }
        binding?.switch3?.setOnCheckedChangeListener { _, isChecked ->
            GoPreferences.prefsInstance.resolutionArtwork = if (isChecked) 700 else 400
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views; the listeners go with them.
        _binding = null
    }
}
