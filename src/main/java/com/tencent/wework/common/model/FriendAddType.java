package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** How a friend was found or is being added (103 scan, 4 search …; -1 unknown). */
public class FriendAddType implements Parcelable {
    public int mType;

    public FriendAddType(int type) {
        mType = type;
    }

    protected FriendAddType(Parcel in) {
        mType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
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
