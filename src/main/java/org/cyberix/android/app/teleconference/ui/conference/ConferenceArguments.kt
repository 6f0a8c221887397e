/*
 * Reads the conference screen's launch extras by fixed keys: a MemberId and a
 * CreateConferencePayload from a Bundle, and a list of CallInfoToAddToConf from an Intent. Each
 * one uses the class-typed getters added in Android 13, and a missing key yields null.
 */
package org.cyberix.android.app.teleconference.ui.conference

import android.content.Intent
import android.os.Bundle
import java.io.Serializable
import org.cyberix.android.app.teleconference.model.CallInfoToAddToConf
import org.cyberix.android.app.teleconference.model.MemberId
import org.cyberix.android.app.teleconference.ui.utils.CreateConferencePayload

object ConferenceArguments {

    /**
     * The return type is Serializable?, so callers must cast the result to MemberId themselves.
     */
    fun getMemberId(bundle: Bundle): Serializable? {
        return bundle.getSerializable("member_id", MemberId::class.java)
    }

    fun getCreateConferencePayload(bundle: Bundle): Serializable? {
        return bundle.getSerializable(
            "CREATE_CONFERENCE_PAYLOAD",
            CreateConferencePayload::class.java
        )
    }

    fun getCallInfoToAddToConf(intent: Intent): ArrayList<CallInfoToAddToConf>? {
        return intent.getParcelableArrayListExtra(
            "call_info_to_add_to_conf",
            CallInfoToAddToConf::class.java
        )
    }

}
