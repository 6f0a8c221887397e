/*
 * Holds the app palette as top-level Compose Color values built from packed Long constants. They
 * are grouped as brand, neutral, white, green, red and yellow, with the disabled variants listed
 * beside their active colors. brandPrimary is read through a @Composable getter, so only
 * composable code can read it.
 */
package org.cyberix.android.app.elph.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Theme colors. */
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
val disableGreenColor = Color(4279995261L)
val redColor = Color(4294926189L)
val disableRedColor = Color(4288563548L)
val disableYellowColor = Color(4293645142L)

/** Both themes currently use the light brand color. */
val brandPrimary: Color @Composable get() = brandLightPrimaryColor
