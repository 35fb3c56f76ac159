package com.tencent.wework.msg.model;

import java.util.ArrayList;
import java.util.List;

/** The messages chosen to share with members added to a group (Kotlin callers: AddMemberShareMessageHelper.Companion). */
public class AddMemberShareMessageHelper {
    public static final Companion Companion = new Companion();

    private static final AddMemberShareMessageHelper INSTANCE = new AddMemberShareMessageHelper();

    private final List<MessageItem> selectedMessages = new ArrayList<>();

    public static final class Companion {
        public AddMemberShareMessageHelper getInstance() {
            return INSTANCE;
        }
    }

    public synchronized List<MessageItem> getSelectedMessages() {
        return new ArrayList<>(selectedMessages);
    }
}
