/*
 * Keeps process-wide login, network, station, theme and warning state as LiveData. Station, theme
 * and the warning flag are loaded from GoPreferences.prefsInstance on first access, and the
 * setters write them back. login and register send Volley POST requests and share one pair of
 * handlers. On success, the credentials and token are stored and the state becomes COMPLETE. On
 * failure, errorText is filled and the state becomes ERROR or ERRORREPEAT.
 */
package ru.gb.radiox.utils

import android.content.Context
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.volley.NoConnectionError
import com.android.volley.Response
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import org.json.JSONObject
import ru.gb.radiox.GoPreferences
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.ThemeModel

object UserData{

    private val _stateLogin = MutableLiveData<StateLogin>();
    private val stateNetworkData = MutableLiveData<Boolean>();
    private val _token = MutableLiveData<String>();
    private val _station = MutableLiveData<Station>();
    private val warningCompleteData = MutableLiveData<Boolean>()
    private val _theme = MutableLiveData<ThemeModel>();

    /**
     * Written by handleErrorResponse before the state changes, so observers that see ERROR or
     * ERRORREPEAT can read the matching message.
     */
    var errorText = "";
    /**
     * Used when the preferences hold no saved theme.
     */
    val defaultTheme = ThemeModel("", "default", "#33FFFFFF", "#FFFFFF", "#33FFFFFF");


    init {
        _stateLogin.value = StateLogin.NOLOGIN;
        // Runs when UserData is first accessed, so GoPreferences.prefsInstance must be usable by
        // then.
        _station.value = GoPreferences.prefsInstance.latestStation;
        val themeValue = GoPreferences.prefsInstance.theme;
        _theme.value = themeValue ?: defaultTheme;
        warningCompleteData.value = GoPreferences.prefsInstance.warningComplete;
    }

    val stateLogin: LiveData<StateLogin>
        get() = _stateLogin;

    /**
     * Gives other code write access to network state; stateNetwork exposes the same object
     * read-only. _warningComplete and warningComplete work the same way.
     */
    val _stateNetwork: MutableLiveData<Boolean>
        get() = stateNetworkData;

    val stateNetwork: LiveData<Boolean>
        get() = stateNetworkData;

    val token: LiveData<String>
        get() = _token;

    val station: LiveData<Station>
        get() = _station;

    val _warningComplete: MutableLiveData<Boolean>
        get() = warningCompleteData;

    val warningComplete: LiveData<Boolean>
        get() = warningCompleteData;

    val theme: LiveData<ThemeModel>
        get() = _theme;

    fun setStation(station: Station) {
        GoPreferences.prefsInstance.latestStation = station;
        _station.value = station;
    }

    fun setTheme(value: ThemeModel) {
        GoPreferences.prefsInstance.theme = value;
        _theme.value = value;
    }

    /**
     * Every state except COMPLETE, WAIT included, starts a new login attempt.
     */
    fun startLoginIfNeeded(context: Context?) {
        if (context != null && stateLogin.value != StateLogin.COMPLETE) {
            startLogin(context);
        }
    }

    /**
     * Returns without changing state when either stored value is null or empty, for example after
     * logout has blanked them.
     */
    fun startLogin(context: Context) {

        val prefs = GoPreferences(context);

        val login = prefs.login;
        if(login == null) return;
        val password = prefs.password;
        if(password == null) return;
        if(login.isEmpty() || password.isEmpty()) return;

        login(context, login, password);
    }

    fun logout(context: Context) {

        val prefs = GoPreferences(context);
        prefs.login = "";
        prefs.password = "";
        _stateLogin.value = StateLogin.NOLOGIN;
    }

    fun login(context: Context, login: String, password: String) {
        _stateLogin.value = StateLogin.WAIT;

        // Only the login is lowercased, so "User" with "pw" becomes "user:pw" before the NO_WRAP
        // Base64 encoding for the Basic header.
        val credentials = "${login.lowercase()}:${password}"
        val encodedCredentials = Base64.encodeToString(credentials.toByteArray(), Base64.NO_WRAP)

        val listener = Response.Listener<String> { response ->
            handleLoginResponse(context, response, login, password);
        };

        val errorListener = Response.ErrorListener { error ->
            handleErrorResponse(error)
        };

        // The request has no body; the credentials travel only in the Authorization header.
        val request = object : StringRequest(Method.POST, "http://radio-api.example:5000/users/login", listener,
            errorListener) {
            override fun getHeaders(): MutableMap<String, String>  {
                val headers = mutableMapOf(
                    "Content-Type" to "application/json",
                    "Authorization" to "Basic $encodedCredentials"
                )
                return headers;
            }
        };

        val queue = Requests.queue(context)
        queue.add(request)
    }

    fun register(context: Context, login: String, password: String) {
        _stateLogin.value = StateLogin.WAIT;

        val listener = Response.Listener<String> { response ->
            handleLoginResponse(context, response, login, password);
        };

        val errorListener = Response.ErrorListener { error ->
            handleErrorResponse(error)
        };

        val request = object : StringRequest(Method.POST, "http://radio-api.example:5000/users/signup", listener,
            errorListener) {
            override fun getHeaders(): MutableMap<String, String>  {
                val headers = mutableMapOf(
                    "Content-Type" to "application/json"
                )
                return headers;
            }

            // The username is lowercased here too. A successful signup goes through
            // handleLoginResponse, so it also stores the credentials and sets the state to
            // COMPLETE.
            override fun getBody(): ByteArray {
                val params = JSONObject()
                params.put("username", login.lowercase())
                params.put("password", password)
                return params.toString().toByteArray()
            }
        };

        Requests.queue(context).add(request);
    }

    /**
     * Stores the login exactly as passed in, not lowercased. optString yields an empty string when
     * the response has no "token" key.
     */
    private fun handleLoginResponse(context: Context, response: String, login: String, password: String) {

        val prefs = GoPreferences(context);
        prefs.login = login;
        prefs.password = password;
        val json = JSONObject(response)
        _token.value = json.optString("token");

        _stateLogin.value = StateLogin.COMPLETE;
    }

    private fun handleErrorResponse(error: VolleyError){
        var errorText: String;

        // A null networkResponse gives a null status, which is not in the range, so network-level
        // errors fall through to the type checks. Example: a 401 response with {"reason":"x"}
        // produces "Ошибка: x".
        if(error.networkResponse?.statusCode in 400..401) {
            val responseText = error.networkResponse?.data?.let { String(it) };
            val json = JSONObject(responseText ?: "{}");
            errorText = "Ошибка: " + json.optString("reason", "Unknown error");
        }
        else if(error is TimeoutError){
            errorText = "Ошибка: Тайм-аут запроса";
        }
        else if(error is NoConnectionError){
            errorText = "Ошибка: Нет соединения с сервером";
        }
        else {
            errorText = "Ошибка: ${error.message}";
        }
        this.errorText = errorText;
        // Timeouts and connection failures map to ERRORREPEAT. Every other error, including 400
        // and 401 responses, maps to ERROR.
        _stateLogin.value = if(error is TimeoutError || error is NoConnectionError) StateLogin.ERRORREPEAT else StateLogin.ERROR ;
    }

    /**
     * NOLOGIN is the initial state and the one set by logout. WAIT means a request is in flight.
     * COMPLETE follows a successful response, and the two error states follow handleErrorResponse.
     */
    enum class StateLogin {
        WAIT,
        COMPLETE,
        ERROR,
        ERRORREPEAT,
        NOLOGIN
    }
}
