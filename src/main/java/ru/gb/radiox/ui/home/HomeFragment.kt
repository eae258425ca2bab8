/*
 * Shows the home screen: station name, track artist and title, artwork, an optional Apple Music QR
 * code, and play and favorite buttons. Player state and metadata arrive from MainActivity's flows,
 * are copied into the activity-scoped HomeViewModel LiveData, and that LiveData's observers redraw
 * the views. UserData and Favorites LiveData drive the theme colors, the favorite star and the
 * favorite menu's visibility. View access goes through the nullable binding, which exists only
 * between onCreateView and onDestroyView. Clicks are handed on to MainActivity and Favorites.
 */
package ru.gb.radiox.ui.home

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
import java.net.URLEncoder
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.MainActivity
import ru.gb.radiox.R
import ru.gb.radiox.appleMusic.AmManager
import ru.gb.radiox.databinding.FragmentHomeBinding
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.models.updateIcon
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData

class HomeFragment: Fragment() {
    /**
     * Scoped to the activity, so the last metadata and player state outlive this fragment's view
     * and are redelivered when the view is recreated.
     */
    internal val viewModel: HomeViewModel by activityViewModels()

    private var _binding: FragmentHomeBinding? = null
    /**
     * The getter stays nullable, so every caller uses safe calls or returns early once
     * onDestroyView has cleared _binding.
     */
    private val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        // Stays hidden until updateQRAppleMusic gets a track URL while the QR preference is on.
        binding?.layoutAMQR?.visibility = View.GONE
        // Observers are registered before the view is returned; LiveData that already holds a
        // value redelivers it once the view lifecycle starts.
        setupObservers()
        setupClickListeners()
        reloadMenu()
        return binding?.root
    }

    private fun setupObservers() {
        viewModel.playerstate.observe(viewLifecycleOwner) { updatePlayerState() }

        viewModel.metadata.observe(viewLifecycleOwner) {
            loadArtwork()
            updateMetaData()
        }
//TODO refactoring
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is STARTED, is cancelled on stop and restarts on
            // the next start; a null title is stored as an empty string.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val activity = (requireActivity() as? MainActivity)
                activity?.metadata?.collect { newData -> viewModel._metadata.value = newData?:"" }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                val activity = (requireActivity() as? MainActivity)
                // The state becomes a string through toString, and updatePlayerState matches that
                // text against the PLAYBACKSTATE_ names.
                activity?.playerstate?.collect { newData -> viewModel._playerstate.value = newData.toString()}
            }
        }

        UserData.stateLogin.observe(viewLifecycleOwner) { reloadMenu() }
        // A station change updates the label and the star, and rechecks the menu, because the
        // favorite layout is hidden while no station is set.
        UserData.station.observe(viewLifecycleOwner) {
            updateMetaData()
            updateFavoriteButton()
            reloadMenu()
        }
        UserData.theme.observe(viewLifecycleOwner) {
            updateTheme(it)
            updatePlayerState()
        }
        Favorites.stateList.observe(viewLifecycleOwner) {
            updateFavoriteButtonVisibility(it)
            updateFavoriteButton()

        }
    }
