package com.tencent.wework.customerservice.api;

/** A customer tag: its id, name, group and type (1 corp tag, 2 personal, 3 rule tag). */
public class CustomerTagItem implements android.os.Parcelable {
    public long id;
    public String mTagName = "";
    public String mGroupName = "";
    public int mLabelType;
    /** The label's record as the engine keeps it: creator, time, deleted flag (1), parent group, business type, order. */
    public int mCreateTime;
    public long mCreateCorpOrVid;
    public int mIsDeleted;
    public long mParentGrpId;
    public int mBusinessType;
    public byte[] order = new byte[0];
    public long mServiceGrpId;
    /** The name of the group the tag came from. */
    public String mGroupLabelName;

    public CustomerTagItem() {
    }

    public CustomerTagItem(long tagId, String tagName, String groupName, int labelType) {
        id = tagId;
        mTagName = tagName;
        mGroupName = groupName;
        mLabelType = labelType;
    }

    /** A tag handed between the tag picker and the lists (the picker's result). */
    protected CustomerTagItem(android.os.Parcel in) {
        id = in.readLong();
        mTagName = in.readString();
        mGroupName = in.readString();
        mLabelType = in.readInt();
        mCreateTime = in.readInt();
        mCreateCorpOrVid = in.readLong();
        mIsDeleted = in.readInt();
        mParentGrpId = in.readLong();
        mBusinessType = in.readInt();
        order = in.createByteArray();
        mServiceGrpId = in.readLong();
        mGroupLabelName = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mTagName);
        dest.writeString(mGroupName);
        dest.writeInt(mLabelType);
        dest.writeInt(mCreateTime);
        dest.writeLong(mCreateCorpOrVid);
        dest.writeInt(mIsDeleted);
        dest.writeLong(mParentGrpId);
        dest.writeInt(mBusinessType);
        dest.writeByteArray(order);
        dest.writeLong(mServiceGrpId);
        dest.writeString(mGroupLabelName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerTagItem> CREATOR = new Creator<CustomerTagItem>() {
        @Override
        public CustomerTagItem createFromParcel(android.os.Parcel in) {
            return new CustomerTagItem(in);
        }

        @Override
        public CustomerTagItem[] newArray(int size) {
            return new CustomerTagItem[size];
        }
    };
}
