/*
 * Downloads the proxy certificate on the IO scope and saves it under PROXY_CERTIFICATE_NAME in the
 * app's files directory. The outcome is reported to onComplete, and each report is posted to the
 * main scope. The file in filesDir is what later callers can pass as a certificate path.
 */
package org.cyberix.android.app.certificate.certifacate_download

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlinx.coroutines.launch

import org.cyberix.android.app.chats.util.setCorrectedHttpUrl
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger

const val PROXY_CERTIFICATE_NAME = "PROXY_CERTIFICATE.crt"
private const val CERTIFICATE_PREFIX = "/certificate/elph-proxy.crt"

private const val TAG = "ElphCertificateDownloader.kt"

fun downloadElphProxyCertificate(
    certificateDownloadUrl: String,
    onComplete: (Boolean) -> Unit = { }
) {
    val correctCertificateDownloadUrl = certificateDownloadUrl.setCorrectedHttpUrl()

    val api = ElphCertificateDownloadApi.Companion_2.retrofit.create(ElphCertificateDownloadApi::class.java)
    ScopeModule.ioScope.launch {
        try {
            Logger.i(
                TAG,
                "downloadCertificate ${correctCertificateDownloadUrl}${CERTIFICATE_PREFIX}"
            )
            val response = api.downloadCertificate(correctCertificateDownloadUrl + CERTIFICATE_PREFIX)
            // Any status other than exactly 200, including other 2xx codes, counts as failure, and
            // no file is written.
            if (response.raw().code != 200) {
                Logger.e(TAG, "Error downloadCertificate: Error code is - ${response.raw().code}")
                ScopeModule.mainScope.launch {
                    onComplete.invoke(false)
                }
                return@launch
            }

            // If the body is null, the let block is skipped and onComplete is never called.
            val inputStream = response.body()?.byteStream()
            inputStream?.let {
                try {
                    val file = File(ApplicationIpPhone.getContext().filesDir, PROXY_CERTIFICATE_NAME)

                    // Any earlier copy is removed first, so the new bytes replace it.
                    if (file.exists()) {
                        file.delete()
                    }

                    val outputStream = FileOutputStream(file)
                    // The whole certificate is read into memory before it is written.
                    outputStream.write(it.readBytes())
                    outputStream.close()

                    ScopeModule.mainScope.launch {
                        onComplete.invoke(true)
                    }
                } catch (ex: Exception) {
                    Logger.e(TAG, "Error write file: ${ex.localizedMessage}")
                    ex.printStackTrace()

                    ScopeModule.mainScope.launch {
                        onComplete.invoke(false)
                    }
                }
            }
        } catch (ex: IOException) {
            Logger.e(TAG, "Error downloadCertificate: we have old qr - ${ex.localizedMessage}")
            ScopeModule.mainScope.launch {
                onComplete.invoke(true)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            Logger.e(TAG, "Error download file: ${ex.localizedMessage}")
            ScopeModule.mainScope.launch {
                onComplete.invoke(false)
            }
        }
    }
}
