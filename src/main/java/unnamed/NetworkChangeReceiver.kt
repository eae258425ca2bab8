/*
 * Broadcast receiver that, on each delivery, asks ConnectivityManager whether a connection exists
 * and copies the answer into UserData's network-state flag, starting login when connected. On API
 * 23 and above it requires the active network to report internet capability and logs its transport
 * type. On older versions it uses the deprecated NetworkInfo connected state and logs the type
 * name. The intent is never read, so any broadcast routed here triggers the same recheck. A null
 * context makes it return without changing state.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.util.Log

import androidx.annotation.RequiresApi

import ru.gb.radiox.utils.UserData

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Проверяем наличие подключения на устройствах с API 23 и выше
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network: Network? = connMgr.activeNetwork // Получаем активную сеть
            // If no capabilities come back, the safe call below yields null rather than true, so
            // the disconnected branch runs.
            val networkCapabilities = connMgr.getNetworkCapabilities(network)

            // Проверяем, есть ли возможности сети
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                Log.d("NetworkChangeReceiver", "Подключено к сети")
                // Only logs the transport type and leaves the state untouched.
                checkNetworkType(networkCapabilities)
                // Устанавливаем состояние подключения в UserData
                UserData._stateNetwork.value = true
                // Runs after the flag is set to true, on every broadcast that finds a connection,
                // including repeated ones.
                UserData.startLoginIfNeeded(context)
            } else {
                Log.d("NetworkChangeReceiver", "Нет подключения к сети")
                // Устанавливаем состояние отсутствия подключения
                UserData._stateNetwork.value = false
            }
        } else {
           // Legacy path for versions below API 23: it checks only that the network is connected,
           // with no internet-capability test.
           @Suppress("DEPRECATION")
            val networkInfo: NetworkInfo? = connMgr.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                Log.d("NetworkChangeReceiver", "Подключено к сети")
                val networkType = networkInfo.typeName
                Log.d("NetworkChangeReceiver", "Тип сети: $networkType")
                // Устанавливаем состояние подключения в UserData
                UserData._stateNetwork.value = true
                UserData.startLoginIfNeeded(context)
            } else {
                Log.d("NetworkChangeReceiver", "Нет подключения к сети")
                // Устанавливаем состояние отсутствия подключения
                UserData._stateNetwork.value = false
            }
        }
    }

    /**
     * Uses hasTransport, so it is called only from the API 23 and above branch.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkNetworkType(networkCapabilities: NetworkCapabilities?) {
        when {
            // Wi-Fi is tested first, so a network reporting both transports is logged as Wi-Fi,
            // and null capabilities fall through to the unknown case.
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> {
                Log.d("NetworkChangeReceiver", "Подключено к Wi-Fi")
            }
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                Log.d("NetworkChangeReceiver", "Подключено к мобильной сети")
            }
            else -> {
                Log.d("NetworkChangeReceiver", "Подключение неизвестного типа")
            }
        }
    }
}
