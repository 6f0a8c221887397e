/*
 * Hands the callback whatever state the shared reference holds at the moment of the call, so later
 * writes to it are not seen.
 */
package org.cyberix.android.app.chats.viewmodel

import kotlin.jvm.internal.Ref
import org.cyberix.android.app.chats.util.enum_states.CheckUserBannedState

internal fun notifyBanState(onSuccess: (CheckUserBannedState) -> Unit, state: Ref.ObjectRef<CheckUserBannedState>) {
    onSuccess(state.element)
}
