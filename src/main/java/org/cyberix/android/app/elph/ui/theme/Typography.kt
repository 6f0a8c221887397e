/*
 * Compose text styles as top-level TextStyle values. Each family starts from a Regular style that
 * fixes font size, letter spacing and line height. Its Medium, Bold and Caps variants copy that
 * base and change the weight, and in a few cases the letter spacing. No font family or color is
 * set, so those stay unspecified.
 */
package org.cyberix.android.app.elph.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Title line height sits 4sp above the font size: 24sp type on 28sp lines here, and 20sp on 24sp
 * below.
 */
val title1RegularStyle = TextStyle(
    fontSize = 24.sp,
    letterSpacing = 0.sp,
    lineHeight = 28.sp
)
val title1MediumStyle = title1RegularStyle.copy(fontWeight = FontWeight.Medium)
val title1BoldStyle = title1RegularStyle.copy(fontWeight = FontWeight.Bold)

val title2RegularStyle = TextStyle(
    fontSize = 20.sp,
    letterSpacing = 0.sp,
    lineHeight = 24.sp
)
val title2MediumStyle = title2RegularStyle.copy(fontWeight = FontWeight.Medium)
/**
 * Unlike the other Bold variants, this one also widens letter spacing, from 0sp to 0.38sp.
 */
val title2BoldStyle = title2RegularStyle.copy(fontWeight = FontWeight.Bold, letterSpacing = 0.38.sp)

val textRegularStyle = TextStyle(
    fontSize = 15.sp,
    letterSpacing = 0.2.sp,
    lineHeight = 20.sp
)
val textMediumStyle = textRegularStyle.copy(fontWeight = FontWeight.Medium)

val headlineRegularStyle = TextStyle(
    fontSize = 16.sp,
    letterSpacing = 0.1.sp,
    lineHeight = 20.sp
)
val headlineMediumStyle = headlineRegularStyle.copy(fontWeight = FontWeight.Medium)

val subheadRegularStyle = TextStyle(
    fontSize = 14.sp,
    letterSpacing = 0.2.sp,
    lineHeight = 18.sp
)
val subheadMediumStyle = subheadRegularStyle.copy(fontWeight = FontWeight.Medium)
val subheadBoldStyle = subheadRegularStyle.copy(fontWeight = FontWeight.Bold)

val caption1RegularStyle = TextStyle(
    fontSize = 13.sp,
    letterSpacing = 0.2.sp,
    lineHeight = 16.sp
)
val caption1MediumStyle = caption1RegularStyle.copy(fontWeight = FontWeight.Medium)
/**
 * The same value as caption1MediumStyle, with nothing that changes letter case or spacing, so any
 * change to caption1MediumStyle carries over here.
 */
val caption1CapsMediumStyle = caption1MediumStyle

val caption2RegularStyle = TextStyle(
    fontSize = 12.sp,
    letterSpacing = 0.2.sp,
    lineHeight = 14.sp
)
val caption2MediumStyle = caption2RegularStyle.copy(fontWeight = FontWeight.Medium)
/**
 * This Caps variant widens spacing from 0.2sp to 0.3sp on top of Medium weight.
 */
val caption2CapsMediumStyle = caption2MediumStyle.copy(letterSpacing = 0.3.sp)

val caption3RegularStyle = TextStyle(
    fontSize = 11.sp,
    letterSpacing = 0.3.sp,
    lineHeight = 14.sp
)
/**
 * Built straight from the regular style, so it is 11sp Medium with the base 0.3sp spacing; there
 * is no separate caption3MediumStyle.
 */
val caption3CapsMediumStyle = caption3RegularStyle.copy(fontWeight = FontWeight.Medium)

val caption4RegularStyle = TextStyle(
    fontSize = 9.sp,
    letterSpacing = 0.3.sp,
    lineHeight = 12.sp
)
val caption4MediumStyle = caption4RegularStyle.copy(fontWeight = FontWeight.Medium)

/**
 * This is built from caption4RegularStyle (9sp, 12sp line height), like the other caption4 styles.
 */
val caption4CapsBoldStyle = caption4RegularStyle.copy(fontWeight = FontWeight.Bold)

val caption5RegularStyle = TextStyle(
    fontSize = 8.sp,
    letterSpacing = 0.3.sp,
    lineHeight = 12.sp
)

/**
 * 16sp like headlineRegularStyle, but with 0.5sp spacing and 24sp lines, and no weight variants.
 */
val M3BodyLargeStyle = TextStyle(
    fontSize = 16.sp,
    letterSpacing = 0.5.sp,
    lineHeight = 24.sp
)
