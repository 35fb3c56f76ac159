/*
 * Carries the list's inputs through an Intent as a Parcelable: the per-customer status map, the
 * form page, and the message, send-type and customer ids. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.tencent.wework.customerservice.controller

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

class CustomerServiceGroupSendCorpDetailListActivity_Param() : Parcelable {

    /**
     * Keys are Long ids and values are Int statuses.
     */
    var customerStatusMap: MutableMap<Long, Int> = HashMap()
    var formPage = CustomerServiceGroupSendCorpDetailListActivity.FormPageType.FORM_TYPE_FIRST
    var msgId = 0L
    var sendType = 0
    var customerId = 0L

    /**
     * JvmName avoids a JVM signature clash with the setter Kotlin generates for the var. The
     * method stores the caller's map itself without copying it.
     */
    @JvmName("putCustomerStatusMap")
    fun setCustomerStatusMap(map: MutableMap<Long, Int>) {
        customerStatusMap = map
    }

    @JvmName("putFormPage")
    fun setFormPage(page: Int) {
        formPage = page
    }

    constructor(parcel: Parcel) : this() {
        // Read order must match writeToParcel's write order (map, formPage, msgId, sendType,
        // customerId), or later fields read the wrong bytes.
        customerStatusMap = HashMap()
        // The map is filled into a fresh HashMap using this class's class loader.
        parcel.readMap(customerStatusMap, this::class.java.classLoader)
        formPage = parcel.readInt()
        msgId = parcel.readLong()
        sendType = parcel.readInt()
        customerId = parcel.readLong()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeMap(customerStatusMap)
        dest.writeInt(formPage)
        dest.writeLong(msgId)
        dest.writeInt(sendType)
        dest.writeLong(customerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Parcelable CREATOR that Android looks up to rebuild instances through the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<CustomerServiceGroupSendCorpDetailListActivity_Param> {
        override fun createFromParcel(parcel: Parcel): CustomerServiceGroupSendCorpDetailListActivity_Param {
            return CustomerServiceGroupSendCorpDetailListActivity_Param(parcel)
        }

        override fun newArray(size: Int): Array<CustomerServiceGroupSendCorpDetailListActivity_Param?> {
            return arrayOfNulls(size)
        }
    }
}
