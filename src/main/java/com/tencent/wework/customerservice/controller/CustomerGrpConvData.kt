package com.tencent.wework.customerservice.controller

import android.os.Parcel
import android.os.Parcelable
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.WwCrmRoom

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
