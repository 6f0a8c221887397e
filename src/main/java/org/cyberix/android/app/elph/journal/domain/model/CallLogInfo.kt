/*
 * Holds one call-log record and flattens it into a Parcel so Android can pass it between
 * components. The private Parcel constructor reads the fields in exactly the order that
 * writeToParcel writes them, and the CREATOR companion builds instances through that constructor.
 */
package org.cyberix.android.app.elph.journal.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CallLogInfo(
    val id: Long,
    val name: String,
    val remoteUri: String,
    val callType: CallType,
    val callDump: String,
    val date: Long,
    val duration: Long,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        CallType.entries[parcel.readInt()],
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong()
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        writeString(name)
        writeString(remoteUri)
        writeInt(callType.ordinal)
        writeString(callDump)
        writeLong(date)
        writeLong(duration)
    }

    companion object CREATOR : Parcelable.Creator<CallLogInfo> {
        override fun createFromParcel(parcel: Parcel?): CallLogInfo? {
            // A null parcel gives null rather than a record.
            return parcel?.let { CallLogInfo(it) }
        }

        override fun newArray(size: Int): Array<CallLogInfo?> {
            return arrayOfNulls(size)
        }
    }
}
