/*
 * Shows a brand-colored spinner as the footer body while a page loads.
 */
package org.cyberix.android.app.elph.feature.search.component.list

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import org.cyberix.android.app.elph.ui.theme.brandPrimary
import org.cyberix.android.app.elph.ui.theme.brandPrimaryMinor

/**
 * Элемент, отображаемый при состоянии "Обновление страницы".
 */
@Composable
internal fun FilteredListLoadingItemProgress() {
    // Passing no progress value makes the indicator indeterminate; brandPrimaryMinor colors its
    // track.
    CircularProgressIndicator(
        color = brandPrimary,
        trackColor = brandPrimaryMinor,
    )
}
