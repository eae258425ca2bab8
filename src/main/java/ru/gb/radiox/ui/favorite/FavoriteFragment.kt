/*
 * Hosts the favorites list and connects it to shared LiveData. The adapter starts in Loading with
 * nothing selected, and the observers then push the favorites state, the current station and the
 * theme into it. Tapping a station calls UserData.setStation, and that change comes back through
 * the station observer to highlight the row. The observers are bound to the view lifecycle, and
 * the binding is dropped when the view is destroyed.
 */
package ru.gb.radiox.ui.favorite

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import ru.gb.radiox.databinding.FragmentFavoriteBinding
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData

class FavoriteFragment : Fragment() {

    companion object {
        fun newInstance() = FavoriteFragment()
    }

    // Биндинг для доступа к элементам макета
    private var _binding: FragmentFavoriteBinding? = null
    /**
     * Returns null once the view is destroyed, so every access goes through safe calls.
     */
    private val binding get() = _binding

    private lateinit var listAdapter: FavoriteAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        // The tap handler only updates UserData. The highlight changes when the station LiveData
        // emits and reaches updateSelected.
        listAdapter = FavoriteAdapter(UserData.theme.value, Favorites.ListUiState.Loading, null){ item ->
            UserData.setStation(item)
        }
        binding?.favoriteRecycleView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.favoriteRecycleView?.adapter = listAdapter
        // Observers bound to viewLifecycleOwner stop when the view is destroyed and are added
        // again on each onCreateView.
        Favorites.stateList.observe(viewLifecycleOwner, Observer { state ->
            listAdapter.updateState(state)
        })
        UserData.station.observe(viewLifecycleOwner, Observer { station ->
            listAdapter.updateSelected(station)
        })
        UserData.theme.observe(viewLifecycleOwner, Observer { theme ->
            updateTheme(theme)
        })
        return binding?.root
    }

    /**
     * Colors both cards with the theme's card_color and forwards the theme to the adapter so the
     * rows recolor too.
     */
    private fun updateTheme(theme: ThemeModel) {
        val backgroundColorCode = Color.parseColor(theme.card_color)
        binding?.cardView?.setCardBackgroundColor(backgroundColorCode)
        binding?.cardView2?.setCardBackgroundColor(backgroundColorCode)
        listAdapter.updateTheme(theme)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding, because the fragment can outlive its view.
        _binding = null
    }


}
