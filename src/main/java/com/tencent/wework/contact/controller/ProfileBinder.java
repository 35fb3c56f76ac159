package com.tencent.wework.contact.controller;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.contact.views.CommonListItemView;

/** The second line of a member row: the member's position, else the corp of an external member. */
public class ProfileBinder extends CommonSelectAdapter.ItemBinder {
    public ProfileBinder(CommonSelectAdapter adapter) {
        adapter.super();
    }

    @Override
    protected void onBindSubText(ContactItem item, CommonListItemView view) {
        CharSequence position = item.getSubtitle(true);
        view.setDetailInfo(position != null && position.length() > 0 ? position : item.getCorpTag());
    }
}
