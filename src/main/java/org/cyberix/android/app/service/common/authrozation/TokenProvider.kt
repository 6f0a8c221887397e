package org.cyberix.android.app.service.common.authrozation

/**
 * Supplies an auth token. Implementations without a refresh step keep the default.
 */
interface TokenProvider {
    suspend fun provide(): String

    suspend fun refresh() {}
}
