/*
 * Builds an OkHttpClient with a logging interceptor whose TLS trust comes from Android's CA store
 * plus the PEM certificates in an optional file. The file is read as text, split into single PEM
 * blocks, and each block is added to an in-memory KeyStore. A missing file, an empty path or any
 * failure while building yields the pair from createCertificatePairForExternalNetwork instead.
 * getSSLContextForAutoProvision exposes just the context from the same routine.
 */
package org.cyberix.android.app.certificate

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.regex.Pattern
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.cyberix.android.app.certificate.ExternalSslContextKt.createCertificatePairForExternalNetwork
import org.cyberix.android.app.logging.Logger

fun getProvisionOkHttpClient(certificatePath: String = ""): OkHttpClient {
    val loggingInterceptor = HttpLoggingInterceptor()
    loggingInterceptor.level = Logger.interceptorLevel
    val pair = getSSLContextAndTrustManagerForAutoProvision(certificatePath)
    val builder = OkHttpClient.Builder()
    builder.interceptors().add(loggingInterceptor)
    // A null context or trust manager array throws here, and the first trust manager must be an
    // X509TrustManager or the cast fails.
    builder.sslSocketFactory(pair.first?.socketFactory!!, pair.second!![0] as X509TrustManager)
    return  builder.build()
}

@Suppress("TooGenericExceptionCaught")
private fun getSSLContextAndTrustManagerForAutoProvision(certificatePath: String): Pair<SSLContext?, Array<TrustManager>?> {
    var sslContext: SSLContext? = null
    var trustManagers: Array<TrustManager>?=  null
    try {
        if (!File(certificatePath).exists() || certificatePath.isEmpty()) {
            return createCertificatePairForExternalNetwork()
        } else {
            val inputStream = FileInputStream(certificatePath)
            val devicePem = inputStream.use { InputStreamReader(it, Charsets.UTF_8).readText() }
            // Split the PEM chain into single certificates, dropping trailing empty parts
            val chainPems = devicePem.split(Pattern.compile("-----BEGIN CERTIFICATE-----"))
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            val keyStore: KeyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            val androidCAStore: KeyStore = KeyStore.getInstance("AndroidCAStore")
            // Loading with null creates an empty store, and entries cannot be set before a load.
            keyStore.load(null)
            androidCAStore.load(null)
            val aliases = androidCAStore.aliases()
            while (aliases.hasMoreElements()) {
                val alias = aliases.nextElement()
                val cert: Certificate = androidCAStore.getCertificate(alias)
                keyStore.setCertificateEntry(alias, cert)
            }
            // Index 0 holds the text before the first BEGIN marker, so it is skipped. For example,
            // splitting a file with two certificates gives an empty head plus two bodies, which
            // are stored as av-ca1 and av-ca2.
            var cc = 1
            while (cc < chainPems.size) {
                // The split removed the marker, so it is added back for the factory to parse a
                // complete PEM block.
                chainPems[cc] = "-----BEGIN CERTIFICATE-----" + chainPems[cc]
                val bais = ByteArrayInputStream(chainPems[cc].toByteArray(StandardCharsets.UTF_8))

                try {
                    val cf = CertificateFactory.getInstance("X.509")
                    val cert: Certificate = cf.generateCertificate(bais)
                    keyStore.setCertificateEntry("av-ca$cc", cert)
                } finally {
                    inputStream.close()
                }
                cc++
            }
            val tmf: TrustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keyStore)
            // The trust managers accept only certificates that chain to the copied system CAs or
            // to the added av-ca entries.
            sslContext = SSLContext.getInstance("TLS")
            trustManagers = tmf.trustManagers
            sslContext.init(null, trustManagers, SecureRandom())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // A malformed block or an unreadable file discards the partial store and falls back
        // instead of propagating the error.
        return createCertificatePairForExternalNetwork()
    }
    return Pair(sslContext, trustManagers)

}

/**
 * Callers that need only the context get it here, including the fallback context when the path is
 * missing or building fails.
 */
fun getSSLContextForAutoProvision(certificatePath: String): SSLContext? {
    return getSSLContextAndTrustManagerForAutoProvision(certificatePath).first
}
