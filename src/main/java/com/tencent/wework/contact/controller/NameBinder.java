package com.tencent.wework.contact.controller;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.views.CommonListItemView;

/** The second line of a row found by its name: the detail the row has (position, number, mail). */
public class NameBinder extends CommonSelectAdapter.ItemBinder {
    public NameBinder(CommonSelectAdapter adapter) {
        adapter.super();
    }

    @Override
    protected void onBindSubText(ContactItem item, CommonListItemView view) {
        view.setDetailInfo(item.getDetailField());
    }
}
