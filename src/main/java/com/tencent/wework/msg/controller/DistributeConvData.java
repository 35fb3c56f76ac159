package com.tencent.wework.msg.controller;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer group handed to a new owner, as its distribution screen is opened with it: the group (local id),
 * its QR code ticket and room data, the original and current owner's names, and whether it is the account's own.
 */
public class DistributeConvData implements Parcelable {
    public final long convLocalId;
    public final String ticketForQRCode;
    public final byte[] protocalData;
    public final String originOwner;
    public final String curOwner;
    public final boolean isMyGroup;

    public DistributeConvData(long convLocalId, String ticketForQRCode, byte[] protocalData, String originOwner, String curOwner,
            boolean isMyGroup) {
        this.convLocalId = convLocalId;
        this.ticketForQRCode = ticketForQRCode;
        this.protocalData = protocalData;
        this.originOwner = originOwner;
        this.curOwner = curOwner;
        this.isMyGroup = isMyGroup;
    }

    protected DistributeConvData(Parcel in) {
        this(in.readLong(), in.readString(), in.createByteArray(), in.readString(), in.readString(), in.readInt() != 0);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(convLocalId);
        dest.writeString(ticketForQRCode);
        dest.writeByteArray(protocalData);
        dest.writeString(originOwner);
        dest.writeString(curOwner);
        dest.writeInt(isMyGroup ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DistributeConvData> CREATOR = new Creator<DistributeConvData>() {
        @Override
        public DistributeConvData createFromParcel(Parcel in) {
            return new DistributeConvData(in);
        }

        @Override
        public DistributeConvData[] newArray(int size) {
            return new DistributeConvData[size];
        }
    };
}
