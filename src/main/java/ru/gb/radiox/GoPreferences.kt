/*
 * Keeps the app's settings in the default SharedPreferences. Each property's getter reads a fixed
 * key with a default, and its setter writes the value back through the edit extension, which
 * applies it asynchronously. The properties theme and latestStation are stored as JSON text made
 * by a Moshi adapter for their class, and password is stored as AES-encrypted Base64 text. A
 * single instance lives in the companion object, and initPrefs must run before prefsInstance is
 * read. The integer activeTheme is also mapped to style and color resources.
 */
package ru.gb.radiox

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.ThemeModel

class GoPreferences(context: Context) {

    private val mPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val mMoshi: Moshi = Moshi.Builder().build()
    private val staticKey = "0123456789abcdef" // 16-byte key
    private val staticIv = "fedcba9876543210"  // 16-byte IV

    /**
     * Writing null removes the key, because SharedPreferences treats a null string as a removal,
     * so the getter then returns "" rather than null.
     */
    var login: String?
        get() = mPrefs.getString(X_LOGIN, "")
        set(value) = mPrefs.edit { putString(X_LOGIN, value) }

    var theme: ThemeModel?
        get() = getObjectForClass(THEME, ThemeModel::class.java)
        set(value) {
            putObjectForClass(THEME, value, ThemeModel::class.java)
        }

    var locale: String
        get() = mPrefs.getString(X_LOCATE, "").toString()
        set(value) = mPrefs.edit { putString(X_LOCATE, value) }

    var showAppleMusicQR: Boolean
        get() = mPrefs.getBoolean(SHOW_APPLE_MUSIC_QR, false)
        set(value) = mPrefs.edit { putBoolean(SHOW_APPLE_MUSIC_QR, value) }

    var useHttps: Boolean
        get() = mPrefs.getBoolean(USE_HTTPS, false)
        set(value) = mPrefs.edit { putBoolean(USE_HTTPS, value) }

    var password: String?
        get() {
            // A missing key and the empty string stored for a null password both give "", which
            // the getter reports as null without touching the cipher.
            val encryptedPassword = mPrefs.getString(X_PASS, "") ?: ""
            return if (encryptedPassword.isNotEmpty()) {
                // Text that is not valid Base64, or that does not decrypt with the fixed key and
                // IV, makes decryptString throw, and nothing here catches it.
                decryptString(encryptedPassword)
            } else {
                null
            }
        }
        set(value) {
            // A null password is stored as "" instead of being removed, and the getter above maps
            // that back to null.
            val encryptedPassword = value?.let { encryptString(it) } ?: ""
            mPrefs.edit { putString(X_PASS, encryptedPassword) }
        }

    var menuSelected: Int
        get() = mPrefs.getInt(MENU_SELECTED, 0)
        set(value) = mPrefs.edit { putInt(MENU_SELECTED, value) }

    var settingsSelected: Int
        get() = mPrefs.getInt(SETTINGS_SELECTED, 0)
        set(value) = mPrefs.edit { putInt(SETTINGS_SELECTED, value) }

    var activeTheme: Int
        get() = mPrefs.getInt(ACTIVE_THEME, 0)
        set(value) = mPrefs.edit { putInt(ACTIVE_THEME, value) }

    var autoPlay: Boolean
        get() = mPrefs.getBoolean(AUTOPLAY, false)
        set(value) = mPrefs.edit { putBoolean(AUTOPLAY, value) }

    var muteVolume: Float
        get() = mPrefs.getFloat(MUTE_VOLUME, 0.3f)
        set(value) = mPrefs.edit { putFloat(MUTE_VOLUME, value) }

    /**
     * Maps activeTheme to a style resource: 0 and any value outside 1 to 6 fall through to the
     * blue theme, so with the default of 0 the theme is blue.
     */
    fun currentTheme(): Int {
        return when (activeTheme) {
            1 -> R.style.Theme_RadioX_pink
            2 -> R.style.Theme_RadioX_red
            3 -> R.style.Theme_RadioX_orange
            4 -> R.style.Theme_RadioX_green
            5 -> R.style.Theme_RadioX_purple
            6 -> R.style.Theme_RadioX_silver
            else -> R.style.Theme_RadioX_blue
        }
    }

