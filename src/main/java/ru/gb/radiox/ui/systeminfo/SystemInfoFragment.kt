/*
 * Collects screen, device and app-version facts when the view is created and shows them as titled
 * rows through SystemInfoAdapter. The view binding lives in a file-level variable that
 * onCreateView sets and onDestroyView clears. setupRecyclerView must run after inflation because
 * it reaches the list only through that binding. Its safe calls do nothing while the binding is
 * null.
 */
package ru.gb.radiox.ui.systeminfo

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import kotlin.math.pow
import kotlin.math.sqrt

import ru.gb.radiox.databinding.FragmentSystemInfoBinding

/**
 * Holds the binding only between onCreateView and onDestroyView.
 */
private var _binding: FragmentSystemInfoBinding? = null
private val binding get() = _binding

class SystemInfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentSystemInfoBinding.inflate(inflater, container, false)

        setupRecyclerView()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so it is not kept after the fragment's view is gone.
        _binding = null
    }

    private fun setupRecyclerView() {
        binding?.systeminfoRecycleView?.layoutManager = LinearLayoutManager(requireContext())

        val metrics = resources.displayMetrics

        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val dpi = metrics.densityDpi
        val screenDensity = metrics.density
        // xdpi and ydpi are floats, so the division is floating-point and gives inches. For
        // example, 1080 px at 400 dpi is 2.7 in and 1920 px at 400 dpi is 4.8 in, so the diagonal
        // is sqrt(7.29 + 23.04) ≈ 5.51.
        val diagonalInches = sqrt((width / metrics.xdpi).pow(2) + (height / metrics.ydpi).pow(2))
        // This is the Configuration orientation code, which is shown as a raw number.
        val orientation = resources.configuration.orientation



        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val androidRelease = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT

        val systemInfoList = listOf(
            SystemInfoItem("Application name", "Radio X"),
            SystemInfoItem("Version", getAppVersion(requireContext()) + " Geely Community"),
            SystemInfoItem("Manufacturer", manufacturer),
            SystemInfoItem("Model", model),
            SystemInfoItem("VersionRelease", androidRelease),
            SystemInfoItem("SDKVersion", sdkVersion.toString()),
            SystemInfoItem("Screen width in pixels", width.toString()),
            SystemInfoItem("Screen height in pixels", height.toString()),
            SystemInfoItem("DPI", dpi.toString()),
            SystemInfoItem("Screen diagonal (inches)", diagonalInches.toString()),
            SystemInfoItem("Screen orientation", orientation.toString()),
        )
        binding?.systeminfoRecycleView?.adapter = SystemInfoAdapter(systemInfoList)
    }

    private fun getAppVersion(context: Context): String {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Joins the version name and version code with a dot, so name "1.2" and code 5 give
        // "1.2.5". From API 28 (P) the long code is read instead of the int field.
        return packageInfo.versionName + "." + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            packageInfo.versionCode.toString()
        }
    }
}
