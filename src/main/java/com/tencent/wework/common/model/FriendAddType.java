package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** How a friend was found or is being added (103 scan, 4 search …; -1 unknown). */
public class FriendAddType implements Parcelable {
    public int mType;
    /** The type the add is reported under, a sub type, and the member whose card the user came from (0: none). */
    public int mReportType;
    public int mSubType;
    public long mCardSourceVid;

    public FriendAddType(int type) {
        mType = type;
    }

    public FriendAddType(int type, int reportType, int subType) {
        this(type, reportType, subType, 0L);
    }

    public FriendAddType(int type, int reportType, int subType, long cardSourceVid) {
        mType = type;
        mReportType = reportType;
        mSubType = subType;
        mCardSourceVid = cardSourceVid;
    }

    protected FriendAddType(Parcel in) {
        mType = in.readInt();
        mReportType = in.readInt();
        mSubType = in.readInt();
        mCardSourceVid = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mReportType);
        dest.writeInt(mSubType);
        dest.writeLong(mCardSourceVid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FriendAddType> CREATOR = new Creator<FriendAddType>() {
        @Override
        public FriendAddType createFromParcel(Parcel in) {
            return new FriendAddType(in);
        }

        @Override
        public FriendAddType[] newArray(int size) {
            return new FriendAddType[size];
        }
    };
}
