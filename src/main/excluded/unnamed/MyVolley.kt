package unnamed

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSocketFactory

object MyVolley {
    fun newRequestQueue(context: Context): RequestQueue {

        // Создаем кастомный SSLSocketFactory
        val sslSocketFactory: SSLSocketFactory = UnsafeSSLSocketFactory()

        // Создаем кастомный HostnameVerifier
        val hostnameVerifier: HostnameVerifier = UnsafeHostnameVerifier()

         val hurlStack = CustomHurlStack(sslSocketFactory, hostnameVerifier)

        return Volley.newRequestQueue(context, hurlStack)
    }
}
