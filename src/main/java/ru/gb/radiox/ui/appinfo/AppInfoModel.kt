/*
 * Asks a settings endpoint for the latest app version and turns the answer into an update state
 * the UI observes. checkVersion sets WAIT and sends a Volley GET through the shared Requests
 * queue. The success or error callback then settles on ERROR, NOUPDATE or NEEDUPDATE. The first
 * entry of the server's list carries the version in value and the file size in descr.
 */
package ru.gb.radiox.ui.appinfo

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.gb.radiox.utils.Requests

class AppInfoModel : ViewModel() {
    private val _stateUpdate = MutableLiveData<StateUpdate>()
    val stateUpdate: LiveData<StateUpdate> get() = _stateUpdate
    /**
     * Size of the update file in bytes, as reported by the server. It stays 0 until a check
     * succeeds and is used as the divisor for download percentages.
     */
    var fileSize: Long = 0

    enum class StateUpdate { WAIT, NEEDUPDATE, ERROR, NOUPDATE }

    private data class AppInfo(val value: String, val descr: String)

    fun checkVersion(context: Context, currentVersion: String) {
        _stateUpdate.value = StateUpdate.WAIT

        getServerInfo(context) { appInfo ->
            when {
                appInfo == null -> {
                    _stateUpdate.value = StateUpdate.ERROR
                }
                // An exact string match against the fragment's "versionName.versionCode" form. Any
                // difference, including an older server version, counts as NEEDUPDATE.
                appInfo.value == currentVersion -> {
                    fileSize = appInfo.descr.toLong()
                    _stateUpdate.value = StateUpdate.NOUPDATE
                }
                else -> {
                    // Сохраняем размер файла
                    fileSize = appInfo.descr.toLong()
                    _stateUpdate.value = StateUpdate.NEEDUPDATE
                }
            }
        }
    }


    private fun getServerInfo(context: Context, callback: (AppInfo?) -> Unit) {
        val request = StringRequest(
            Request.Method.GET,
            "http://updates.example:5000/settings/get?key=GLAPP",
            { response -> parseResponse(response, callback) },
            { error ->
                Log.e("AppInfoModel", "Error fetching app info: $error")
                callback(null)
            }
        )
        Requests.queue(context).add(request)
    }

    private fun parseResponse(response: String, callback: (AppInfo?) -> Unit) {
        try {
            val listType = object : TypeToken<List<AppInfo>>() {}.type
            val appInfoList = Gson().fromJson<List<AppInfo>>(response, listType)
            // An empty JSON array gives null here, which checkVersion reports as ERROR, the same
            // as a network or parse failure.
            callback(appInfoList.firstOrNull())
        } catch (e: Exception) {
            Log.e("AppInfoModel", "Error parsing response: ${e.message}")
            callback(null)
        }
    }
}
