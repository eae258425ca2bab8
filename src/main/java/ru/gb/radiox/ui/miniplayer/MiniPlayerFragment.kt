/*
 * Runs a compact player strip that copies the activity's metadata and playback-state flows into
 * the activity-scoped HomeViewModel. It then redraws labels, the play/pause control, the favorite
 * star and the artwork as that view model's LiveData and the shared UserData and Favorites
 * observables change. Every observer is bound to the view lifecycle, and view access goes through
 * the nullable binding, so views are skipped once it is cleared. Artwork is looked up through
 * AmManager from the current metadata text and drawn with Glide. Taps on the control and the star
 * are handed to MainActivity and Favorites.
 */
package ru.gb.radiox.ui.miniplayer

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.MainActivity
import ru.gb.radiox.R
import ru.gb.radiox.appleMusic.AmManager
import ru.gb.radiox.databinding.FragmentMiniPlayerBinding
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.models.updateIcon
import ru.gb.radiox.ui.home.HomeViewModel
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData

class MiniPlayerFragment : Fragment() {

    private var _binding: FragmentMiniPlayerBinding? = null
    /**
     * Scoped to the activity, so values written to _metadata and _playerstate here are shared with
     * the activity and any other fragment using the same view model.
     */
    private val viewModel: HomeViewModel by activityViewModels()
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentMiniPlayerBinding.inflate(inflater, container, false)

        // Shows the empty artwork before any metadata arrives, because a null url takes the
        // empty-state branch.
        updateArtwork()

        // The emitted value is ignored; updatePlayerState reads viewModel.playerstate.value
        // itself.
        viewModel.playerstate.observe(viewLifecycleOwner) {
            updatePlayerState()
        }
        // Both calls read viewModel.metadata.value, so the artwork lookup and the labels always
        // use the same text.
        viewModel.metadata.observe(viewLifecycleOwner) {
            loadArtwork()
            updateMetaData()
        }
        // A second observer on this same LiveData is added further down; both run on each station
        // change.
        UserData.station.observe(viewLifecycleOwner) {
            updateMetaData()
        }

