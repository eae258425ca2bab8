/*
 * Loads the theme list from a server with Volley and publishes it as DesignUiState through
 * LiveData. getData first sets Loading and then queues a GET request. A reply is parsed by Gson,
 * and UserData.defaultTheme is put in front. If parsing fails or the network call fails, the state
 * still becomes Success with only the default theme, so the view leaves Loading whenever either
 * callback runs.
 */
package ru.gb.radiox.ui.design

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.utils.Requests
import ru.gb.radiox.utils.UserData

class DesignModel : ViewModel() {
    private val _stateUpdate = MutableLiveData<DesignUiState>()
    val stateUpdate: LiveData<DesignUiState> get() = _stateUpdate

    fun getData(context: Context) {
        // Set at once, before the request, so observers show loading while the call is in
        // progress.
        _stateUpdate.value = DesignUiState.Loading 
        fetchThemesFromServer(context)
    }

    private fun fetchThemesFromServer(context: Context) {
        val url = "http://themes.example:5000/themes/get?system=GLAPP"

        val request = StringRequest(
            Request.Method.GET,
            url,
            { response -> handleResponse(response) },
            { error -> handleError(error) }
        )

        val queue = Requests.queue(context)
        // Queuing only schedules the call; handleResponse or handleError runs later.
        queue.add(request)
    }

    private fun handleResponse(response: String) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<ThemeModel> type at runtime,
            // so Gson knows the element type.
            val listType = object : TypeToken<List<ThemeModel>>() {}.type
            val themeList: List<ThemeModel> = Gson().fromJson(response, listType)
            // The default theme always comes first: a reply with two themes gives a list of three.
            val combinedList = listOf(UserData.defaultTheme) + themeList
            _stateUpdate.value = DesignUiState.Success(combinedList)

        } catch (e: Exception) {
            Log.e("DesignModel", "Failed to parse response", e)
            _stateUpdate.value = DesignUiState.Success(listOf(UserData.defaultTheme))
        }
    }

    private fun handleError(error: VolleyError) {
        Log.e("DesignModel", "Network error: ${error.message}")
        _stateUpdate.value = DesignUiState.Success(listOf(UserData.defaultTheme))
    }

}
