/*
 * Shows a country list and a station list, each in its own RecyclerView, plus a search box, all
 * fed by a ListViewModel shared with the host activity. Tapping a country stores it in the view
 * model and in GoPreferences, then reloads stations using the current search text. Tapping a
 * station hands it to UserData, and typing in the search box reloads stations on every change.
 * Both adapters start in the Loading state and are updated by LiveData observers. They must be
 * created before those observers are registered, because an observer may fire at once with a value
 * already held.
 */
package ru.gb.radiox.ui.list

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.databinding.FragmentListBinding
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.utils.UserData

class ListFragment : Fragment() {

    /**
     * Scoped to the activity, so the selected country and the loaded lists outlive this fragment's
     * view and are shared with other fragments of the same activity.
     */
    private val viewModel: ListViewModel by activityViewModels()

    private var _binding: FragmentListBinding? = null
    private val binding get() = _binding

    private lateinit var countryStatusAdapter: CountryStatusAdapter
    private lateinit var stationStatusAdapter: StationListAdapter
    private lateinit var stationRecyclerView: RecyclerView
    private lateinit var countryRecyclerView: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The root is not attached here because onCreateView returns it and the fragment manager
        // attaches it.
        _binding =
            FragmentListBinding.inflate(
                inflater,
                container,
                false
            )
        // The non-null assertion holds because _binding was assigned on the line above.
        stationRecyclerView = binding!!.stationRecycleView
        countryRecyclerView = binding!!.countryRecycleView

        //RecycleView - Country
        countryStatusAdapter =
            CountryStatusAdapter(
                UserData.theme.value,
                ListViewModel.CountryUiState.Loading,
                selected = GoPreferences.prefsInstance.selectedCountryCode,
                onItemClickListener = { countryCode ->
                    viewModel._selectedCountry.value = countryCode
                    GoPreferences.prefsInstance.selectedCountryCode = countryCode
                    viewModel.getList(
                        binding?.searchView?.query.toString(),
                        requireContext()
                    )
                }
            )

        //RecycleView - Stations
        stationStatusAdapter =
            StationListAdapter(
                UserData.theme.value,
                ListViewModel.ListUiState.Loading,
                null,
                onItemClickListener = { station: Station ->
                    UserData.setStation(station)
                })

        // Starts loading countries; the adapter shows Loading until stateCountry emits.
        viewModel.getCountry(requireContext())
        viewModel.stateCountry.observe(viewLifecycleOwner) { state: ListViewModel.CountryUiState ->
            countryStatusAdapter.updateState(state)
        }
        // Keeps the highlighted row in step with the view model, including changes made outside
        // this fragment.
        viewModel.selectedCountry.observe(viewLifecycleOwner) { s: String ->
            countryStatusAdapter.updateSelected(
                s
            )
        }
        UserData.station.observe(viewLifecycleOwner) { model: Station? ->
            stationStatusAdapter.updateSelected(model)
        }
        // Registered after both adapters exist, because updateTheme calls into them.
        UserData.theme
            .observe(viewLifecycleOwner) { theme: ThemeModel ->
                updateTheme(theme)
            }

        // First station load uses an empty query; later loads come from the search box or a
        // country tap.
        viewModel.getList("", requireContext())
        viewModel.stateList.observe(viewLifecycleOwner) { state: ListViewModel.ListUiState ->
            stationStatusAdapter.updateState(
                state
            )
        }
        countryRecyclerView.layoutManager = LinearLayoutManager(
            requireContext()
        )
        countryRecyclerView.adapter = countryStatusAdapter
        stationRecyclerView.layoutManager = LinearLayoutManager(
            requireContext()
        )
        stationRecyclerView.adapter = stationStatusAdapter
        // Submit returns false so SearchView keeps its default handling, while each text change
        // reloads the station list, with a null text treated as "".
        binding?.searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.getList(newText ?: "", requireContext())
                return true
            }
        })
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null

    }

    private fun updateTheme(theme: ThemeModel) {
        // parseColor accepts "#RRGGBB" or "#AARRGGBB" strings and throws IllegalArgumentException
        // for anything it cannot parse.
        val color = Color.parseColor(theme.card_color)
        binding?.cardView?.setCardBackgroundColor(color)
        binding?.cardView2?.setCardBackgroundColor(color)
        binding?.cardView3?.setCardBackgroundColor(color)
        // The adapters get the same theme so list rows match the recolored cards.
        countryStatusAdapter.updateTheme(theme)
        stationStatusAdapter.updateTheme(theme)
    }
}