    /**
     * Unlike currentTheme, 0 is listed explicitly and the fallback is pink, so 1 reaches
     * activePink through else, which pairs with the pink style that currentTheme returns for 1.
     */
    fun currentActiveColor(): Int {
        return when (activeTheme) {
            0 -> R.color.activeBlue
            2 -> R.color.activeRed
            3 -> R.color.activeOrange
            4 -> R.color.activeGreen
            5 -> R.color.activePurple
            6 -> R.color.activeSilver
            else -> R.color.activePink
        }
    }

    /**
     * The key is whatever name the caller passes, so equalizer levels share one namespace with the
     * fixed keys below; an unset level reads as 0.5.
     */
    fun eqLevel(name: String): Float {
        return mPrefs.getFloat(name, 0.5f)
    }

    fun eqUpdateLevel(name: String, value: Float) {
        mPrefs.edit { putFloat(name, value) }
    }

    var latestVolume: Float
        get() = mPrefs.getFloat(LATEST_VOLUME_PREF, 1f)
        set(value) = mPrefs.edit { putFloat(LATEST_VOLUME_PREF, value) }

    var resolutionArtwork: Int
        get() = mPrefs.getInt(RESOLUTION_ARTWORK, 700)
        set(value) = mPrefs.edit { putInt(RESOLUTION_ARTWORK, value) }

    var latestStation: Station?
        get() = getObjectForClass(LATEST_STATION, Station::class.java)
        set(value) {
            putObjectForClass(LATEST_STATION, value, Station::class.java)
        }

    var selectedCountryCode: String?
        get() = mPrefs.getString(COUNTRY_CODE, "all")
        set(value) = mPrefs.edit { putString(COUNTRY_CODE, value) }

    var isAnimation: Boolean
        get() = mPrefs.getBoolean(IS_ANIMATION, false)
        set(value) = mPrefs.edit { putBoolean(IS_ANIMATION, value) }

    var warningComplete: Boolean
        get() = mPrefs.getBoolean(WARNING_COMPLETE, false)
        set(accept) = mPrefs.edit { putBoolean(WARNING_COMPLETE, accept) }

    /**
     * Assigning null stores the text "null", because the setter calls toString on the value, so
     * the key stays and later reads return "null" rather than the default "1".
     */
    var songsVisualization: String?
        get() = mPrefs.getString(SONG_VISUAL_PREF, "1")
        set(engine) = mPrefs.edit { putString(SONG_VISUAL_PREF, engine.toString()) }

    var filters: Set<String>?
        get() = mPrefs.getStringSet(STRINGS_FILTER_PREF, emptySet())
        set(strings) = mPrefs.edit { putStringSet(STRINGS_FILTER_PREF, strings) }

    var isEqForced: Boolean
        get() = mPrefs.getBoolean(EQ_PREF, false)
        set(forced) = mPrefs.edit { putBoolean(EQ_PREF, forced) }

    var isPreciseVolumeEnabled: Boolean
        get() = mPrefs.getBoolean(PRECISE_VOLUME_PREF, true)
        set(enabled) = mPrefs.edit { putBoolean(PRECISE_VOLUME_PREF, enabled) }

    var isFocusEnabled: Boolean
        get() = mPrefs.getBoolean(FOCUS_PREF, true)
        set(enabled) = mPrefs.edit { putBoolean(FOCUS_PREF, enabled) }

    private fun <T> putObjectForType(key: String, `object`: T?, typeOfObject: Type) {
        val json = mMoshi.adapter<T>(typeOfObject).toJson(`object`)
        mPrefs.edit { putString(key, json) }
    }

