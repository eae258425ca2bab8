package unnamed

import android.content.Context

import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

import ru.gb.radiox.R

object CustomSSLSocketFactory {

    fun applyCustomTrustManager(context: Context) {
        try {
            // Создаем фабрику сертификатов X.509
            val certificateFactory = CertificateFactory.getInstance("X.509")

            // Открываем InputStream для сертификата из res/raw
            val inputStream = context.resources.openRawResource(R.raw.cer)

            val caCert: Certificate = inputStream.use {
                certificateFactory.generateCertificate(it)
            }

            // Создаем хранилище ключей
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", caCert)

            // Создаем TrustManagerFactory
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)

            // Используем TrustManager в SSLContext
            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, trustManagerFactory.trustManagers, null)

            // Устанавливаем SSLContext для HttpsURLConnection
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        } catch (e: Exception) {
            e.printStackTrace() // Логируем ошибку, чтобы понимать, что пошло не так
        }
    }
}
