package org.cyberix.android.app.service.call_history.data.repository

internal object IncrementMissedCalls {
    /**
     * Never returns null: 3 gives 4, null gives 0.
     */
    operator fun invoke(integer: Int?): Int? {
        // Если значение отсутствует, счетчик начинается с нуля
        integer?.let {
            return it + 1
        } ?: run { return 0 }
    }
}
