package com.tencent.weworklocal.msg.api;

import android.content.Intent;

import com.tencent.wework.msg.model.MessageItem;

/** Marks a forward picker for a message of a conversation that spans deployments (ForwardIntentHelper is the one). */
public interface ICrossDeployUtil {
    void modifySelectIntentForMessageForward(long conversationId, MessageItem message, int contentType, Intent intent);
}
