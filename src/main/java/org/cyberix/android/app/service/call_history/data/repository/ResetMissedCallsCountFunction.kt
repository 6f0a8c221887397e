/*
 * Maps any missed-call count to zero, ignoring its input value.
 */
package org.cyberix.android.app.service.call_history.data.repository

internal object ResetMissedCallsCountFunction : (Int) -> Int {

    override fun invoke(count: Int): Int = 0
}
