/*
 * Builds an SSLContext and its trust managers by merging three sources into one in-memory
 * KeyStore: Android's CA store, the store from getOldCertificateKeyStore, and every X.509
 * certificate read from one file. The file is the given path or, when none is given,
 * PROXY_CERTIFICATE.crt in the app's files directory. When neither is available, the pair from
 * createCertificatePairForExternalNetwork is returned instead.
 */
package org.cyberix.android.app.certificate

import android.util.Log
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.certificate.ExternalSslContextKt.createCertificatePairForExternalNetwork
import org.cyberix.android.app.certificate.LegacyCertificateStoreKt.getOldCertificateKeyStore

object ElphCertificateTrust {

    val TAG = "ElphCertificateTrust"
        
    /**
     * Returns null when any step throws, after logging the message, so callers must handle that
     * case.
     */
    fun getElphSignedSslFactoryAndTrustManager(serverUrl: String, certificatePath: String = ""): Pair<SSLContext, Array<TrustManager>>? {
        try {
            // A non-empty certificatePath wins over the proxy file, so the fallback is used only
            // when the path is empty and the proxy file is missing.
            if (!File("${ApplicationIpPhone.getContext().filesDir}/PROXY_CERTIFICATE.crt").exists() && certificatePath.isEmpty()) {
                return createCertificatePairForExternalNetwork()
            } else {
                val inputStream: InputStream = if (certificatePath.isNotEmpty()) {
                    FileInputStream(certificatePath)
                } else {
                    FileInputStream("${ApplicationIpPhone.getContext().filesDir}/PROXY_CERTIFICATE.crt")
                }
                inputStream.use {
                    val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                    val androidCAStore = KeyStore.getInstance("AndroidCAStore")
                    val oldKeyStore = getOldCertificateKeyStore()
                    oldKeyStore.load(null, null)
                    // Each store must be loaded, empty or from its default source, before entries
                    // can be read from it or set in it.
                    keyStore.load(null, null)
                    androidCAStore.load(null)
                    val aliases = androidCAStore.aliases()
                    while (aliases.hasMoreElements()) {
                        val alias = aliases.nextElement()
                        val cert = androidCAStore.getCertificate(alias)
                        // A custom KeyStore replaces the platform defaults in the trust manager,
                        // so the system CAs are copied in first; later entries from the old store
                        // or the file overwrite any entry with the same alias.
                        keyStore.setCertificateEntry(alias, cert)
                    }
                    val oldAliases = oldKeyStore.aliases()
                    while (oldAliases.hasMoreElements()) {
                        val alias = oldAliases.nextElement()
                        val cert = oldKeyStore.getCertificate(alias)
                        keyStore.setCertificateEntry(alias, cert)
                    }
                    val bis = BufferedInputStream(inputStream)
                    val cf = CertificateFactory.getInstance("X.509")
                    var index = 0
                    // Each generateCertificate call consumes one certificate, so a file holding
                    // three certificates is stored under serverUrl, serverUrl-1 and serverUrl-2.
                    while (bis.available() > 0) {
                        val cert = cf.generateCertificate(bis)
                        keyStore.setCertificateEntry(if (index == 0) serverUrl else "$serverUrl-$index", cert)
                        index++
                    }

                    val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
                    val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
                    tmf.init(keyStore)

                    val trustManagers = tmf.trustManagers
                    val sslContext = SSLContext.getInstance("SSL")
                    // No key managers are passed, so the context presents no client certificate,
                    // and null selects the default random source.
                    sslContext.init(null, trustManagers, null)

                    return Pair(sslContext, trustManagers)
                }
            }
        } catch (e: Exception) {
            Log.e("Generate Certificate ", "error: ${e.message}")
        }
        return null
    }
}
