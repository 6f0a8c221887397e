/*
 * Looks up the contact whose phone number matches the missed call's remoteUri and passes the
 * result, which may be null, to onCompleteLoading. The function returns before the query runs.
 */
@file:JvmName("ContactsEntityLoaderKt")

package org.cyberix.android.app.elph.notifications.push.utils

import android.content.Context
import kotlinx.coroutines.launch
import org.cyberix.android.app.di.ScopeModule
import org.cyberix.android.app.elph.db.PhoneDatabase
import org.cyberix.android.app.elph.db.entity.ContactEntity
import org.cyberix.android.app.elph.notifications.PushNotificationManager

fun loadContactEntityFromDb(
    context: Context,
    callModel: PushNotificationManager.FirebaseMissedCallModel,
    onCompleteLoading: (ContactEntity?) -> Unit
) {
    // The work's lifetime follows the shared ScopeModule.ioScope, not the caller's.
    ScopeModule.ioScope.launch {
        val contactEntity = PhoneDatabase.getInstance(context).contactsDao
            .getContactByPhoneNumber(callModel.remoteUri)
        // the callback is delivered on the main scope
        ScopeModule.mainScope.launch {
            onCompleteLoading(
                contactEntity
            )
        }
    }
}
