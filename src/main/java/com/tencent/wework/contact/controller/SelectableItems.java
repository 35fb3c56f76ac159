package com.tencent.wework.contact.controller;

import com.tencent.wework.contact.model.ContactItem;

import java.util.List;

/** A list whose rows can be picked: what is picked. */
public interface SelectableItems {
    List<ContactItem> getSelectedItems();
}
