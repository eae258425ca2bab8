/*
 * Shows the installed app version and the update status, and lets the user start downloading a new
 * build. On view creation it fills the version label and asks the activity-scoped AppInfoModel to
 * compare the installed version with the server's. It then observes the model's state and
 * AppUpdater's progress LiveData to toggle the update button, progress bar and status text. The
 * binding exists only between onCreateView and onDestroyView, so view access goes through the
 * nullable binding and does nothing once it is cleared.
 */
package ru.gb.radiox.ui.appinfo

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import ru.gb.radiox.R
import ru.gb.radiox.databinding.FragmentAppInfoBinding
import ru.gb.radiox.utils.AppUpdater

class AppInfoFragment : Fragment() {
    private var _binding: FragmentAppInfoBinding? = null
    private val binding get() = _binding
    /**
     * Scoped to the activity, so the update state and fileSize outlive this fragment's view and
     * are shared with anything else using the same activity.
     */
    private val viewModel: AppInfoModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAppInfoBinding.inflate(inflater, container, false)

        prepareScreen()

        val context = requireContext()
        // Runs before the observers are attached. LiveData hands its latest value to a new
        // observer, so the WAIT state set here still reaches the UI.
        viewModel.checkVersion(context, getAppVersion(context))

        setupObservers()
        setupClickListeners()

        binding?.apply {
            textViewSite.text = "site: " + "https://updates.example".uppercase()
            textViewTelegram.text = "Telegram: t.me/sample_channel"
        }
        return binding?.root
    }

    private fun setupObservers() {
        // A null value, meaning nothing has been posted yet, is shown as WAIT.
        viewModel.stateUpdate.observe(viewLifecycleOwner) { state ->
            updateUIForState(state ?: AppInfoModel.StateUpdate.WAIT)
        }
        AppUpdater.progressValue.observe(viewLifecycleOwner) { newValue ->
            updateProgress(newValue)
        }
    }

    private fun setupClickListeners() {
        binding?.buttonUpdate?.setOnClickListener {

            startUpdate()
        }
    }

    /**
     * All update widgets are hidden first, so only the button comes back, and only for NEEDUPDATE.
     * The when below must cover every enum value, so a new state also needs a string here.
     */
    private fun updateUIForState(state: AppInfoModel.StateUpdate) {
        binding?.apply {
            progressBarUpdate.visibility = View.GONE
            buttonUpdate.visibility = View.GONE
            textViewProgress.visibility = View.GONE
            if (state == AppInfoModel.StateUpdate.NEEDUPDATE) buttonUpdate.visibility = View.VISIBLE

            val textResId = when (state) {
                AppInfoModel.StateUpdate.WAIT -> R.string.check_update
                AppInfoModel.StateUpdate.NEEDUPDATE -> R.string.need_update
                AppInfoModel.StateUpdate.ERROR -> R.string.check_update_error
                AppInfoModel.StateUpdate.NOUPDATE -> R.string.no_update
            }
            textViewCheckUpdate.text = getString(textResId)
        }
    }

    private fun updateProgress(progress: Long) {
        binding?.apply {
            textViewProgress.visibility = View.VISIBLE
            progressBarUpdate.visibility = View.VISIBLE
            textViewProgress.text = progress.toString()
            // Percentage of the downloaded part of the file
            if (viewModel.fileSize > 0) {
                // Multiplying before dividing keeps integer precision, for example 512 of 2048
                // bytes gives 512 * 100 / 2048 = 25. The guard skips the bar while the size is
                // still 0.
                progressBarUpdate.progress = (progress * 100 / viewModel.fileSize).toInt()
            }
        }
    }

    private fun startUpdate() {
        binding?.apply {
            textViewProgress.visibility = View.VISIBLE
            progressBarUpdate.visibility = View.VISIBLE
        }
        AppUpdater.downloadFile("http://updates.example:5000/app/app-radio-gl.apk") { size ->
            (context as? Activity)?.runOnUiThread {
                binding?.textViewProgress?.text = size.toString()
            }
        }
    }

    private fun prepareScreen() {
        val strVers = getString(R.string.version) + " " + getAppVersion(requireContext()) + " Geely Community"
        binding?.textViewVersion?.text = strVers
    }

    private fun getAppVersion(context: Context): String {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        // For example, versionName "1.2" with code 15 gives "1.2.15". The model compares this
        // exact string with the server's value. longVersionCode exists only from API 28, so older
        // devices use versionCode.
        return pi.versionName + "." + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pi.longVersionCode else pi.versionCode
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy. Any
        // later callback then finds a null binding and does nothing.
        _binding = null
    }
}
