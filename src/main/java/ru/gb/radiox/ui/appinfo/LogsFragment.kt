/*
 * Shows the device log as text: when the view is created it runs a logcat dump, reads its whole
 * output into one string and puts it in the text view. The binding lives only between onCreateView
 * and onDestroyView.
 */
package ru.gb.radiox.ui.appinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import java.io.BufferedReader
import java.io.InputStreamReader
import ru.gb.radiox.databinding.FragmentLogsBinding

class LogsFragment : Fragment() {
    private var _binding: FragmentLogsBinding? = null
    private val binding get() = _binding
    private val viewModel: AppInfoModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLogsBinding.inflate(inflater, container, false)
        // getLogs runs synchronously on this call, so the view is returned only after the whole
        // dump has been read.
        binding?.textViewLogs?.text=getLogs()

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the binding releases the views; later binding uses then do nothing through the
        // safe calls.
        _binding = null
    }

    //получим логи
    fun getLogs(): String {
        return try {
            // With "-d" logcat prints the current buffer and exits, so the read loop below ends at
            // end of stream instead of waiting.
            val process = Runtime.getRuntime().exec("logcat -d")
            val bufferedReader = BufferedReader(
                InputStreamReader(process.inputStream, Charsets.UTF_8)
            )
            val log = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                log.append(line).append("\n")
            }
            bufferedReader.close()
            process.destroy()
            log.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "Ошибка при чтении логов"
        }
    }
}
