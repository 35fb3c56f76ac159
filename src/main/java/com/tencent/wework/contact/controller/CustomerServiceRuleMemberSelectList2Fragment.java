package com.tencent.wework.contact.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The picker page of a customer-service rule's members (its index starts at the first member row). */
public class CustomerServiceRuleMemberSelectList2Fragment extends CommonSelectFragment {
    public CustomerServiceRuleMemberSelectList2Fragment(SuperActivity activity) {
        super(activity);
    }

    @Override
    public CommonSelectFragment createNew() {
        return new CustomerServiceRuleMemberSelectList2Fragment(activity);
    }
}
