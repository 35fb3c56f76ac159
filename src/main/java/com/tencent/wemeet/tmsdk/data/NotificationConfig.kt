/*
 * Carries one notification style number across processes as a parcel, through a one-setter builder
 * whose style stays 0 unless b() is called.
 */
package com.tencent.wemeet.tmsdk.data

import android.os.Parcel
import android.os.Parcelable

/** How the meeting service shows its notifications; built with a().b(style).a(). */
class NotificationConfig(val style: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(style)
    }

    class a {
        private var style = 0

        fun b(style: Int): a = apply { this.style = style }

        fun a(): NotificationConfig = NotificationConfig(style)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationConfig> {
            // Reads back the single int that writeToParcel wrote, so the two must change together.
            override fun createFromParcel(source: Parcel) = NotificationConfig(source.readInt())
            override fun newArray(size: Int): Array<NotificationConfig?> = arrayOfNulls(size)
        }
    }
}
