package com.tencent.wework.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names a resource to show: its type and its value (url, file id, ...), with a drawable to show
 * until it is loaded.
 */
public class ResourceKey extends ResourceBaseKey implements Parcelable {

    public int mType;
    public String mValue;
    public int mDefaultResId;

    public ResourceKey(int type, String value) {
        this.mType = type;
        this.mValue = value;
    }

    protected ResourceKey(Parcel in) {
        this.mType = in.readInt();
        this.mValue = in.readString();
        this.mDefaultResId = in.readInt();
        this.mVid = in.readLong();
        this.mCorpId = in.readLong();
        this.mPath = in.readString();
        this.mMessageType = in.readInt();
        this.mSize = in.readLong();
        this.mAesKey = in.createByteArray();
        this.mEncryptKey = in.createByteArray();
        this.mRandomKey = in.createByteArray();
        this.mSessionId = in.createByteArray();
        this.mMd5 = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mValue);
        dest.writeInt(mDefaultResId);
        dest.writeLong(mVid);
        dest.writeLong(mCorpId);
        dest.writeString(mPath);
        dest.writeInt(mMessageType);
        dest.writeLong(mSize);
        dest.writeByteArray(mAesKey);
        dest.writeByteArray(mEncryptKey);
        dest.writeByteArray(mRandomKey);
        dest.writeByteArray(mSessionId);
        dest.writeByteArray(mMd5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResourceKey> CREATOR = new Creator<ResourceKey>() {
        @Override
        public ResourceKey createFromParcel(Parcel in) {
            return new ResourceKey(in);
        }

        @Override
        public ResourceKey[] newArray(int size) {
            return new ResourceKey[size];
        }
    };

    /** A key to fill in field by field. */
    public ResourceKey() {
    }

    /** A key whose value is a text (a forward summary): kept as plain text. */
    public ResourceKey(int type, CharSequence value) {
        this(type, value == null ? null : value.toString());
    }

    /** The user a head key belongs to, and that user's corp. */
    public long mVid;
    public long mCorpId;
    /** A forwarded item's size and file keys (its content type and local file: ResourceBaseKey). */
    public long mSize;
    public byte[] mAesKey;
    public byte[] mEncryptKey;
    public byte[] mRandomKey;
    public byte[] mSessionId;
    public byte[] mMd5;

    /** A user's head key: the picture's url, the user and the user's corp. */
    public ResourceKey(int type, String value, long vid, long corpId) {
        this(type, value);
        this.mVid = vid;
        this.mCorpId = corpId;
    }

    /** The message a forward is built from (kept here, not parcelled). */
    public com.tencent.wework.msg.model.MessageItem mMessageItem;

    public ResourceKey(com.tencent.wework.msg.model.MessageItem item) {
        mMessageItem = item;
        if (item != null) {
            mType = item.getContentType();
            mSize = item.getFileSize();
        }
    }

    /** A mail's key of the type: its value is the sender's address ("" when the mail has no sender). */
    public ResourceKey(com.tencent.weworklocal.foundation.model.Mail mail, int type) {
        this(type, mail == null || mail.getInfo().from == null ? ""
                : unnamed.StringUtil2.bytesToString(mail.getInfo().from.address));
    }

    /** The media a picker was given to send: its content type, local file and size. */
    public ResourceKey(com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams.CommonMediaParam media) {
        if (media != null) {
            mType = media.messageType;
            mMessageType = media.messageType;
            mPath = media.path;
            mValue = media.path;
            mSize = media.size;
        }
    }
}
