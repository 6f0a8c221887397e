package org.cyberix.android.app.teleconference.ui.theme

import androidx.compose.ui.graphics.Color

/** Kotlin view of the packed colours in [ColorKt], under the names the composables import. */
val primaryBrandColor: Color get() = Color(ColorKt.getPrimaryBrandColor().toULong())
val primaryDarkColor: Color get() = Color(ColorKt.getPrimaryDarkColor().toULong())
val participantOnVoiceColor: Color get() = Color(ColorKt.getParticipantOnVoiceColor().toULong())
val currentParticipantOnVoiceColor: Color get() = Color(ColorKt.getCurrentParticipantOnVoiceColor().toULong())
val searchParticipantTextFieldColor: Color get() = Color(ColorKt.getSearchParticipantTextFieldColor().toULong())
val conferenceTitleTextColor: Color get() = Color(ColorKt.getConferenceTitleTextColor().toULong())
val conferenceDeclineButtonColor: Color get() = Color(ColorKt.getConferenceDeclineButtonColor().toULong())
val conferencePopupTextColor: Color get() = Color(ColorKt.getConferencePopupTextColor().toULong())
val calendarIconColor: Color get() = Color(ColorKt.getCalendarIconColor().toULong())
val fabColor: Color get() = Color(ColorKt.getFabColor().toULong())
val dividerColor: Color get() = Color(ColorKt.getDividerColor().toULong())
val dialogTitleColor: Color get() = Color(ColorKt.getDialogTitleColor().toULong())
val buttonGrayColor: Color get() = Color(ColorKt.getButtonGrayColor().toULong())
val blackMedium: Color get() = Color(ColorKt.getBlackMedium().toULong())
