/*
 * Shows the available themes in a three-column grid and saves the one the user taps. The adapter
 * starts in Loading with no selection. Two LiveData sources then feed it: the shared
 * UserData.theme sets the selection, and the activity-scoped DesignModel sets the list. A tap only
 * writes to UserData, so the highlight comes back through the theme observer. setupRecyclerView
 * must run before observeUserData because the observers use the lateinit adapter.
 */
package ru.gb.radiox.ui.design

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import ru.gb.radiox.databinding.FragmentDesignBinding
import ru.gb.radiox.utils.UserData

class DesignFragment : Fragment() {
    /**
     * activityViewModels shares one DesignModel with other fragments of the same activity.
     */
    private val viewModel: DesignModel by activityViewModels()

    private var _binding: FragmentDesignBinding? = null
    /**
     * Null after onDestroyView, so every use goes through a safe call.
     */
    private val binding get() = _binding

    private lateinit var listAdapter: DesignAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentDesignBinding.inflate(inflater, container, false)

        setupRecyclerView()
        observeUserData()
        // Each new view calls fetchData again, so every view creation sends a new request.
        fetchData()

        return binding?.root
    }

    private fun setupRecyclerView() {
        listAdapter = DesignAdapter(
            uiState = DesignUiState.Loading,
            selected = null
        ) { selectedTheme ->
            UserData.setTheme(selectedTheme)
        }

        binding?.recycleViewDesign?.layoutManager = GridLayoutManager(requireContext(),3)
        binding?.recycleViewDesign?.adapter = listAdapter
    }


    private fun observeUserData() {
        // Bound to viewLifecycleOwner so the observers stop when the view is destroyed, and the
        // latest values are delivered again when a new view starts observing.
        UserData.theme.observe(viewLifecycleOwner) { theme ->
            listAdapter.updateSelected(theme)
        }

        viewModel.stateUpdate.observe(viewLifecycleOwner) { state ->
            listAdapter.updateState(state)
        }
    }


    private fun fetchData() {
        viewModel.getData(requireContext())
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
