/*
 * Carries a customer tag group and its tags between screens as a Parcelable. Only the group id,
 * the group name and each tag's id, tag name, group name and label type cross the parcel. The
 * other group fields keep their defaults on the receiving side.
 */
package com.tencent.wework.customerservice.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A group of customer tags, handed between screens: its tags (id, name, group name, type). */
public class CustomerCorpTagGroupItem implements Parcelable {
    public ArrayList<CustomerTagItem> mTagItemList = new ArrayList<>();
    /** The group's own label record: id, name, creator, time, deleted flag (1), type, parent, business type, order. */
    public long mTagGroupId;
    public String mTagGroupName = "";
    public int mIsDeleted;
    public long mCreateCorpOrVid;
    public int mCreateTime;
    public int mLabelType;
    public long mParentGrpId;
    public int mBusinessType;
    public byte[] mOrder = new byte[0];

    public CustomerCorpTagGroupItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one must be
     * mirrored in the other.
     */
    protected CustomerCorpTagGroupItem(Parcel in) {
        mTagGroupId = in.readLong();
        mTagGroupName = in.readString();
        int n = in.readInt();
        for (int i = 0; i < n; i++) {
            // Java evaluates arguments left to right, which matches the write order: id, tag name,
            // group name, label type.
            mTagItemList.add(new CustomerTagItem(in.readLong(), in.readString(), in.readString(), in.readInt()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mTagGroupId);
        dest.writeString(mTagGroupName);
        // The count goes first so the reader knows how many tags follow; an empty list writes 0
        // and reads back empty.
        dest.writeInt(mTagItemList.size());
        for (CustomerTagItem tag : mTagItemList) {
            dest.writeLong(tag.id);
            dest.writeString(tag.mTagName);
            dest.writeString(tag.mGroupName);
            dest.writeInt(tag.mLabelType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomerCorpTagGroupItem> CREATOR = new Creator<CustomerCorpTagGroupItem>() {
        @Override
        public CustomerCorpTagGroupItem createFromParcel(Parcel in) {
            return new CustomerCorpTagGroupItem(in);
        }

        @Override
        public CustomerCorpTagGroupItem[] newArray(int size) {
            return new CustomerCorpTagGroupItem[size];
        }
    };
}
