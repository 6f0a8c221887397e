/*
 * Shifts a Snackbar away from its edges by extra margins and then shows it.
 */
package org.cyberix.android.app.chats.util.view

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar

fun Snackbar.displaySnackBarWithBottomMargin(
    sideMargin: Int = DEFAULT_SIDE_MARGIN,
    bottomMargin: Int = DEFAULT_MARGIN_BOTTOM
) {
    val snackbarView = this.view
    // The cast requires the Snackbar to sit in a CoordinatorLayout; any other parent throws here.
    val layoutParams = snackbarView.layoutParams as CoordinatorLayout.LayoutParams
    // Margins are in pixels and added to the current ones, so calling this twice on one Snackbar
    // doubles the default 156 px bottom offset to 312.
    layoutParams.setMargins(
        layoutParams.leftMargin + sideMargin,
        layoutParams.topMargin,
        layoutParams.rightMargin + sideMargin,
        layoutParams.bottomMargin + bottomMargin
    )
    snackbarView.layoutParams = layoutParams
    this.show()
}

private const val DEFAULT_MARGIN_BOTTOM = 156
private const val DEFAULT_SIDE_MARGIN = 0
