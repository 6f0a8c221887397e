// Dp values for Compose code: the spacing scale of SpacingKt.java and the card elevation of
// ElevationKt.java (colors: Color.kt).
package org.cyberix.android.app.elph.ui.theme

import androidx.compose.ui.unit.dp

val xxxsSpace = 2.dp
val xxsSpace = 4.dp
val xsSpace = 6.dp
val sSpace = 8.dp
val mSpace = 12.dp
val lSpace = 16.dp
val xlSpace = 24.dp
val xxlSpace = 32.dp
val xxxlSpace = 36.dp
val liftedCardWithShadowElevation = 8.dp