        // Collection runs only while the view is at least STARTED and restarts when it returns
        // there; if the activity is not a MainActivity, nothing is collected.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                    (requireActivity() as? MainActivity)?.metadata?.collect {
                        // A null emission turns into the text "null" through toString; storing an
                        // empty string instead makes updateMetaData hide both labels.
                        if (it.toString()=="null"){
                            viewModel._metadata.value=""
                        }else{
                            viewModel._metadata.value = it.toString()
                        }
                    }
                }
            }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                    (requireActivity() as? MainActivity)?.playerstate?.collect {
                        // The state is kept as its string form, which updatePlayerState compares
                        // against fixed names such as "PLAYBACKSTATE_PLAYING".
                        viewModel._playerstate.value=it.toString()
                    }
            }
        }

        binding?.controllButton?.setOnClickListener { changePlay() }
        binding?.favoriteButton?.setOnClickListener { changeFavorite() }
        UserData.stateLogin.observe(viewLifecycleOwner) {
            reloadMenu()
        }

        // Picks the filled or empty star for the new station, then reruns reloadMenu, because a
        // null station hides the favorite section.
        UserData.station.observe(viewLifecycleOwner) { station ->
            if (Favorites.checkIsFavorite(station)) {
                binding?.favoriteButton?.setImageResource(R.drawable.ic_star_fill)
            } else {
                binding?.favoriteButton?.setImageResource(R.drawable.ic_star)
            }
            reloadMenu()
        }

        // While the favorites list is loading, a spinner replaces the star; any other state shows
        // the star again and re-tints it below.
        Favorites.stateList.observe(viewLifecycleOwner) {
            when (it) {
                is Favorites.ListUiState.Loading -> {
                    binding?.favoriteButton?.visibility = View.INVISIBLE
                    binding?.favoriteProgressBar?.visibility = View.VISIBLE
                }

                else -> {
                    binding?.favoriteButton?.visibility = View.VISIBLE
                    binding?.favoriteProgressBar?.visibility = View.INVISIBLE
                }
            }
            // Falls back to the default theme's accent when no theme is set; Color.parseColor
            // throws IllegalArgumentException on text it cannot parse.
            val accentColor =
                UserData.theme.value?.accent_color ?: UserData.defaultTheme.accent_color
            val tintColor = Color.parseColor(accentColor)

            binding?.favoriteButton.updateIcon(
                if (Favorites.checkIsFavorite(UserData.station.value)) R.drawable.ic_star_fill else R.drawable.ic_star,
                tintColor,
                requireContext()
            )
        }


        // Redrawing the player state after a theme change re-tints the control icon with the new
        // accent.
        UserData.theme.observe(viewLifecycleOwner) { newValue ->
            updateTheme(newValue)
            updatePlayerState()
        }

        // Applies the current login and station state as soon as the view is created.
        reloadMenu()

        return _binding?.root
    }

    /**
     * Only the text labels are tinted here; the icons get their tint in updatePlayerState and in
     * the favorites observer.
     */
    private fun updateTheme(theme: ThemeModel) {
        val tintColor = Color.parseColor(theme.accent_color)
        binding?.artistLabelView?.setTextColor(tintColor)
        binding?.trackNameLabelView?.setTextColor(tintColor)
        binding?.stationNameLabelView?.setTextColor(tintColor)
    }

    /**
     * The favorite section is visible only when login is COMPLETE and a station is selected.
     */
    fun reloadMenu() {
        when (UserData.stateLogin.value) {
            UserData.StateLogin.NOLOGIN, null -> {
                binding?.favoriteLayout?.visibility = View.INVISIBLE
            }

            UserData.StateLogin.WAIT -> {
                binding?.favoriteLayout?.visibility = View.INVISIBLE
            }

            UserData.StateLogin.COMPLETE -> {
                binding?.favoriteLayout?.visibility = View.VISIBLE
            }

            UserData.StateLogin.ERROR -> {
                binding?.favoriteLayout?.visibility = View.INVISIBLE
            }

            UserData.StateLogin.ERRORREPEAT -> {
                binding?.favoriteLayout?.visibility = View.INVISIBLE
            }
        }
        // Runs after the when, so it overrides COMPLETE; for example, COMPLETE with no station
        // still ends INVISIBLE.
        if (UserData.station.value == null) binding?.favoriteLayout?.visibility = View.INVISIBLE
    }

    fun changePlay() {
        (requireActivity() as? MainActivity)?.changePlay()
    }

    fun changeFavorite() {
        Favorites.changeFavorite(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is null, every later binding?. call in pending callbacks does nothing.
        _binding = null
    }

    private fun updatePlayerState() {
        val stationProgressBar = binding?.stationProgressBar
        val controllButton = binding?.controllButton
        val accentColor = UserData.theme.value?.accent_color ?: UserData.defaultTheme.accent_color
        val tintColor = Color.parseColor(accentColor)
        // A null or unmatched state string matches no branch and leaves the spinner and button as
        // they were.
        when (viewModel.playerstate.value) {
            "PLAYBACKSTATE_PAUSED" -> {
                stationProgressBar?.visibility = View.INVISIBLE
                controllButton?.visibility = View.VISIBLE
                controllButton.updateIcon(R.drawable.ic_play_button, tintColor, requireContext())
            }

            "PLAYBACKSTATE_STOPED" -> {
                stationProgressBar?.visibility = View.INVISIBLE
                controllButton?.visibility = View.VISIBLE
                controllButton.updateIcon(R.drawable.ic_play_button, tintColor, requireContext())
            }

            "PLAYBACKSTATE_LOADING" -> {
                // While loading, the spinner takes the button's place, so the control cannot be
                // tapped.
                stationProgressBar?.visibility = View.VISIBLE
                controllButton?.visibility = View.INVISIBLE
            }

            "PLAYBACKSTATE_ERROR" -> {
                stationProgressBar?.visibility = View.INVISIBLE
                controllButton?.visibility = View.VISIBLE
                // The error icon is set without the accent tint that the other states apply.
                controllButton?.setImageResource(R.drawable.ic_error)
            }

            "PLAYBACKSTATE_IDLE" -> {
                stationProgressBar?.visibility = View.INVISIBLE
                controllButton?.visibility = View.VISIBLE
                controllButton.updateIcon(R.drawable.ic_play_button, tintColor, requireContext())
            }

            "PLAYBACKSTATE_PLAYING" -> {
                stationProgressBar?.visibility = View.INVISIBLE
                controllButton?.visibility = View.VISIBLE
                controllButton.updateIcon(R.drawable.ic_pause_button, tintColor, requireContext())
            }
        }
    }

    private fun updateMetaData() {
        val artistLabelView = binding?.artistLabelView
        val trackNameLabelView = binding?.trackNameLabelView
        // Shows "--" when no station is selected.
        binding?.stationNameLabelView?.text = UserData.station.value?.name ?: "--"
        val metadata = viewModel.metadata.value ?: ""
        if (metadata.isEmpty()) {
            artistLabelView?.visibility = View.INVISIBLE
            trackNameLabelView?.visibility = View.INVISIBLE
        } else {
            // For "Artist - Title" this gives ["Artist", "Title"]. Any other count of parts shows the
            // whole text as the track.
            val parts = metadata.split(" - ")
            when (parts.size) {
                2 -> {
                    artistLabelView?.visibility = View.VISIBLE
                    trackNameLabelView?.visibility = View.VISIBLE
                    artistLabelView?.text = parts[0]
                    trackNameLabelView?.text = parts[1]
                }

                else -> {
                    artistLabelView?.visibility = View.INVISIBLE
                    trackNameLabelView?.visibility = View.VISIBLE
                    trackNameLabelView?.text = metadata
                }
            }
        }
    }

    private fun loadArtwork() {
        val metadata = viewModel.metadata.value ?: ""
        // The literal text "null" resets to the empty artwork without a lookup.
        if (metadata == "null") {
            updateArtwork()
            return
        }
        // The callback passes artwork_url100, or null when the result is null, so a failed lookup
        // also ends in the empty state.
        AmManager().also { aM ->
            aM.sendRequest(metadata, requireActivity()) {
                updateArtwork(it?.artwork_url100)
            }
        }
    }

    private fun updateArtwork(url: String? = null) {
        // With useHttps off, the https scheme is rewritten to http before loading.
        val newUrl = if (GoPreferences.prefsInstance.useHttps) url else url?.replace(
            "https:",
            "http:"
        )
        // The same drawable serves as placeholder and error image, and RoundedCorners(20) rounds
        // every loaded image.
        val options = RequestOptions()
            .placeholder(R.drawable.ic_empty_corner)
            .error(R.drawable.ic_empty_corner)
            .transform(RoundedCorners(20))
        // The branch tests the original url, not the rewritten newUrl.
        if (url == null) {
            // Empty State
            binding?.artworkView?.let {
                Glide.with(this)
                    .load(R.drawable.ic_empty)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(it)
            }
        } else {
            val res = GoPreferences.prefsInstance.resolutionArtwork.toString()
            binding?.artworkView?.let {
                // Fills the size template, so with resolutionArtwork 600, ".../{w}x{h}bb.jpg"
                // becomes ".../600x600bb.jpg".
                val resPath = newUrl?.replace("{w}x{h}", "${res}x${res}")
                Glide.with(this)
                    .load(resPath)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(it)
            }
        }
    }
}
