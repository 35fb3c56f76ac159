package com.tencent.wework.customerservice.api;

/** A customer tag: its id, name, group and type (1 corp tag, 2 personal, 3 rule tag). */
public class CustomerTagItem {
    public long mTagId;
    public String mTagName = "";
    public String mGroupName = "";
    public int mLabelType;

    public CustomerTagItem() {
    }

    public CustomerTagItem(long tagId, String tagName, String groupName, int labelType) {
        mTagId = tagId;
        mTagName = tagName;
        mGroupName = groupName;
        mLabelType = labelType;
    }
}
