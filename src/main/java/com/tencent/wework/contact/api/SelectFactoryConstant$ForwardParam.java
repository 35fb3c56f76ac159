package com.tencent.wework.contact.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of a forward's target picker: whether external groups are left out (null: the picker's default),
 * and what the confirm dialog appends to its text and to the target's name (text resource, suffix and its
 * colour). Travels in the picker's intent as "select_extra_key_forward_param".
 */
public class SelectFactoryConstant$ForwardParam implements Parcelable {
    public Boolean isFilterExternalGroup;
    public int textInfoSuffix;
    public String userNameSuffix;
    public int userNameSuffixColor;

    public SelectFactoryConstant$ForwardParam() {
    }

    protected SelectFactoryConstant$ForwardParam(Parcel in) {
        byte filter = in.readByte();
        isFilterExternalGroup = filter == 0 ? null : Boolean.valueOf(filter == 1);
        textInfoSuffix = in.readInt();
        userNameSuffix = in.readString();
        userNameSuffixColor = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(isFilterExternalGroup == null ? (byte) 0 : isFilterExternalGroup ? (byte) 1 : (byte) 2);
        dest.writeInt(textInfoSuffix);
        dest.writeString(userNameSuffix);
        dest.writeInt(userNameSuffixColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectFactoryConstant$ForwardParam> CREATOR = new Creator<SelectFactoryConstant$ForwardParam>() {
        @Override
        public SelectFactoryConstant$ForwardParam createFromParcel(Parcel in) {
            return new SelectFactoryConstant$ForwardParam(in);
        }

        @Override
        public SelectFactoryConstant$ForwardParam[] newArray(int size) {
            return new SelectFactoryConstant$ForwardParam[size];
        }
    };
}
