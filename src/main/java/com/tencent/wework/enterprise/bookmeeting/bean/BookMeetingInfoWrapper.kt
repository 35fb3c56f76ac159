/*
 * Holds either a one-off or a repeating room booking behind one interface, and type chooses which
 * payload the accessors read. It is Parcelable, so it can be written to and rebuilt from a Parcel.
 * createNormal and createRepeat fill the matching payload and type.
 */
package com.tencent.wework.enterprise.bookmeeting.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.wework.common.utils.toUtf8String
import com.tencent.wework.enterprise.bookmeeting.utils.BookMeetingUtils
import com.tencent.wework.foundation.model.pb.RoomBooking
import unnamed.RoomBooking_BookMeetingInfo_Parcelable_Helper
import unnamed.RoomBooking_RepeatBookMeetingInfo_Parcelable_Helper

class BookMeetingInfoWrapper(
        var type: Int = TYPE_NORMAL,
        var normalInfo: RoomBooking.BookMeetingInfo? = null,
        var repeatInfo: RoomBooking.RepeatBookMeetingInfo? = null
) : Parcelable {

    fun isNormal() = type == TYPE_NORMAL && normalInfo != null

    fun isRepeat() = type == TYPE_REPEAT && repeatInfo != null

    /**
     * Accessors pick the payload by type alone. For example, a TYPE_REPEAT wrapper with a null
     * repeatInfo yields 0 even if normalInfo is set, and any other type reads normalInfo.
     */
    fun getStartTime() = if (type == TYPE_REPEAT)  repeatInfo?.startTime ?: 0 else normalInfo?.startTime ?: 0

    fun getEndTime() = if (type == TYPE_REPEAT)  repeatInfo?.endTime ?: 0 else normalInfo?.endTime ?: 0

    /**
     * The repeat schedule id is converted from bytes with toUtf8String, while the normal one is
     * returned as stored.
     */
    fun getScheduleId() = if (type == TYPE_REPEAT) repeatInfo?.scheduleid.toUtf8String() ?: "" else normalInfo?.scheduleid ?: ""

    /**
     * A missing payload gives an empty byte array, not null.
     */
    fun getRoomName() = if (type == TYPE_REPEAT) repeatInfo?.roomname ?: byteArrayOf() else normalInfo?.roomname ?: byteArrayOf()

    /**
     * Only valid normal bookings are formatted; repeat bookings and inconsistent wrappers give an
     * empty string.
     */
    fun formatTimeRange(): String {
        return when {
            isNormal() -> BookMeetingUtils.instance.formatDateTimeRange(getStartTime(), getEndTime())
            isRepeat() -> ""
            else -> ""
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Writes type, then the normal payload, then the repeat payload; createFromParcel reads them
     * back in exactly this order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        RoomBooking_BookMeetingInfo_Parcelable_Helper.write(normalInfo, parcel, flags)
        RoomBooking_RepeatBookMeetingInfo_Parcelable_Helper.write(repeatInfo, parcel, flags)
    }

    class ParcelCreator : Parcelable.Creator<BookMeetingInfoWrapper> {

        override fun createFromParcel(parcel: Parcel): BookMeetingInfoWrapper {
            return BookMeetingInfoWrapper(parcel.readInt(), RoomBooking_BookMeetingInfo_Parcelable_Helper.create(parcel), RoomBooking_RepeatBookMeetingInfo_Parcelable_Helper.create(parcel))
        }

        override fun newArray(size: Int): Array<BookMeetingInfoWrapper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val TYPE_NORMAL = 0
        const val TYPE_REPEAT = 1

        @JvmField
        val CREATOR: Parcelable.Creator<BookMeetingInfoWrapper> = ParcelCreator()

        /**创建普通预约信息*/
        fun createNormal(info: RoomBooking.BookMeetingInfo): BookMeetingInfoWrapper {
            // The repeat payload stays null.
            return BookMeetingInfoWrapper().apply {
                type = BookMeetingInfoWrapper.TYPE_NORMAL
                normalInfo = info
            }
        }

        /**创建重复预约信息*/
        fun createRepeat(info: RoomBooking.RepeatBookMeetingInfo): BookMeetingInfoWrapper {
            return BookMeetingInfoWrapper().apply {
                type = BookMeetingInfoWrapper.TYPE_REPEAT
                repeatInfo = info
            }
        }
    }

}
