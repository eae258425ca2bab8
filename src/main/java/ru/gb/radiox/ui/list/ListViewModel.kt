/*
 * Backs a station list screen by fetching a country list and station name searches from an HTTP
 * API through a shared Volley queue, and publishing each outcome as LiveData UI states. The
 * country list loads once per ViewModel, because a flag set after a successful parse makes later
 * getCountry calls return at once. Searches record the latest query and cancel earlier tagged
 * requests, and a response is published only when its echoed search text matches that query. Both
 * requests read the locale and selected country code from GoPreferences each time they are built.
 */
package ru.gb.radiox.ui.list

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.R
import ru.gb.radiox.models.Country
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.Stations
import ru.gb.radiox.utils.Requests

class ListViewModel : ViewModel() {

    private val _stateCountry = MutableLiveData<CountryUiState>()
    val stateCountry: LiveData<CountryUiState> get() = _stateCountry
    /**
     * Set only after a successful parse, so a failed or unparsable load can be retried by calling
     * getCountry again.
     */
    private var loadCountryComplete = false

    private val _stateList = MutableLiveData<ListUiState>()
    val stateList: LiveData<ListUiState> get() = _stateList

    val _selectedCountry = MutableLiveData<String>()
    val selectedCountry: LiveData<String> get() = _selectedCountry

    init {
        // getList reads the country code from preferences directly, not from this LiveData.
        _selectedCountry.value = GoPreferences.prefsInstance.selectedCountryCode
        _stateList.value = ListUiState.Empty
    }

    /**
     * Holds the latest name passed to getList, so that a late reply to an older search is dropped
     * instead of overwriting newer results.
     */
    private var lastQuery = ""


    fun getCountry(context: Context) {
        if (loadCountryComplete) return
        _stateCountry.value = CountryUiState.Loading
        val url = "http://stations-api.example:5000/stations/" + GoPreferences.prefsInstance.locale + "/country"

        val stringRequest = StringRequest(Request.Method.GET, url,
            { response ->
                try {
                    val itemType = object : TypeToken<List<Country>>() {}.type
                    val listCountry = Gson().fromJson<List<Country>>(response, itemType).toMutableList()
                    // Reorders the list so that "ru" comes right after the synthetic "all" entry.
                    // For example, parsed [de, ru, us] becomes [all, ru, de, us].
                    val country = listCountry.firstOrNull { it.code == "ru" }
                    if (country != null) {
                        listCountry.remove(country)
                        listCountry.add(0, country)
                    }
                    listCountry.add(0, Country("all", "all", "", context.getString(R.string.all_country)))
                    _stateCountry.value = CountryUiState.Success(listCountry)
                    loadCountryComplete = true
                } catch (e: Exception) {
                    _stateCountry.value = CountryUiState.Error("Error parsing data")
                }
            },
            { error ->
                Log.d("", error.toString())
                _stateCountry.value = CountryUiState.Error("Error parsing data")
            }
        )
        // Add the request to the RequestQueue.
        val queue = Requests.queue(context)
        queue.add(stringRequest)
    }


    fun getList(name: String, context: Context) {
        lastQuery = name
        _stateList.value = ListUiState.Loading
        val url = "http://stations-api.example:5000/stations/" + GoPreferences.prefsInstance.locale + "/search?name=" + encodeStringForUrl(name) + "&page=0&per=100&country=" + GoPreferences.prefsInstance.selectedCountryCode
        val queue = Requests.queue(context)
        // Removes pending searches with the same tag before queueing the new one, so only the
        // newest search is normally delivered.
        queue.cancelAll("searchListRequest")
        val stringRequest = StringRequest(Request.Method.GET, url,
            { response ->
                try {
                    // Parse the JSON response into Stations; ignore answers to outdated searches
                    val stations = Gson().fromJson(response, Stations::class.java)
                    val items = stations.items
                    // A reply whose search field differs from lastQuery changes no state, so the
                    // list stays in Loading until the matching reply arrives.
                    if (lastQuery == stations.search) {
                        if (items.isEmpty()) {
                            _stateList.value = ListUiState.Empty
                        } else {
                            _stateList.value = ListUiState.Success(items)
                        }
                    }
                } catch (e: Exception) {
                    _stateList.value = ListUiState.Error("")
                }
            },
            { error ->
                // Handle the error
                Log.d("", error.toString())
                _stateList.value = ListUiState.Error("")
            }
        )
        stringRequest.tag = "searchListRequest"
        queue.add(stringRequest)
    }


    /**
     * Success carries a non-empty station list, and Empty covers both the initial state and a
     * search that returns no items.
     */
    sealed class ListUiState {
        data class Success(val data: List<Station>) : ListUiState()
        data class Error(val message: String) : ListUiState()
        object Loading : ListUiState()
        object Empty : ListUiState()
    }

    sealed class CountryUiState {
        data class Success(val data: List<Country>) : CountryUiState()
        data class Error(val message: String) : CountryUiState()
        object Loading : CountryUiState()
    }

}

/**
 * Uses form encoding, so "rock fm" becomes "rock+fm" and non-ASCII characters become UTF-8 percent
 * escapes. If the charset is unsupported, the raw input is returned unchanged.
 */
fun encodeStringForUrl(input: String): String {
    return try {
        URLEncoder.encode(input, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
        input
    }
}
