// Stands in for the meeting SDK's com.tencent.wemeet.sdk.lang.ParcelableClass (the maker's SDK, not taken from a
// registry): a class that crosses a binder by its name.
package com.tencent.wemeet.sdk.lang

import android.os.Parcel
import android.os.Parcelable

class ParcelableClass(val clazz: Class<*>) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clazz.name)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "ParcelableClass(${clazz.name})"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableClass> {
            override fun createFromParcel(source: Parcel): ParcelableClass =
                ParcelableClass(Class.forName(source.readString()!!))

            override fun newArray(size: Int): Array<ParcelableClass?> = arrayOfNulls(size)
        }
    }
}

fun Class<*>.toParcelableClass(): ParcelableClass = ParcelableClass(this)
