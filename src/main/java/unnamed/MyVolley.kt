/*
 * Builds a Volley request queue whose HTTPS connections use the process-wide default socket
 * factory and hostname verifier, handed to CustomHurlStack.
 */
package unnamed

import android.content.Context

import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

object MyVolley {
    fun newRequestQueue(context: Context): RequestQueue {

        // SSLSocketFactory по умолчанию: проверяет сертификат
        val sslSocketFactory: SSLSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory()

        // HostnameVerifier по умолчанию: проверяет имя хоста
        val hostnameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

         // Both values are read once, when the queue is built, so later changes to the
         // HttpsURLConnection defaults do not reach this queue's connections.
         val hurlStack = CustomHurlStack(sslSocketFactory, hostnameVerifier)

        return Volley.newRequestQueue(context, hurlStack)
    }
}
