package com.tencent.wework.api.model;

import java.util.ArrayList;
import java.util.List;

/** A chat record: several conversation messages under one title. */
public class WWMediaMergedConvs extends WWMediaMessage {
    public String title;
    public int forwardType;
    public List<WWMediaConversation> messages = new ArrayList<>();

    @Override
    public int getType() {
        return TYPE_MERGED_CONVS;
    }

    @Override
    public boolean checkArgs() {
        if (!super.checkArgs() || messages == null || messages.isEmpty()) {
            return false;
        }
        for (WWMediaConversation conv : messages) {
            if (conv == null || !conv.checkArgs()) {
                return false;
            }
        }
        return true;
    }
}