//TODO заменить AccentColor
    private fun updateTheme(theme: ThemeModel){
        // Color.parseColor throws IllegalArgumentException if the theme string cannot be parsed.
        val AccentColor = Color.parseColor(theme.accent_color)
        binding?.artistLabelView?.setTextColor(AccentColor)
        binding?.trackNameLabelView?.setTextColor(AccentColor)
        binding?.stationNameLabelView?.setTextColor(AccentColor)
    }

    private fun setupClickListeners() {
        binding?.controllButton?.setOnClickListener { changePlay() }
        binding?.favoriteButton?.setOnClickListener { changeFavorite() }
    }

    private fun reloadMenu() {
        // The when covers null and every login state; only COMPLETE shows the favorite layout.
        binding?.favoriteLayout?.visibility = when(UserData.stateLogin.value) {
            null, UserData.StateLogin.NOLOGIN, UserData.StateLogin.WAIT,
            UserData.StateLogin.ERROR, UserData.StateLogin.ERRORREPEAT -> View.INVISIBLE
            UserData.StateLogin.COMPLETE -> View.VISIBLE
        }
        // Runs after the login check, so a missing station hides the layout even for a logged-in
        // user.
        if (UserData.station.value == null) binding?.favoriteLayout?.visibility = View.INVISIBLE
    }

    private fun changePlay() {
        (requireActivity() as? MainActivity)?.changePlay()
    }

    private fun changeFavorite(){Favorites.changeFavorite(requireActivity())}

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun updatePlayerState() {
// TODO вынести в тему
        val accentColor = UserData.theme.value?.accent_color?: UserData.defaultTheme.accent_color
        val tintColor = Color.parseColor(accentColor)
        // Colors are parsed before the binding check, so a bad theme color throws even when there
        // is no view.
        val controlBinding = binding?:return


        // Any other value, including null before the first emission, leaves the button and spinner
        // as they are. LOADING shows the spinner beside a play icon, and ERROR sets an untinted
        // error icon.
        when (viewModel.playerstate.value) {
            "PLAYBACKSTATE_PLAYING" -> {
                controlBinding.stationProgressBar.visibility = View.INVISIBLE
                controlBinding.controllButton.updateIcon(R.drawable.ic_pause_button, tintColor, requireContext())
            }
            "PLAYBACKSTATE_STOPED", "PLAYBACKSTATE_IDLE" -> {
                controlBinding.stationProgressBar.visibility = View.INVISIBLE
                controlBinding.controllButton.updateIcon(R.drawable.ic_play_button, tintColor, requireContext())
            }
            "PLAYBACKSTATE_PAUSED" -> {
                controlBinding.stationProgressBar.visibility = View.INVISIBLE
                controlBinding.controllButton.updateIcon(R.drawable.ic_play_button, tintColor, requireContext())
            }
            "PLAYBACKSTATE_LOADING" -> {
                controlBinding.stationProgressBar.visibility = View.VISIBLE
                controlBinding.controllButton.updateIcon(R.drawable.ic_play_button, tintColor, requireContext())
            }
            "PLAYBACKSTATE_ERROR" -> {
                controlBinding.stationProgressBar.visibility = View.INVISIBLE
                controlBinding.controllButton.setImageResource(R.drawable.ic_error)
            }
        }
    }

    private fun updateMetaData() {
        val metadata = viewModel.metadata.value?:""

        // "Artist - Song" gives two parts, so the artist is Artist and the track is Song. "A - B -
        // C" gives three parts, so the whole text becomes the track and the artist label is
        // hidden. Empty metadata hides both labels.
        val metadataSplit = metadata.split(" - ")

        var artistMeta = ""
        var trackMeta = ""

        if (metadataSplit.size == 2){
            artistMeta = metadataSplit[0]
            trackMeta = metadataSplit[1]
        }
        else {
            trackMeta = metadata
        }

        val controlBinding = binding?:return
        // Shows "--" when no station is selected.
        val stationName = UserData.station.value?.name?: "--"
        controlBinding.stationNameLabelView.text = stationName
        controlBinding.artistLabelView.visibility = if (artistMeta.isEmpty()) View.INVISIBLE else View.VISIBLE
        controlBinding.trackNameLabelView.visibility = if (trackMeta.isEmpty()) View.INVISIBLE else View.VISIBLE
        controlBinding.artistLabelView.text = artistMeta
        controlBinding.trackNameLabelView.text = trackMeta

    }

    private fun loadArtwork() {
        val metadata = viewModel.metadata.value?:""
        // A new AmManager is made for each metadata change; a null result clears the artwork to
        // the fallback and hides the QR layout.
        val am = AmManager()
        am.sendRequest(metadata, requireActivity()) {
            updateArtwork(it?.artwork_url100)
            updateQRAppleMusic(it?.track_view_url)

        }
    }

    private fun updateQRAppleMusic(url: String? = null){
        val qrEnable = GoPreferences.prefsInstance.showAppleMusicQR

        if (qrEnable && url!=null){
            // The track URL is URL-encoded so that its own ? and & characters stay inside one
            // query value; the suffix is appended unencoded.
            var qrUrl = "http://qrcoder.ru/code/?"
            qrUrl += URLEncoder.encode(url, "UTF-8")
            qrUrl +="&8&0"

            val controlBinding = binding ?:return
            val qrView = controlBinding.imageViewAMQR?:return
            Glide.with(this)
                .load(qrUrl)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(R.drawable.ic_empty)
                .into(qrView)
            // The layout appears as soon as the load starts. If the preference is off or the URL
            // is null, the layout is hidden instead.
            controlBinding.layoutAMQR?.visibility = View.VISIBLE
        }  else {
            binding?.layoutAMQR?.visibility = View.GONE
        }



    }

    private fun updateArtwork(url: String? = null) {

        //TODO проверить uri
        val controlBinding = binding ?:return
        var safeUrl = url
        val useHTTPS = GoPreferences.prefsInstance.useHttps

        if (!useHTTPS && safeUrl != null){
            safeUrl = safeUrl.replace("https:", "http:")
        }
        val sizeArtwork = GoPreferences.prefsInstance.resolutionArtwork.toString()
        // The size placeholder is filled with the artwork resolution preference; with a resolution
        // of 600 the URL ends in "600x600bb.jpg".
        safeUrl = safeUrl?.replace("{w}x{h}", "${sizeArtwork}x${sizeArtwork}")
        // A null URL loads the text of the ic_empty resource id, and the corner placeholder shows
        // while any load runs.
        Glide.with(this)
            .load(safeUrl ?: R.drawable.ic_empty.toString())
            .placeholder(R.drawable.ic_empty_corner)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(25)))
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(controlBinding.artworkView)
    }

    private fun updateFavoriteButton(){
        // TODO вынести в тему
        val accentColor = UserData.theme.value?.accent_color?: UserData.defaultTheme.accent_color
        val tintColor = Color.parseColor(accentColor)
        // Receives the station even when it is null.
        val isFavorite = Favorites.checkIsFavorite(UserData.station.value)
        // updateIcon is called on a button reference that may be null, because the binding may be
        // null here.
        binding?.favoriteButton.updateIcon(if(isFavorite)R.drawable.ic_star_fill else R.drawable.ic_star, tintColor, requireContext())
    }
    //TODO сделать анимированые иконки в updateIcon
    private fun updateFavoriteButtonVisibility(state: Favorites.ListUiState){
        // During Loading the spinner replaces the star; any other state shows the star and hides
        // the spinner.
        binding?.favoriteProgressBar?.visibility = when(state) {
            is Favorites.ListUiState.Loading -> View.VISIBLE
            else -> View.INVISIBLE
        }
        binding?.favoriteButton?.visibility = when(state) {
            is Favorites.ListUiState.Loading -> View.INVISIBLE
            else -> View.VISIBLE
        }
    }

}
