@file:JvmName("PhoneThemeShimTemp")
// TEMPORARY (phone helper): Kotlin view of ColorKt/SpacingKt/ElevationKt.java so the phone tab compiles
// until the ui part turns those Java classes into Kotlin; delete when they land.
package org.cyberix.android.app.elph.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val brandLightPrimaryColor = Color(4281506782L)
val brandDarkPrimaryColor = Color(4279976299L)
val brandPrimarySolid = Color(4281172411L)
val brandPrimaryMinor = Color(4293129468L)
val brandPrimaryGhost = Color(4293193718L)
val brandControl = Color(4287871181L)
val blackFullColor = Color(4282071867L)
val blackMinorColor = Color(4287006342L)
val blackMediumColor = Color(4289045925L)
val blackLightColor = Color(4292072147L)
val blackGhostColor = Color(4293783280L)
val blackLightGhostColor = Color(4294112245L)
val whiteFullColor = Color(4294967295L)
val greenColor = Color(4280667043L)
val redColor = Color(4294926189L)
val brandPrimary: Color @Composable get() = brandLightPrimaryColor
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
