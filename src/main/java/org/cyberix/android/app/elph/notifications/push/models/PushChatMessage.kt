/*
 * Holds one chat push message, built either from a push data map of strings or from a Parcel so it
 * can pass between Android components. The map constructor parses the numeric fields and turns the
 * "ejson" JSON string into MetaInfo with Gson. The Parcel constructor must read fields in exactly
 * the order writeToParcel writes them, so the two methods have to change together. Because the
 * cipher fields are not parcelled, iv, encrypted and encryptionKeyId are null after a parcel round
 * trip.
 */
package org.cyberix.android.app.elph.notifications.push.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class PushChatMessage : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushChatMessage> = object : Parcelable.Creator<PushChatMessage> {
            override fun createFromParcel(parcel: Parcel): PushChatMessage {
                return PushChatMessage(parcel)
            }

            override fun newArray(size: Int): Array<PushChatMessage?> {
                return arrayOfNulls(size)
            }
        }
    }

    var soundName: String? = null

    /**
     * This field is nullable, so the parcel stores a presence byte before the long.
     */
    var msgCnt: Long? = null

    @SerializedName("ejson")
    var metaInfo: MetaInfo? = null

    @SerializedName("image")
    var imageUrl: String? = null

    var notId = 0
    var style: String? = null
    var title: String? = null
    var message: String? = null
    var type: String? = null

    var iv: String? = null
    var encrypted: String? = null
    var encryptionKeyId: String? = null

    /**
     * The map keys mix cases: "soundname" and "msgcnt" are lowercase, while "notId" and
     * "encryptionKeyId" are camelCase, so each key must match exactly.
     */
    constructor(inputMap: Map<String, String?>) {
        this.soundName = inputMap["soundname"]
        // A non-numeric "msgcnt" makes valueOf throw NumberFormatException. A missing or
        // non-numeric "notId" below does the same.
        this.msgCnt = inputMap["msgcnt"]?.let { java.lang.Long.valueOf(it) }
        if (inputMap["ejson"] != null) {
            // The anonymous TypeToken subclass captures MetaInfo as the target type, and malformed
            // JSON makes Gson throw instead of leaving metaInfo null.
            val type = object : TypeToken<MetaInfo>() {}.getType()
            this.metaInfo = Gson().fromJson(inputMap["ejson"], type)
        }
        this.imageUrl = inputMap["image"]
        this.notId = Integer.valueOf(inputMap["notId"])
        this.style = inputMap["style"]
        this.title = inputMap["title"]
        if (inputMap["iv"] != null) {
            this.iv = inputMap["iv"]
        }
        if (inputMap["encrypted"] != null) {
            this.encrypted = inputMap["encrypted"]
        }
        if (inputMap["encryptionKeyId"] != null) {
            this.encryptionKeyId = inputMap["encryptionKeyId"]
        }
        this.message = inputMap["message"]
        this.type = inputMap["type"]
    }

    constructor(`in`: Parcel) {
        this.soundName = `in`.readString()
        // A 0 byte means msgCnt was null; otherwise the long follows, mirroring the writer.
        this.msgCnt = if (`in`.readByte().toInt() == 0) null else `in`.readLong()
        // MetaInfo's class loader lets the nested Parcelable be found when it is unparcelled.
        this.metaInfo = `in`.readParcelable<MetaInfo>(MetaInfo::class.java.getClassLoader())
        this.imageUrl = `in`.readString()
        this.notId = `in`.readInt()
        this.style = `in`.readString()
        this.title = `in`.readString()
        this.message = `in`.readString()
        this.type = `in`.readString()
    }

    override fun toString(): String {
        return "PushChatMessage{" +
            "soundname='" + soundName + '\'' +
            ", msgcnt=" + msgCnt +
            ", metaInfo=" + metaInfo +
            ", imageUrl='" + imageUrl + '\'' +
            ", notId=" + notId +
            ", style='" + style + '\'' +
            ", title='" + title + '\'' +
            ", message='" + message + '\'' +
            ", type='" + type + '\'' +
            ", iv='" + iv + '\'' +
            ", encrypted='" + encrypted + '\'' +
            ", encryptionKeyId='" + encryptionKeyId + '\'' +
            '}'
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // iv, encrypted and encryptionKeyId are not written to the parcel
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(this.soundName)
        // For example, msgCnt 5 writes byte 1 then 5L, and null writes a single 0 byte.
        if (this.msgCnt == null) {
            dest.writeByte(0.toByte())
        } else {
            dest.writeByte(1.toByte())
            dest.writeLong(this.msgCnt!!.toLong())
        }
        dest.writeParcelable(this.metaInfo, i)
        dest.writeString(this.imageUrl)
        dest.writeInt(this.notId)
        dest.writeString(this.style)
        dest.writeString(this.title)
        dest.writeString(this.message)
        dest.writeString(this.type)
    }
}
