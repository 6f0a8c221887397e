package org.cyberix.android.app.elph.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Text sizes and styles only the phone tab's address-book dialogs and caller list use.
val mTextSize = 15.sp
val lTextSize = 17.sp
val mTextStyle = TextStyle(fontSize = mTextSize, letterSpacing = 0.2.sp, lineHeight = 20.sp)
val h3HeadlineStyle = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Medium, lineHeight = 24.sp)
val labelMediumMediumStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp, lineHeight = 16.sp)
