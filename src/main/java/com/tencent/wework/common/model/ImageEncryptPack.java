package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The keys an image of a message is fetched and decrypted with, handed to the image pager per
 * picture: file id, encrypted size, AES key, md5 and the secret-file keys.
 */
public class ImageEncryptPack implements Parcelable {
    public String mKey;
    public long mFileEncryptSize;
    public byte[] mAeskey;
    public byte[] md5;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;

    public ImageEncryptPack() {
    }

    protected ImageEncryptPack(Parcel in) {
        mKey = in.readString();
        mFileEncryptSize = in.readLong();
        mAeskey = in.createByteArray();
        md5 = in.createByteArray();
        mEncryptKey = in.createByteArray();
        mRandomKey = in.createByteArray();
        mSessionId = in.createByteArray();
    }

    /** Fills the key fields left unset with empty values, so the pack travels whole. */
    public void autoComplete() {
        if (mKey == null) {
            mKey = "";
        }
        if (mAeskey == null) {
            mAeskey = new byte[0];
        }
        if (md5 == null) {
            md5 = new byte[0];
        }
        if (mEncryptKey == null) {
            mEncryptKey = new byte[0];
        }
        if (mRandomKey == null) {
            mRandomKey = new byte[0];
        }
        if (mSessionId == null) {
            mSessionId = new byte[0];
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mKey);
        dest.writeLong(mFileEncryptSize);
        dest.writeByteArray(mAeskey);
        dest.writeByteArray(md5);
        dest.writeByteArray(mEncryptKey);
        dest.writeByteArray(mRandomKey);
        dest.writeByteArray(mSessionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageEncryptPack> CREATOR = new Creator<ImageEncryptPack>() {
        @Override
        public ImageEncryptPack createFromParcel(Parcel in) {
            return new ImageEncryptPack(in);
        }

        @Override
        public ImageEncryptPack[] newArray(int size) {
            return new ImageEncryptPack[size];
        }
    };
}
