/*
 * Holds one service group's customer tags as values set once in the constructor: the group id and
 * name, its tag group list, an edit flag and a label sort. Nothing is checked or copied, so the
 * list handed in is the same object that getTagGroupList returns, and a change to it by either
 * side shows through to the other.
 */
package com.tencent.wework.customerservice.api;

import com.tencent.wework.foundation.model.pb.UserLabelCgi;

import java.util.ArrayList;

/** A service group's customer tags: the group's id and name, its tag groups, whether it may be edited, and its sort. */
public class ServiceGroupCustomerTagGroupItem {
    private final long serviceGroupId;
    private final String groupName;
    private final ArrayList<CustomerCorpTagGroupItem> tagGroupList;
    private final boolean canEdit;
    private final UserLabelCgi.LabelSort labelSort;

    public ServiceGroupCustomerTagGroupItem(long serviceGroupId, String groupName, ArrayList<CustomerCorpTagGroupItem> tagGroupList,
                                            boolean canEdit, UserLabelCgi.LabelSort labelSort) {
        this.serviceGroupId = serviceGroupId;
        this.groupName = groupName;
        this.tagGroupList = tagGroupList;
        this.canEdit = canEdit;
        this.labelSort = labelSort;
    }

    public long getServiceGroupId() {
        return serviceGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<CustomerCorpTagGroupItem> getTagGroupList() {
        return tagGroupList;
    }

    public boolean getCanEdit() {
        return canEdit;
    }

    public UserLabelCgi.LabelSort getLabelSort() {
        return labelSort;
    }
}
