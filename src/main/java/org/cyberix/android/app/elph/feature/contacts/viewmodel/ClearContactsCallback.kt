/*
 * Singleton no-op callback usable wherever a () -> Unit is expected.
 */
package org.cyberix.android.app.elph.feature.contacts.viewmodel

/**
 * Пустой обработчик.
 */
internal object ClearContactsCallback : () -> Unit {
    override operator fun invoke() {}
}
