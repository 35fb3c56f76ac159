/*
 * Carries an anti-spam protobuf rule across Parcel boundaries by serializing it once to bytes.
 * Those bytes are written to and read from the parcel, and toRule parses them back on demand.
 */
package com.tencent.wework.customerservice.spam.data

import android.os.Parcel
import android.os.Parcelable
import com.google.protobuf.nano.MessageNano
import com.tencent.wework.foundation.model.pb.WwCrmRoom

/** An anti-spam rule carried through an Intent, as its protobuf bytes. */
class ParcelableCRMAntiSpamRule(rule: WwCrmRoom.CRMAntiSpamRule) : Parcelable {

    /**
     * The rule is serialized here, so later changes to the passed object are not carried.
     */
    private val bytes: ByteArray = MessageNano.toByteArray(rule)

    /**
     * Each call parses a fresh rule object from the same bytes.
     */
    fun toRule(): WwCrmRoom.CRMAntiSpamRule = WwCrmRoom.CRMAntiSpamRule.parseFrom(bytes)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(bytes)
    }

    companion object CREATOR : Parcelable.Creator<ParcelableCRMAntiSpamRule> {
        /**
         * The parcel bytes are parsed and then serialized again by the constructor.
         */
        override fun createFromParcel(source: Parcel): ParcelableCRMAntiSpamRule =
            ParcelableCRMAntiSpamRule(WwCrmRoom.CRMAntiSpamRule.parseFrom(source.createByteArray()))

        override fun newArray(size: Int): Array<ParcelableCRMAntiSpamRule?> = arrayOfNulls(size)
    }
}
