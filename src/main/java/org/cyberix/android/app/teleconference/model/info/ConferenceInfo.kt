/*
 * Carries one conference's details together with a member's MemberId; equality checks every field,
 * while the hash uses only meetingId.
 */
package org.cyberix.android.app.teleconference.model.info

import org.cyberix.android.app.teleconference.model.MemberId

data class ConferenceInfo(
        val initiator: String?,
        val meetingId: String,
        val launchTime: String,
        val meetingName: String,
        val meetingDescription: String,
        val templateDescription: String,
        val meetingNumber: String?,
        val memberId: MemberId
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ConferenceInfo
        // memberId is compared through MemberId.equals, so both its uuid and its name must match.
        return (initiator == other.initiator &&
                meetingId == other.meetingId &&
                launchTime == other.launchTime &&
                meetingName == other.meetingName &&
                meetingDescription == other.meetingDescription &&
                meetingNumber == other.meetingNumber &&
                templateDescription == other.templateDescription &&
                memberId == other.memberId)
    }

    /**
     * Equal infos always share a meetingId, so this agrees with equals; two infos for one meeting
     * that differ only in launchTime hash alike but are still unequal.
     */
    override fun hashCode(): Int {
        return meetingId.hashCode()
    }
}
