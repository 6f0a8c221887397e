/*
 * Wipes app-local data: every shared-preferences file's contents, the cache directory, WebView
 * cookies, and WebView cache, history, form data and SSL choices. Each function fetches the
 * Context from ApplicationIpPhone itself, so they share no state and need no call order.
 */
package org.cyberix.android.app.elph.utils

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import java.io.File
import org.cyberix.android.app.elph.ApplicationIpPhone
import org.cyberix.android.app.logging.Logger

const val TAG = "WebViewUtils.kt"

/**
 * Функция очистки всех SharedPreferences.
 */
fun clearAllSharedPreferences() {

  // The path is the parent of filesDir plus shared_prefs; the !! throws if filesDir has no parent.
  val cacheDir = File(
    "${
      ApplicationIpPhone.getContext().filesDir.parentFile!!.absolutePath
    }${File.separator}shared_prefs",
  )

  cacheDir.listFiles()?.forEach { file ->
    val context = ApplicationIpPhone.getContext()
    // Имя настроек - имя файла без расширения
    var name = file.name
    // Cuts at the last dot, so settings.xml gives settings; a name with no dot stays whole.
    val extensionIndex = name.lastIndexOf(".")
    if (extensionIndex != -1) {
      name = name.substring(0, extensionIndex)
    }
    val sharedPrefsFile = context.getSharedPreferences(
      name,
      Context.MODE_PRIVATE,
    )
    // Empties the preferences asynchronously; the file itself stays on disk.
    sharedPrefsFile.edit().clear().apply()
  }
}

/**
 * Функция очистки кэша.
 */
fun clearCacheFolder() {
  val dir = ApplicationIpPhone.getContext().cacheDir
  if (dir != null && dir.isDirectory) {
    try {
      val children = dir.listFiles()
      for (child in children) {
        // deleteRecursively() removes files and directories with their contents, and its result is ignored.
        child.deleteRecursively()
      }
    } catch (e: Exception) {
      // An exception ends the loop, so later entries stay in place.
      Logger.e(TAG, String.format("Failed to clean the cache, error %s", e.message))

    }
  }
}

/**
 * Функция очистки cookies.
 */
fun clearCookies() {
  CookieManager.getInstance().removeAllCookies(null)
  CookieManager.getInstance().flush()
}

/**
 * Функция очистки webView.
 */
fun clearWebView() {
  // A temporary WebView gives access to the clear methods and is destroyed afterwards.
  val webView = WebView(ApplicationIpPhone.getContext())
  webView.clearCache(true)
  webView.clearHistory()
  webView.clearHistory()
  webView.clearFormData()
  webView.clearSslPreferences()
  webView.destroy()
}