    private fun <T> getObjectForType(key: String, typeOfObject: Type): T? {
        val json = mPrefs.getString(key, null)
        var obj: T? = null
        if (json != null) {
            try {
                obj = mMoshi.adapter<T>(typeOfObject).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return obj
    }

    /**
     * Builds an adapter from the runtime class on each call, and the resulting JSON replaces any
     * earlier value under the key.
     */
    private fun <T> putObjectForClass(key: String, `object`: T?, clas: Class<T>) {
        val json = mMoshi.adapter(clas).toJson(`object`)
        mPrefs.edit { putString(key, json) }
    }

    /**
     * Returns null when the key was never written or when the stored JSON fails to parse; parse
     * errors are printed and swallowed, so a stale format does not reach the caller as an
     * exception.
     */
    private fun <T> getObjectForClass(key: String, clas: Class<T>): T? {
        val json = mPrefs.getString(key, null)
        var obj: T? = null
        if (json != null) {
            try {
                obj = mMoshi.adapter(clas).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return obj
    }

    /**
     * An in-memory flag with no backing key: it starts false for each new object and is never
     * persisted.
     */
    var isInitialized: Boolean = false

    // Function to get the AES key from the static key
    private fun getKey(): SecretKeySpec {
        // SecretKeySpec does not check the length, but Cipher.init rejects AES keys that are not
        // 16, 24 or 32 bytes long.
        return SecretKeySpec(staticKey.toByteArray(Charsets.UTF_8), "AES")
    }

    // Function to get the IV from the static IV
    private fun getIv(): IvParameterSpec {
        return IvParameterSpec(staticIv.toByteArray(Charsets.UTF_8))
    }

    // Encrypts the data with AES/CBC and returns it Base64-encoded
    private fun encryptString(data: String): String {
        // Both directions build a fresh Cipher on each call with the same key and IV, so
        // encryptString and decryptString must keep identical transformation strings to
        // round-trip. For example, a 5-byte password pads to one 16-byte block, which
        // Base64.DEFAULT turns into 24 characters plus a trailing newline.
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), getIv())
        val encryptedBytes = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(encryptedBytes, Base64.DEFAULT)
    }

    private fun decryptString(encryptedData: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, getKey(), getIv())
        // Uses the same DEFAULT flag as the encoder, and decoding accepts the line breaks that
        // DEFAULT encoding inserts.
        val decodedBytes = Base64.decode(encryptedData, Base64.DEFAULT)
        val decryptedBytes = cipher.doFinal(decodedBytes)
        return String(decryptedBytes, Charsets.UTF_8)
    }

    companion object {

        private const val X_LOGIN = "x_login"
        private const val X_PASS = "x_pass"
        private const val X_LOCATE = "x_locate"
        private const val THEME = "theme"
        private const val SHOW_APPLE_MUSIC_QR = "showAppleMusicQR"
        private const val USE_HTTPS = "useHttps"
        private const val MENU_SELECTED = "menu_selected"
        private const val SETTINGS_SELECTED = "settings_selected"
        private const val ACTIVE_THEME = "active_theme"
        private const val AUTOPLAY = "autoPlay"
        private const val MUTE_VOLUME = "muteVolume"
        private const val LATEST_VOLUME_PREF = "latest_volume_pref"
        private const val RESOLUTION_ARTWORK = "resolution_artwork"
        private const val LATEST_STATION = "latest_station"
        private const val WARNING_COMPLETE = "warning_Complete"
        private const val SONG_VISUAL_PREF = "song_visual_pref"
        private const val STRINGS_FILTER_PREF = "strings_filter_pref"
        private const val EQ_PREF = "eq_pref"
        private const val PRECISE_VOLUME_PREF = "precise_volume_pref"
        private const val FOCUS_PREF = "focus_pref"
        private const val COUNTRY_CODE = "selectedCountryCode"
        /**
         * Public, unlike the other keys, so code outside this class can refer to it; no accessor
         * in this class reads it.
         */
        const val PREFS_DETAILS_SORTING = "details_sorting_pref"
        private const val IS_ANIMATION = "isAnimation"

        /**
         * Volatile makes a write to instance from one thread visible to other threads that read
         * it.
         */
        @Volatile
        private var instance: GoPreferences? = null

        /**
         * Creates the instance only when none exists; later calls return the first object and
         * ignore the context they pass.
         */
        fun initPrefs(context: Context): GoPreferences {
            if (instance == null) {
                synchronized(this) {
                    instance = GoPreferences(context)
                }
            }
            return instance!!
        }

        /**
         * Reading this before initPrefs has run throws IllegalStateException.
         */
        val prefsInstance: GoPreferences
            get() = instance ?: throw IllegalStateException("Preferences not initialized!")
    }

}
