package org.cyberix.android.app.teleconference.ui.utils;

import org.cyberix.android.app.elph.ApplicationIpPhone;
import org.cyberix.android.app.elph.sip.data.SipAccountData;
import org.cyberix.android.app.elph.utils.AccountPrefs;

public final class SipUtilsKt {
   /**
    * Reloads the configured accounts on every call and is true only for PUSH_PROXY_WITHOUT_FOREGROUND.
    */
   public static final boolean isPushProxyWithoutForegroundEnabled() {
      return (new AccountPrefs(ApplicationIpPhone.getContext())).loadConfiguredAccounts().getRegistrationMode() == SipAccountData.RegistrationMode.PUSH_PROXY_WITHOUT_FOREGROUND;
   }
}
