package com.tencent.wework.customerservice.api;

/** A customer tag: its id, name, group and type (1 corp tag, 2 personal, 3 rule tag). */
public class CustomerTagItem {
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
}
