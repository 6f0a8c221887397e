/*
 * Copies a text file from the app's private files directory into a user-chosen document tree on a
 * background coroutine, posting copy progress as a percentage to LiveData. The job shows a toast
 * on success or failure and then calls the listener on the main thread in either case.
 */
package org.cyberix.android.app.elph.ui.util

import android.content.ContentResolver
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.cyberix.android.app.chats.util.view.showToast
import org.cyberix.android.app.ip_phone.R
import org.cyberix.android.app.logging.Logger
import java.io.InputStream
import java.io.OutputStream

fun Fragment.saveLogFileToDir(filename: String, dir: Uri, progress: MutableLiveData<Float>,
                              listener: OnSavingCompleteListener): Job {

    // Runs in the fragment's lifecycleScope, so the copy is cancelled with the fragment; the
    // returned Job also lets the caller cancel it earlier.
    return lifecycleScope.launch(Dispatchers.IO) {

        var percent: Float
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {

            val contentResolver: ContentResolver = requireContext().contentResolver
            inputStream = contentResolver.openInputStream(
                Uri.parse("file://" + requireContext().filesDir + "/" + filename)
            )
            // A null tree or a failed createFile throws on the !! and ends in the catch. The
            // document's name is the filename with every ".txt" removed.
            val newFile: DocumentFile? =
                DocumentFile.fromTreeUri(
                    requireContext(),
                    dir
                )!!.createFile("text/plain", filename.replace(".txt", ""))
            outputStream = contentResolver.openOutputStream(newFile!!.uri)

            // This is the byte count of one percent. For a 200-byte source it is 2; once 50 bytes
            // are copied, available() is 150 and percent is (200 - 150) / 2 = 25.
            val oneHundredthPart = inputStream!!.available() / 100f
            val fileSize = inputStream.available().toFloat()

            // Copies one byte per pass and posts progress after each byte; an empty source skips
            // the loop and posts nothing.
            while (inputStream.available() > 0) {
                outputStream!!.write(inputStream.read())
                percent = (fileSize - (inputStream.available()))

                percent /= oneHundredthPart
                progress.postValue(percent)
            }

            inputStream.close()
            outputStream!!.close()

            requireContext().showToast(
                getString(R.string.log_file_is_saved_to_selected_directory)
            )
        } catch (ex: Exception) {
            requireContext().showToast(
                getString(R.string.failed_to_save_log_file)
            )

            Logger.e("SettingsFragment", "saveLogToChosenDir error: ", ex)
        } finally {
            // The streams are already closed on success, or may be open after an exception;
            // runCatching discards any error from closing.
            runCatching { inputStream?.close() }
            runCatching { outputStream?.close() }
            withContext(Dispatchers.Main) {
                listener.onSavingComplete()
            }
        }
    }
}
