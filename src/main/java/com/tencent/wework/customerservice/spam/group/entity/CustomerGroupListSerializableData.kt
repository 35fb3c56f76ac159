package com.tencent.wework.customerservice.spam.group.entity

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

/**
 * The customer groups a rule applies to, as pages hand them on: the rule's list id, the group-name keywords and
 * the groups picked. [emptySelection] asks to clear the groups; [modified] tells they were changed.
 */
class CustomerGroupListSerializableData(
    val listId: Long,
    var keywords: String = "",
    var roomIds: LongArray = LongArray(0),
    var emptySelection: Boolean = false,
    var modified: Boolean = false
) : Parcelable {

    fun isEmptySelection(): Boolean = emptySelection

    fun hasSelection(): Boolean = keywords.isNotEmpty() || roomIds.isNotEmpty()

    fun updateModified(modified: Boolean) {
        this.modified = modified
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(listId)
        dest.writeString(keywords)
        dest.writeLongArray(roomIds)
        dest.writeInt(if (emptySelection) 1 else 0)
        dest.writeInt(if (modified) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomerGroupListSerializableData> {
        override fun createFromParcel(source: Parcel) = CustomerGroupListSerializableData(
            source.readLong(), source.readString() ?: "", source.createLongArray() ?: LongArray(0),
            source.readInt() == 1, source.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<CustomerGroupListSerializableData>(size)
    }
}

/** What the group picker answers: the name keywords typed and the groups picked. */
class SelectionResponseData(val keywords: String, val roomIds: LongArray) {
    companion object {
        const val KEY_KEYWORDS = "select_keywords"
        const val KEY_ROOM_IDS = "select_room_ids"

        @JvmStatic
        fun fromIntent(data: Intent?): SelectionResponseData =
            SelectionResponseData(data?.getStringExtra(KEY_KEYWORDS) ?: "", data?.getLongArrayExtra(KEY_ROOM_IDS) ?: LongArray(0))
    }
}
