/*
 * Extracts a conference contact from a SIP call. The remote contact is returned only when it
 * contains "conf-id", ignoring case, and otherwise the result is the empty string.
 */
package org.cyberix.android.app.teleconference.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.cyberix.android.app.elph.sip.SipCall;
import org.cyberix.android.app.logging.Logger;
import org.pjsip.pjsua2.CallInfo;

public final class TransitionToTeleconferenceKt {
   private static final String TAG = "TransitionToTeleconference.kt";

   public static final String getRemoteConferenceContact(SipCall sipCall) {
      // This check sits outside the try, so a null call throws instead of returning "".
      Intrinsics.checkNotNullParameter(sipCall, "sipCall");

      String result;
      try {
         CallInfo callInfo = sipCall.getInfo();
         Intrinsics.checkNotNullExpressionValue(callInfo, "getInfo(...)");
         String remoteContact = callInfo.getRemoteContact();
         Intrinsics.checkNotNullExpressionValue(remoteContact, "getRemoteContact(...)");
         if (StringsKt.contains(remoteContact, "conf-id", true)) {
            String conferenceContact = callInfo.getRemoteContact();
            Intrinsics.checkNotNullExpressionValue(conferenceContact, "getRemoteContact(...)");
            result = conferenceContact;
         } else {
            result = "";
         }
      } catch (Exception e) {
         Logger.e("TransitionToTeleconference.kt", "Error while get Info");
         result = "";
      }

      return result;
   }
}
