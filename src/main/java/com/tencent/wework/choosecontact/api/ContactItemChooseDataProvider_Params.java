package com.tencent.wework.choosecontact.api;

import com.tencent.wework.foundation.model.pb.WwCustomer;

import java.util.List;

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
}
