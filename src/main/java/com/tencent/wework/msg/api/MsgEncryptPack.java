package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The keys a protected file of a message is fetched with: its AES key, and for secret files the
 * encrypt key, random key and session id the server handed out.
 */
public class MsgEncryptPack implements Parcelable {
    public String mAesKey;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;

    public MsgEncryptPack() {
    }

    protected MsgEncryptPack(Parcel in) {
        mAesKey = in.readString();
        mEncryptKey = in.createByteArray();
        mRandomKey = in.createByteArray();
        mSessionId = in.createByteArray();
    }

    public static final Creator<MsgEncryptPack> CREATOR = new Creator<MsgEncryptPack>() {
        @Override
        public MsgEncryptPack createFromParcel(Parcel in) {
            return new MsgEncryptPack(in);
        }

        @Override
        public MsgEncryptPack[] newArray(int size) {
            return new MsgEncryptPack[size];
        }
    };

    /** Secret files carry an encrypt key; plain ones only the AES key. */
    public boolean isSecret() {
        return mEncryptKey != null && mEncryptKey.length > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAesKey);
        dest.writeByteArray(mEncryptKey);
        dest.writeByteArray(mRandomKey);
        dest.writeByteArray(mSessionId);
    }
}
