package com.tencent.wework.customerservice.controller

import android.os.Parcel
import android.os.Parcelable
import com.google.protobuf.nano.MessageNano
import com.tencent.tccsync.PinYinMatch
import com.tencent.wework.foundation.model.pb.WwCrmRoom
import com.tencent.weworklocal.foundation.model.User

/**
 * One row of the customer-group lists: a customer group (its ServiceRoomData, null for a row that
 * holds no group) and the kind of row it is. It travels between the group screens as a parcel.
 */
class CustomerGrpConvData(var protoInfo: WwCrmRoom.ServiceRoomData?, var viewType: ViewType) : Parcelable {
    enum class ViewType { DEFAULT, BODY, SWITCHTAB, EX_GRPFOLDER }

    /** A read-only row can't be edited from the screen that shows it. */
    var readOnly: Boolean = false
    var simpleStyle: Boolean = false

    fun getRoomId(): Long = protoInfo?.roomid ?: 0L

    /** The section head shown above the row ("" for none), and whether the divider under it spans the row. */
    var header: String = ""
    var isDividerWide: Boolean = false

    /** The group's owner and former owner, by their names. */
    val ownerName: String get() = userName(protoInfo?.ownerVid ?: 0L)
    val previousOwnerName: String get() = userName(protoInfo?.oldOwnerVid ?: 0L)

    /** The owner's name in pinyin, upper case, and its index: its first letter, or "*" and the first character when that is no letter. */
    val ownerPinYin: String get() = pinyin(ownerName)
    val ownerNameIndex: String? get() = indexOf(ownerPinYin)

    /** The name shown for the group, its pinyin and index as for the owner, and whether the group has no name of its own. */
    var roomName: String = ""
        private set
    var roomNamePinyin: String = ""
        private set
    var roomNameIndex: String = ""
        private set
    var isNoNameRoom: Boolean = false
        private set

    fun setRoomName(name: String, noName: Boolean) {
        roomName = name
        roomNamePinyin = pinyin(name)
        roomNameIndex = indexOf(roomNamePinyin) ?: ""
        isNoNameRoom = noName
    }

    init {
        // the group's own name, as the engine gives it; a group without one sorts under the no-name folder
        val name = com.tencent.wework.common.utils.StringUtil.nullAsEmpty(protoInfo?.roomname)
        setRoomName(name, protoInfo != null && name.isEmpty())
    }

    private fun userName(vid: Long): String = if (vid == 0L) "" else User.find(vid)?.getDisplayName() ?: ""

    private fun pinyin(text: String): String = (PinYinMatch.getPinyin(text) ?: text).uppercase()

    private fun indexOf(pinyin: String): String? {
        val first = pinyin.firstOrNull() ?: return null
        return if (first in 'A'..'Z') first.toString() else "*$first"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(protoInfo?.let { MessageNano.toByteArray(it) })
        parcel.writeInt(viewType.ordinal)
        parcel.writeInt(if (readOnly) 1 else 0)
        parcel.writeInt(if (simpleStyle) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomerGrpConvData> {
        override fun createFromParcel(parcel: Parcel): CustomerGrpConvData {
            val bytes = parcel.createByteArray()
            val data = CustomerGrpConvData(bytes?.let { WwCrmRoom.ServiceRoomData.parseFrom(it) }, ViewType.values()[parcel.readInt()])
            data.readOnly = parcel.readInt() == 1
            data.simpleStyle = parcel.readInt() == 1
            return data
        }

        override fun newArray(size: Int): Array<CustomerGrpConvData?> = arrayOfNulls(size)
    }
}
