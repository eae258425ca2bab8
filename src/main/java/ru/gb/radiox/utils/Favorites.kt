package ru.gb.radiox.utils

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import org.json.JSONObject

import ru.gb.radiox.GoPreferences
import ru.gb.radiox.models.Station

object Favorites {
    private val _stateList = MutableLiveData<ListUiState>()
    val stateList: LiveData<ListUiState> get() = _stateList

    sealed class ListUiState {
        object Loading : ListUiState()
        data class Success(val data: List<Station>) : ListUiState()
        data class Error(val message: String) : ListUiState()
        object Empty : ListUiState()
    }

    init {
        _stateList.value = ListUiState.Loading
    }

    fun changeFavorite(context: Context){
        val station = UserData.station.value ?: return
        val favId = station.id ?: return
        val token = UserData.token.value ?: return

        _stateList.value = ListUiState.Loading

        val url = "http://radio-backend.example:5000/stations/favorite"

        val jsonBody = JSONObject()
        jsonBody.put("id", favId)

        // Create a request queue
        val requestQueue = Requests.queue(context)

        // Create a ChangeFavoriteRequest with the URL, JSON body, Authorization headers, and a response listener
        val changeFavoriteRequest = ChangeFavoriteRequest(
            url,
            jsonBody,
            token,
            { response ->
                // Handle the server response
                println("Request was successful. Status code: 200")
                getList(context)
            },
            { error ->
                // Handle errors
                error.printStackTrace()
                getList(context)
            }
        )

        // Add the request to the queue
        requestQueue.add(changeFavoriteRequest)
    }

    fun checkIsFavorite(station: Station?): Boolean {
        return if (_stateList.value is ListUiState.Success) {
            (_stateList.value as ListUiState.Success).data.contains(station)
        } else {
            false
        }
    }

    fun getList(context: Context){
        // Get the token from UserData with null-check
        val token = UserData.token.value ?: return

        // Get the current locale from GoPreferences
        val currentLocale = GoPreferences.prefsInstance.locale

        // Set the state to Loading initially
        _stateList.value = ListUiState.Loading

        // Construct the URL with the current locale
        val url = "http://radio-backend.example:5000/stations/$currentLocale/favorite"

        val requestQueue = Requests.queue(context)

        val getListRequest = GetListRequest(
            url,
            token,
            { response ->

                try {
                    // Parse the JSON response to a list of Station objects
                    val stationListType = StationListType().type
                    val stationListResponse: List<Station> = Gson().fromJson(response, stationListType)

                    // Empty for an empty list, otherwise Success with the list
                    _stateList.value = if(stationListResponse.isEmpty()) ListUiState.Empty else ListUiState.Success(stationListResponse)

                } catch (e: Exception) {
                    // Handle parsing error and set the state to Error
                    _stateList.value =
                        ListUiState.Error("Failed to parse response")
                }
            },
            { error ->
                // Handle network error and set the state to Error
                _stateList.value = ListUiState.Error("Network error: ${error.message}")
            }
        )

        requestQueue.add(getListRequest)
    }

    fun clear() {
        _stateList.value = ListUiState.Empty
    }
}
