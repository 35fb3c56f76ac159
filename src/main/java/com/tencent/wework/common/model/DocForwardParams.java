package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a forwarded document carries into the forward confirm dialog.
 */
public class DocForwardParams implements Parcelable {

    public DocForwardParams() {
    }

    protected DocForwardParams(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocForwardParams> CREATOR = new Creator<DocForwardParams>() {
        @Override
        public DocForwardParams createFromParcel(Parcel in) {
            return new DocForwardParams(in);
        }

        @Override
        public DocForwardParams[] newArray(int size) {
            return new DocForwardParams[size];
        }
    };
}
