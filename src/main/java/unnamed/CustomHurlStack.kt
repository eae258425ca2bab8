/*
 * Volley HTTP stack that applies the socket factory and hostname verifier passed to its
 * constructor to each connection HurlStack opens for a request.
 */
package unnamed

import com.android.volley.toolbox.HurlStack

import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

class CustomHurlStack(
    private val sslSocketFactory: SSLSocketFactory,
    private val hostnameVerifier: HostnameVerifier
) : HurlStack() {
    override fun createConnection(url: URL): HttpURLConnection {
        // The cast requires an HTTPS URL; a plain HTTP connection fails here with
        // ClassCastException.
        return (super.createConnection(url) as HttpsURLConnection).apply {
            sslSocketFactory = this@CustomHurlStack.sslSocketFactory
            setHostnameVerifier(this@CustomHurlStack.hostnameVerifier)
        }
    }
}
