/*
 * Composable function object whose invoke emits no UI, serving as an empty placeholder where a
 * composable lambda is needed.
 */
package org.cyberix.android.app.elph.feature.contacts.component.list

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ContactsListEmptyItemContent(
    private val scope: LazyItemScope,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() = Unit
}
