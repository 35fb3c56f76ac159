package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

/**
 * What the meeting service is set up with: the SDK id and token the server issued, and the
 * environment to use. Kept as a Base64 string of its parcel between starts (encode/decode).
 */
class InitParams(
    val sdkId: String,
    val sdkToken: String,
    val envName: String,
    val envId: String,
    val domain: String,
    val envType: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sdkId)
        dest.writeString(sdkToken)
        dest.writeString(envName)
        dest.writeString(envId)
        dest.writeString(domain)
        dest.writeString(envType)
    }

    fun encode(): String {
        val parcel = Parcel.obtain()
        try {
            writeToParcel(parcel, 0)
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
        } finally {
            parcel.recycle()
        }
    }

    /** Builder: e(id, token), d(envName), c(envId), f(domain), b(envType), then a() builds. */
    class a {
        private var sdkId = ""
        private var sdkToken = ""
        private var envName = ""
        private var envId = ""
        private var domain = ""
        private var envType = ""

        fun e(sdkId: String, sdkToken: String): a = apply {
            this.sdkId = sdkId
            this.sdkToken = sdkToken
        }

        fun d(envName: String): a = apply { this.envName = envName }

        fun c(envId: String): a = apply { this.envId = envId }

        fun f(domain: String): a = apply { this.domain = domain }

        fun b(envType: String): a = apply { this.envType = envType }

        fun a(): InitParams = InitParams(sdkId, sdkToken, envName, envId, domain, envType)
    }

    object Creator : Parcelable.Creator<InitParams> {
        override fun createFromParcel(source: Parcel): InitParams = InitParams(
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
            source.readString() ?: "",
        )

        override fun newArray(size: Int): Array<InitParams?> = arrayOfNulls(size)

        /** Reads back what encode wrote; a string that is not such an encoding answers null. */
        fun decode(raw: String): InitParams? {
            val parcel = Parcel.obtain()
            return try {
                val bytes = Base64.decode(raw, Base64.NO_WRAP)
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                createFromParcel(parcel)
            } catch (e: Exception) {
                null
            } finally {
                parcel.recycle()
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator
    }
}
