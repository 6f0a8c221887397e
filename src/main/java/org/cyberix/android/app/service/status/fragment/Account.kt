/*
 * Holds an account's user id and status text, plus an untyped other value.
 */
package org.cyberix.android.app.service.status.fragment

data class Account(
    val userId: String,
    val status: String,
    val other: Any
)
