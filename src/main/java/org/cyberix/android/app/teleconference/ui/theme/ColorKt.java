/*
 * Holds the teleconference UI colour palette as Compose colour values in raw long form. They are
 * computed once in the static initializer and read through one getter per colour. The static block
 * runs on first use of the class, so every getter returns an initialized value. Callers receive
 * plain longs and cannot change the stored palette.
 */
package org.cyberix.android.app.teleconference.ui.theme;

import static androidx.compose.ui.graphics.ColorKt.Color;

public final class ColorKt {
   /**
    * Each stored long is the packed value that Compose's Color function returns, not the literal
    * passed to it. Compare or reuse colours through these getters rather than through the source
    * literals.
    */
   private static final long PrimaryBrandColor;
   private static final long PrimaryDarkColor;
   private static final long ParticipantOnVoiceColor;
   private static final long CurrentParticipantOnVoiceColor;
   private static final long SearchParticipantTextFieldColor;
   private static final long ConferenceTitleTextColor;
   private static final long ConferenceDeclineButtonColor;
   private static final long ConferencePopupTextColor;
   private static final long CalendarIconColor;
   private static final long FabColor;
   private static final long DividerColor;
   private static final long DialogTitleColor;
   private static final long ButtonGrayColor;
   private static final long BlackMedium;

   public static final long getPrimaryBrandColor() {
      return PrimaryBrandColor;
   }

   public static final long getPrimaryDarkColor() {
      return PrimaryDarkColor;
   }

   public static final long getParticipantOnVoiceColor() {
      return ParticipantOnVoiceColor;
   }

   public static final long getCurrentParticipantOnVoiceColor() {
      return CurrentParticipantOnVoiceColor;
   }

   public static final long getSearchParticipantTextFieldColor() {
      return SearchParticipantTextFieldColor;
   }

   public static final long getConferenceTitleTextColor() {
      return ConferenceTitleTextColor;
   }

   public static final long getConferenceDeclineButtonColor() {
      return ConferenceDeclineButtonColor;
   }

   public static final long getConferencePopupTextColor() {
      return ConferencePopupTextColor;
   }

   public static final long getCalendarIconColor() {
      return CalendarIconColor;
   }

   public static final long getFabColor() {
      return FabColor;
   }

   public static final long getDividerColor() {
      return DividerColor;
   }

   public static final long getDialogTitleColor() {
      return DialogTitleColor;
   }

   public static final long getButtonGrayColor() {
      return ButtonGrayColor;
   }

   public static final long getBlackMedium() {
      return BlackMedium;
   }

   static {
      // Every entry except CurrentParticipantOnVoiceColor uses the Color overload that takes a
      // single packed ARGB literal as a long.
      PrimaryBrandColor = Color(4281506782L);
      PrimaryDarkColor = Color(4279517791L);
      ParticipantOnVoiceColor = Color(4280667043L);
      // The int overload takes separate red, green, blue and alpha components, and here alpha is
      // on its 0–255 scale, not 0–1.
      CurrentParticipantOnVoiceColor = Color(37, 203, 164, 50);
      SearchParticipantTextFieldColor = Color(4287006342L);
      ConferenceTitleTextColor = Color(4280229663L);
      ConferenceDeclineButtonColor = Color(4294926189L);
      ConferencePopupTextColor = Color(4282071867L);
      CalendarIconColor = Color(4292467161L);
      // Same literal as ParticipantOnVoiceColor, so both getters return the same colour; changing
      // one line leaves the other as it is.
      FabColor = Color(4280667043L);
      DividerColor = Color(4292730334L);
      DialogTitleColor = Color(4285364357L);
      ButtonGrayColor = Color(2256963200L);
      BlackMedium = Color(4289045925L);
   }
}
