package com.tencent.wework.contact.controller;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.contact.api.IContactItem;

import java.util.ArrayList;
import java.util.List;

/** The corp directory screen; the contact lists ask it which members it has chosen. */
public class EnterpriseContactActivity extends SuperActivity {
    public final List<IContactItem> selectedContacts = new ArrayList<>();

    public boolean isContactSelected(IContactItem item) {
        return selectedContacts.contains(item);
    }
}
