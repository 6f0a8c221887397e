package org.cyberix.android.app.elph.feature.contacts.viewmodel

import java.io.PrintWriter
import java.io.StringWriter
import kotlin.coroutines.cancellation.CancellationException

import org.cyberix.android.app.elph.contacts.data.api.ContactsApi
import org.cyberix.android.app.elph.contacts.domain.model.ContactInfo
import org.cyberix.android.app.elph.contacts.data.api.util.parseToContactInfoList
import org.cyberix.android.app.logging.Logger

/**
 * Загружает контакты из файла по ссылке и пишет результат в лог.
 */
internal suspend fun downloadContactsFromFile(
    fileUrl: String,
): Result<List<ContactInfo>> {
    // Any exception from fetching or parsing, other than cancellation, becomes a failed Result
    // instead of propagating to the caller.
    val result =
        kotlin.runCatching {
            val parent =
                ContactsApi
                    .getInstance()
            val downloadResponse =
                parent
                    .download(fileUrl)
            downloadResponse.parseToContactInfoList(fileUrl)
        }.onFailure { if (it is CancellationException) throw it }
    if (result.isSuccess) {
        Logger.d(
            "AddressBook",
            "contacts loaded from file",
        )
    }
    // The stack trace is written into a string so the whole trace goes into a single log entry.
    result.exceptionOrNull()?.let { error ->
        val e =
            StringWriter()
        val printWriter =
            PrintWriter(e)
        error.printStackTrace(printWriter)
        printWriter.flush()
        Logger.e(
            "AddressBook",
            "failed to load contacts from file: ${e.toString()}",
        )
    }
    // Returned unchanged: logging never turns a failure into success or the reverse.
    return result
}
