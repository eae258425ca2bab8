/*
 * Builds the settings screen: a list of sections, plus a child container that shows the chosen
 * section's screen. The selection lives in an activity-scoped view model. The list seeds it and
 * writes taps into it, and its observer moves the highlight and swaps the child fragment. The
 * theme observer recolours both cards and the list. setupRecyclerView must run before
 * observeViewModel, because both observers use the lateinit adapter.
 */
package ru.gb.radiox.ui.Settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.R
import ru.gb.radiox.databinding.FragmentSettingsBinding
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.ui.appinfo.AppInfoFragment
import ru.gb.radiox.ui.appinfo.LogsFragment
import ru.gb.radiox.ui.appsetting.AppSettingFragment
import ru.gb.radiox.ui.design.DesignFragment
import ru.gb.radiox.ui.login.LoginFragment
import ru.gb.radiox.ui.systeminfo.SystemInfoFragment
import ru.gb.radiox.utils.UserData

class SettingsFragment : Fragment() {
    private var _binding: FragmentSettingsBinding? = null
    /**
     * The getter is nullable because the binding is cleared in onDestroyView, so later callers
     * must use safe calls.
     */
    private val binding: FragmentSettingsBinding? get() =  _binding
    private val viewModel: SettingsViewModel by activityViewModels()
    private lateinit var adapter: SettingsAdapter
    private var currentId: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)

        setupRecyclerView()
        observeViewModel()
        // This shows the first section right away. The selected observer calls it again once
        // started, and the currentId guard turns that second call into a no-op.
        createSubFragment()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupRecyclerView() {
        val itemList = listOf(
            ItemModel(getString(R.string.settings_sub_app), R.drawable.ic_2, "app"),
            ItemModel(getString(R.string.settings_sub_profile), R.drawable.ic_0, "profile"),
            ItemModel(getString(R.string.settings_sub_design), R.drawable.ic_3, "design"),
            ItemModel(getString(R.string.settings_sub_about), R.drawable.ic_1, "about"),
            ItemModel(getString(R.string.settings_system), R.drawable.ic_4, "system")
        )
        // On first open nothing is selected yet, so "app" becomes the selection and
        // AppSettingFragment is shown.
        if (viewModel.selected.value == null)
        {
            viewModel._selected.value = itemList.first()
        }
        binding?.run {
            settingsRecycleView.layoutManager = LinearLayoutManager(requireContext())
            adapter = SettingsAdapter(viewModel.selected.value ?: itemList.first(), itemList, UserData.theme.value) { item ->
              viewModel._selected.value = item
            }
            settingsRecycleView.adapter = adapter
        }

    }
    private fun observeViewModel() {
        viewModel.selected.observe(viewLifecycleOwner) {
            adapter.updateState(it)
            createSubFragment()
        }
        UserData.theme.observe(viewLifecycleOwner)
        {
            updateTheme(it)
        }
    }
    private fun updateTheme(theme: ThemeModel)
    {
        val cardColor = Color.parseColor(theme.card_color)
        binding?.run {
            cardView.setCardBackgroundColor(cardColor)
            cardView2.setCardBackgroundColor(cardColor)
        }
        adapter.updateTheme(theme)
    }
    private fun createSubFragment()
    {
        val id = viewModel.selected.value?.id ?: return
        // The guard keeps repeat taps from replacing the screen. For example, tapping "design"
        // twice replaces the child only once. The field also outlives a recreated view, so the
        // same id is not replaced again.
        if (id == currentId) return
        currentId = id
        val fragment = when (id)
        {
            "design" -> DesignFragment()
            "system" -> SystemInfoFragment()
            "profile" -> LoginFragment()
            "app" -> AppSettingFragment()
            "logs" -> LogsFragment()
            "about" -> AppInfoFragment()
            else -> null
        }
        // currentId is already set at this point, so an id with no screen leaves the current child
        // in place, and later calls with that id also return early.
        fragment ?: return
        childFragmentManager.beginTransaction().apply {
            // The fade animations apply only when the user's animation preference is on.
            if (GoPreferences.prefsInstance.isAnimation)
                setCustomAnimations(R.anim.fade_in_scale, R.anim.fade_out_scale)
            replace(R.id.fragmentContainerViewSettings, fragment)
            commit()
        }

    }
}
