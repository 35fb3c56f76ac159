package com.tencent.wework.choosecontact.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.List;
import java.util.Set;

import unnamed.ChooseCallback;
import unnamed.ContactChooseItem;

/** What a contact chooser offers: its params, the items chosen before, the limit and who is told the result. */
public class ContactItemChooseDataProvider_Params {
    public CommonChooseParams chooseParams;
    public List<ContactChooseItem> selectedItems;
    public int maxSelectCount;
    /** The admin group whose scope the choice is made in (null: the whole corp). */
    public WwCustomer.ServiceGroupData scopeGroup;
    public boolean includeExternal;
    public ChooseCallback callback;
    /** Where the chooser was opened from (a ChooseScene id). */
    public int scene;
    /** Ids (members and departments) shown as chosen already. */
    public Set<Long> selectedIds;
    public boolean showDepartment;
    public boolean showExternal;
    public boolean showWxContact;
    /** Those chosen already can't be taken off. */
    public boolean disableSelected;
    public int entranceType;
    /** Which list the chooser indexes (an IndexDataType's ordinal). */
    public int indexDataType;
    /** The tip the chooser shows over its list; whether it offers groups, and the signed-in person. */
    public int tipRes;
    public boolean showGroups;
    public boolean showSelf;

    public enum IndexDataType {
        RecentContact
    }
}
