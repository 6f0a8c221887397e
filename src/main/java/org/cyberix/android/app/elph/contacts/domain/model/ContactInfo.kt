/*
 * Holds one contact that can be passed through a Parcel and can also follow SIP presence for its
 * phone number. turnIntoBuddy builds a buddy URI from the number and host, creates a pjsua2 buddy
 * on a registered account and subscribes to presence. The buddy's onBuddyState callback then runs
 * onBuddyChanged, which copies status, activity and note into this object; on a 403 termination it
 * deletes the buddy on a background scope instead. Status is published as a StateFlow and
 * LiveData, and returnBackToContactInfo drops the buddy and resets presence. Only the six
 * constructor fields go into the Parcel; presence state does not.
 */
package org.cyberix.android.app.elph.contacts.domain.model

import android.os.Parcel
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.cyberix.android.app.elph.sip.SipAccount
import org.cyberix.android.app.logging.Logger
import org.pjsip.pjsua2.Buddy
import org.pjsip.pjsua2.BuddyConfig

data class ContactInfo constructor(
    val id: Long,
    val name: String,
    val phoneNumber: String,
    val department: String,
    val departmentIndex: Long,
    val isFeatured: Boolean,
) : Parcelable {


    var presActivity = 0
        private set

    /**
     * Marked volatile because the pjsua2 callback path, the background coroutine and callers all
     * read or replace it.
     */
    @Volatile
    private var presenceBuddy: PresenceBuddy? = null

    /**
     * Starts at -1, the same value turnIntoBuddy and returnBackToContactInfo set when no presence
     * is known yet.
     */
    private val presStatusMutableStateFlow: MutableStateFlow<Int> by lazy {
        MutableStateFlow(-1)
    }
    val presStatusStateFlow: StateFlow<Int> by lazy {
        presStatusMutableStateFlow.asStateFlow()
    }
    val presStatusLiveData: LiveData<Int> by lazy {
        presStatusStateFlow.asLiveData()
    }

    val presStatus: Int
        get() = presStatusStateFlow.value

    /**
     * Keeps its previous value whenever an incoming presence note is empty.
     */
    private var presNote = "free"

    fun isBuddyExist() = presenceBuddy != null

    private fun onBuddyChanged() {
        Logger.i(TAG, "onBuddyChanged")
        try {
            // Returns without changes when no buddy is attached.
            val buddyInfo = presenceBuddy?.info ?: return

            Logger.i(TAG, "SubTermCode: ${buddyInfo.subTermCode}")
            if (buddyInfo.subTermCode == BUDDY_STATUS_FORBIDDEN) {
                // Captures the current buddy so the coroutine deletes that one; the identity check
                // below clears the field only if no newer buddy has replaced it meanwhile.
                val forbiddenBuddy = presenceBuddy
                buddyChangeCoroutineScope.launch {
                    forbiddenBuddy?.let {
                        it.safeDeleteBuddy()
                        if (presenceBuddy === it) presenceBuddy = null
                    } ?: Logger.w(TAG, "PresenceBuddy already")
                }
                // The status becomes 403 at once, before the asynchronous deletion finishes.
                setPresStatus(BUDDY_STATUS_FORBIDDEN)
            } else if (buddyInfo.subStateName == "ACTIVE") {
                Logger.d(TAG, "Name: ${buddyInfo.uri}")
                Logger.d(TAG, "Status: ${buddyInfo.presStatus.status}")
                Logger.d(TAG, "Activity: ${buddyInfo.presStatus.activity}")
                Logger.d(TAG, "Note: ${buddyInfo.presStatus.note}")
                Logger.d(TAG, "RpidId: ${buddyInfo.presStatus.rpidId}")
                setPresStatus(buddyInfo.presStatus.status)
                presActivity = buddyInfo.presStatus.activity
                // For example, with a stored note "free" and an incoming empty note, presNote
                // stays "free".
                presNote =
                    if (buddyInfo.presStatus.note.isNotEmpty()) buddyInfo.presStatus.note
                    else presNote
            }
        } catch (e: Throwable) {
            // Any failure while reading buddy info is only logged, so the callback never throws
            // back into pjsua2.
            Logger.e(TAG, "onBuddyState error: $e")
        }
    }

    private fun setPresStatus(value: Int) {
        presStatusMutableStateFlow.value = value
    }

    /**
     * Resets to the same values a freshly subscribed buddy starts with.
     */
    fun returnBackToContactInfo() {
        presenceBuddy?.safeDeleteBuddy()
        presenceBuddy = null
        setPresStatus(-1)
        presActivity = -1
        presNote = ""
    }


    /**
     * Presence fields are appended only while a buddy is attached.
     */
    override fun toString() = buildString {
        append("ContactInfo {")
        append("id=$id")
        append(", name='$name'")
        append(", phoneNumber='$phoneNumber'")
        append(", department='$department'")
        append(", departmentIndex=$departmentIndex")

        if (isBuddyExist()) {
            append(", presStatus=$presStatus")
            append(", presNote='$presNote'")
            append(", presActivity=$presActivity")
        }
        append("}")
    }


    fun turnIntoBuddy(sipAccount: SipAccount, host: String) {
        presenceBuddy?.safeDeleteBuddy()
        presenceBuddy = PresenceBuddy(::onBuddyChanged)
        val buddyConfig = BuddyConfig()
        var uri: String = phoneNumber
        if (!uri.contains("sip:")) uri = "sip:$uri"
        if ('@' !in uri)  uri = "$uri@$host"
        buddyConfig.uri = uri
        try {
            presenceBuddy?.run {
                // This exception is caught below and only logged; presenceBuddy stays set to the
                // uncreated buddy.
                if (!sipAccount.info.regIsActive) throw RuntimeException("SipAccount unregistered")
                create(sipAccount, buddyConfig)
                subscribePresence(true)

                setPresStatus(-1)
                presActivity = -1
                presNote = ""
            }

        } catch (e: Throwable) {
            Logger.e(TAG, "Buddy with uri: $uri not created: $e")
        }
    }

    /**
     * The write order must match the read order in the private Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(phoneNumber)
        parcel.writeString(department)
        parcel.writeLong(departmentIndex)
        parcel.writeInt(isFeatured.toInt())
    }

    /**
     * Throws if any stored string reads back as null.
     */
    private constructor(parcel: Parcel) : this(
        id = parcel.readLong(),
        name = parcel.readString()!!,
        phoneNumber = parcel.readString()!!,
        department = parcel.readString()!!,
        departmentIndex = parcel.readLong(),
        isFeatured = parcel.readInt().toBoolean(),
    )

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ContactInfo> {
        private val TAG = ContactInfo::class.simpleName!!

        const val BUDDY_STATUS_FORBIDDEN = 403

        /**
         * Shared by all instances; runs buddy deletion away from the presence callback.
         */
        private val buddyChangeCoroutineScope = CoroutineScope(Dispatchers.Default)

        /**
         * A null parcel yields null rather than a contact.
         */
        override fun createFromParcel(parcel: Parcel?): ContactInfo? {
            return parcel?.let { ContactInfo(it) }
        }

        override fun newArray(size: Int): Array<ContactInfo?> {
            return arrayOfNulls(size)
        }
    }

    class PresenceBuddy(
        private val onBuddyChangeListener: () -> Unit
    ) : Buddy() {
        /**
         * Locking on the buddy keeps a state callback and safeDeleteBuddy from running at the same
         * time.
         */
        override fun onBuddyState() = synchronized(this) {
            super.onBuddyState()
            onBuddyChangeListener()
        }

        fun safeDeleteBuddy() = synchronized(this) {
            delete()
        }
    }

}

/**
 * Encodes a Boolean as 1 or 0 for the Parcel.
 */
private fun Boolean.toInt() = if (this) 1 else 0

/**
 * Any nonzero value reads back as true.
 */
private fun Int.toBoolean() = this != 0
