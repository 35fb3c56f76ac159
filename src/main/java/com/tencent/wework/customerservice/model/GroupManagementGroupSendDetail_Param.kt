/*
 * Carries which mass message a detail page shows, parcelled by hand: writeToParcel and the Parcel
 * constructor must keep the same field order, msgId, then sendType, then conversationType. setData
 * fills it from a list item, and toSendDetailParam turns it into the parameter of the per-target
 * send list.
 */
package com.tencent.wework.customerservice.model

import android.os.Parcel
import android.os.Parcelable
import com.tencent.wework.customerservice.controller.CustomerServiceGroupSendCorpDetailListActivity_Param
import com.tencent.wework.foundation.model.pb.WwCustomer

/** Which mass message a detail page shows: its id, send type and whether it went to customers (0) or groups. */
open class GroupManagementGroupSendDetail_Param() : Parcelable {
    /**
     * All three stay 0 until setData or a parcel fills them.
     */
    var msgId = 0L
    var sendType = 0
    var conversationType = 0

    /**
     * Reads in the order writeToParcel writes; reordering one side without the other would swap
     * the fields.
     */
    constructor(parcel: Parcel) : this() {
        msgId = parcel.readLong()
        sendType = parcel.readInt()
        conversationType = parcel.readInt()
    }

    fun setData(data: WwCustomer.GroupMsgListData) {
        msgId = data.id
        sendType = data.sendtype
        conversationType = data.conversationType
    }

    /** The per-target send list of the message. */
    fun toSendDetailParam(): CustomerServiceGroupSendCorpDetailListActivity_Param {
        val param = CustomerServiceGroupSendCorpDetailListActivity_Param()
        param.msgId = msgId
        param.sendType = sendType
        return param
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(msgId)
        dest.writeInt(sendType)
        dest.writeInt(conversationType)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that Parcelable finds it as the class's static field; createFromParcel goes
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<GroupManagementGroupSendDetail_Param> {
        override fun createFromParcel(parcel: Parcel) = GroupManagementGroupSendDetail_Param(parcel)

        override fun newArray(size: Int): Array<GroupManagementGroupSendDetail_Param?> = arrayOfNulls(size)
    }
}
