package com.tencent.wework.contact.controller;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.views.CommonListItemView;

/** The second line of a member row found by search: the member's main department. */
public class DeptBinder extends CommonSelectAdapter.ItemBinder {
    public DeptBinder(CommonSelectAdapter adapter) {
        adapter.super();
    }

    @Override
    protected void onBindSubText(ContactItem item, CommonListItemView view) {
        view.setDetailInfo(item.getMainUnitName());
    }
}
