package org.cyberix.android.app.elph.journal.domain.model.extension

import org.cyberix.android.app.elph.journal.domain.model.CallLogInfo
import org.cyberix.android.app.elph.sip.phoneNumber
import org.cyberix.android.app.elph.sip.sipName

/** The number is read from the remote URI, not the stored name. */
fun CallLogInfo.getPhoneNumber(): String = remoteUri.phoneNumber

/** The SIP name is read from the stored name, not the URI. */
fun CallLogInfo.getSipName(): String = name.sipName
