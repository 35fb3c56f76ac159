/*
 * Holds where a WeChat picture is fetched from in two sets, the original and the middle copy, and
 * passes them between components as a Parcelable. The short constructor builds the original-only
 * form, and the long one sets all ten fields. The parcel constructor and writeToParcel read and
 * write those fields in one shared order, and the two must stay in step.
 */
package com.tencent.wework.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a picture sent from WeChat is fetched: the original, and for pictures the middle-sized
 * copy, each with its url, size, md5, auth key and AES key. A video's preview picture has no
 * middle copy.
 */
public class WechatImageData implements Parcelable {
    public String orgUrl;
    public long orgSize;
    public byte[] orgMd5;
    public String orgAuthKey;
    public String orgAesKey;
    public String midUrl;
    public long midSize;
    public byte[] midMd5;
    public String midAuthKey;
    public String midAesKey;

    /**
     * Original only: the middle fields stay null and 0, so hasMiddlePicture answers false.
     */
    public WechatImageData(String orgUrl, long orgSize, byte[] orgMd5, String orgAuthKey, String orgAesKey) {
        this(orgUrl, orgSize, orgMd5, orgAuthKey, orgAesKey, null, 0L, null, null, null);
    }

    public WechatImageData(String orgUrl, long orgSize, byte[] orgMd5, String orgAuthKey, String orgAesKey,
                           String midUrl, long midSize, byte[] midMd5, String midAuthKey, String midAesKey) {
        this.orgUrl = orgUrl;
        this.orgSize = orgSize;
        this.orgMd5 = orgMd5;
        this.orgAuthKey = orgAuthKey;
        this.orgAesKey = orgAesKey;
        this.midUrl = midUrl;
        this.midSize = midSize;
        this.midMd5 = midMd5;
        this.midAuthKey = midAuthKey;
        this.midAesKey = midAesKey;
    }

    protected WechatImageData(Parcel in) {
        // Java evaluates these arguments left to right, so each read lines up with the matching
        // write in writeToParcel. Adding or moving a field means changing both places in the same
        // order.
        this(in.readString(), in.readLong(), in.createByteArray(), in.readString(), in.readString(),
                in.readString(), in.readLong(), in.createByteArray(), in.readString(), in.readString());
    }

    public static final Creator<WechatImageData> CREATOR = new Creator<WechatImageData>() {
        @Override
        public WechatImageData createFromParcel(Parcel in) {
            return new WechatImageData(in);
        }

        @Override
        public WechatImageData[] newArray(int size) {
            return new WechatImageData[size];
        }
    };

    public boolean hasMiddlePicture() {
        // A null middle url and an empty one both mean there is no middle copy.
        return midUrl != null && !midUrl.isEmpty();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orgUrl);
        dest.writeLong(orgSize);
        dest.writeByteArray(orgMd5);
        dest.writeString(orgAuthKey);
        dest.writeString(orgAesKey);
        dest.writeString(midUrl);
        dest.writeLong(midSize);
        dest.writeByteArray(midMd5);
        dest.writeString(midAuthKey);
        dest.writeString(midAesKey);
    }
}
