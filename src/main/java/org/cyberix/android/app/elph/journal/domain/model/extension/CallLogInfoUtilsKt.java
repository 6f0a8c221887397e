package org.cyberix.android.app.elph.journal.domain.model.extension;

import kotlin.ResultKt;

import org.cyberix.android.app.elph.journal.domain.model.CallLogInfo;
import org.cyberix.android.app.elph.sip.SipUtilsKt;
import org.jetbrains.annotations.NotNull;

public final class CallLogInfoUtilsKt {
  @NotNull
  public static final String getPhoneNumber(@NotNull CallLogInfo info) {
    ResultKt.checkNotNullParameter("<this>", info);
    // The number is read from the remote URI, not the stored name.
    return SipUtilsKt.getPhoneNumber(info.getRemoteUri());
  }

  @NotNull
  public static final String getSipName(@NotNull CallLogInfo info) {
    ResultKt.checkNotNullParameter("<this>", info);
    // The SIP name is read from the stored name, not the URI.
    return SipUtilsKt.getSipName(info.getName());
  }
}
