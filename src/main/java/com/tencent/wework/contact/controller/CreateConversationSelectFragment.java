package com.tencent.wework.contact.controller;

import com.tencent.wework.common.controller.SuperActivity;

/** The picker page that starts a conversation with the picked members (external members are asked about first). */
public class CreateConversationSelectFragment extends CommonSelectFragment {
    public CreateConversationSelectFragment(SuperActivity activity) {
        super(activity);
    }

    @Override
    public CommonSelectFragment createNew() {
        return new CreateConversationSelectFragment(activity);
    }
}
