package org.cyberix.android.app.utils.compat

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withTimeoutOrNull
import org.cyberix.android.app.service.address_book.data.constant.DURATION_FOR_SUSPEND_IN_JAVA

/**
 * Функция обертка для корутины
 *
 * @param context - контекст выполнения
 * @param action - действие корутины
 */
@JvmOverloads
fun <T> runBlocking(
    context: CoroutineContext = Job() + Dispatchers.Default,
    action: suspend () -> T,
): T = kotlinx.coroutines.runBlocking(context = context) {
    // Blocks the calling thread until action finishes. The default context runs it on
    // Dispatchers.Default under a fresh Job.
    action.invoke()
}

/**
 * Функция обертка для корутины, предназначенная для работы в java коде
 * с таймаутом
 *
 * @param context - контекст выполнения
 * @param action - действие корутины
 */
@JvmOverloads
fun <T> runBlockingWithTimeout(
    context: CoroutineContext = Job() + Dispatchers.Default,
    action: suspend () -> T,
): T? = kotlinx.coroutines.runBlocking(context = context) {
    // A null result means either DURATION_FOR_SUSPEND_IN_JAVA elapsed or action itself returned
    // null.
    return@runBlocking withTimeoutOrNull(DURATION_FOR_SUSPEND_IN_JAVA) {
        action.invoke()
    }
}
