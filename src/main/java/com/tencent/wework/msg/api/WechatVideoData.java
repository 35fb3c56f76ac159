/*
 * Carries where a WeChat video is fetched from (its preview picture, md5 and auth key) across
 * components as a Parcelable, writing and reading its three fields in one fixed order.
 */
package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Where a video sent from WeChat is fetched: its preview picture, md5 and auth key. */
public class WechatVideoData implements Parcelable {
    public WechatImageData previewImage;
    public byte[] md5;
    public String authKey;

    public WechatVideoData(WechatImageData previewImage, byte[] md5, String authKey) {
        this.previewImage = previewImage;
        this.md5 = md5;
        this.authKey = authKey;
    }

    protected WechatVideoData(Parcel in) {
        // The preview is read with WechatImageData's class loader so the nested Parcelable can be
        // rebuilt. The argument order must match writeToParcel.
        this(in.readParcelable(WechatImageData.class.getClassLoader()), in.createByteArray(), in.readString());
    }

    public static final Creator<WechatVideoData> CREATOR = new Creator<WechatVideoData>() {
        @Override
        public WechatVideoData createFromParcel(Parcel in) {
            return new WechatVideoData(in);
        }

        @Override
        public WechatVideoData[] newArray(int size) {
            return new WechatVideoData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, and it accepts a null preview.
        dest.writeParcelable(previewImage, flags);
        dest.writeByteArray(md5);
        dest.writeString(authKey);
    }
}
