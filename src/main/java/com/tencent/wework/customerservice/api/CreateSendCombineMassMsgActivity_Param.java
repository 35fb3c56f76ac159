package com.tencent.wework.customerservice.api;

import android.os.Parcel;
import android.os.Parcelable;

/** What the combined mass-message page is opened for: how its receivers are picked and how it sends. */
public class CreateSendCombineMassMsgActivity_Param implements Parcelable {
    /** Opened from a message's link (a schema). */
    public static final int FROM_SCHEMA_MSG = 1;

    public int selectType;
    public int sendType;
    /** Where it was opened from (FROM_SCHEMA_MSG, else 0). */
    public int fromMsg;

    public CreateSendCombineMassMsgActivity_Param() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectType);
        dest.writeInt(sendType);
        dest.writeInt(fromMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateSendCombineMassMsgActivity_Param> CREATOR = new Creator<CreateSendCombineMassMsgActivity_Param>() {
        @Override
        public CreateSendCombineMassMsgActivity_Param createFromParcel(Parcel in) {
            CreateSendCombineMassMsgActivity_Param p = new CreateSendCombineMassMsgActivity_Param();
            p.selectType = in.readInt();
            p.sendType = in.readInt();
            p.fromMsg = in.readInt();
            return p;
        }

        @Override
        public CreateSendCombineMassMsgActivity_Param[] newArray(int size) {
            return new CreateSendCombineMassMsgActivity_Param[size];
        }
    };
}
