package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.ConversationManager;
import unnamed.CreateConversationCallback;
import unnamed.Logger3;

/**
 * The chat screen: hosts the message list of one conversation (MessageListFragment), opened by the
 * conversation's local id, optionally at a message.
 */
public class MessageListActivity extends SuperActivity {
    private static final String TAG = "MessageListActivity";

    private FrameLayout container;

    /** The intent that opens the conversation of the local id. */
    public static Intent getStartIntent(long conversationId) {
        return getStartIntent(conversationId, 0L, false);
    }

    private static Intent getStartIntent(long conversationId, long locateMessageId, boolean openKeyboard) {
        return getStartIntent(MessageListActivity.class, conversationId, locateMessageId, openKeyboard);
    }

    /** Opens a conversation from the conversation list, at the message given (0: at the newest). */
    public static void openConversation(long conversationId, long messageId, boolean isRoot, Message message, boolean fromNotification) {
        Logger3.info(TAG, "openConversation", conversationId, messageId, "root", isRoot, "notification", fromNotification);
        WwUtil.startActivitySimple(getStartIntent(conversationId, messageId, false));
    }

    /** An app's conversation opens like any other. */
    public static void openAppConversation(long conversationId, long messageId, Message message, boolean fromNotification) {
        openConversation(conversationId, messageId, true, message, fromNotification);
    }

    public static void openConversationWithScene(long conversationId, long messageId, boolean isRoot, Message message, boolean fromNotification, int scene) {
        openConversation(conversationId, messageId, isRoot, message, fromNotification);
    }

    public static void openByLocalId(long conversationId, long messageId, Message message, boolean fromNotification, boolean isRoot) {
        openConversation(conversationId, messageId, isRoot, message, fromNotification);
    }

    public static void openByConversationId(long conversationId, long messageId, Message message, boolean fromNotification) {
        openConversation(conversationId, messageId, true, message, fromNotification);
    }

    /** Opens the conversation of the local id at its newest message. */
    public static void startById(long conversationId, boolean fromNotification) {
        openConversation(conversationId, 0L, true, null, fromNotification);
    }

    public static void startByConversation(long conversationId, boolean isFlash) {
        Logger3.info(TAG, "startByConversation", conversationId, "flash", isFlash);
        WwUtil.startActivitySimple(getStartIntent(conversationId, 0L, false));
    }

    /** Opens the conversation with the input field focused when openKeyboard is set. */
    public static void startByConversation(long conversationId, int openType, boolean openKeyboard) {
        Logger3.info(TAG, "startByConversation", conversationId, "openType", openType);
        WwUtil.startActivitySimple(getStartIntent(conversationId, 0L, openKeyboard));
    }

    /** Opens the conversation from the context (the top screen when null). */
    public static void launchByConversation(Context context, long conversationId, boolean showUnreadMessageCounts) {
        Logger3.info(TAG, "launchByConversation", conversationId, "showUnread", showUnreadMessageCounts);
        WwUtil.startActivitySimple(context, getStartIntent(conversationId, 0L, false));
    }

    /**
     * Makes a conversation with the users and opens it; the callback gets the engine's code (0 made)
     * and the new conversation's name.
     */
    public static void createConversation(final User[] users, final CreateConversationCallback callback, int scene, long[] applyIds, long[] denyIds) {
        ConversationManager.get().createConversation(users, (errorCode, conversation, errorMessage) -> {
            if (callback != null) {
                callback.onResult(errorCode, errorMessage);
            }
            if (errorCode == 0 && conversation != null) {
                startById(conversation.getInfo().id, false);
            }
        });
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
    }

    /** Starts a chat with the users (made when there is none) and opens it. */
    public static void startChatWithUsers(String title, User[] users, long fromConversationId, byte[] shareMessage, unnamed.ShareInfo shareInfo,
                                          int scene, long[] needApplyVids, long[] forbidVids) {
        ConversationManager.get().createConversation(users, title == null ? "" : title, (code, conversation, message) -> {
            if (code == 0 && conversation != null) {
                openConversation(conversation.getInfo().id, 0L, false, null, false);
            }
        });
    }

    /** The intent that opens the conversation in the chat screen of the class (a kind of chat with its own screen). */
    static Intent getStartIntent(Class<? extends MessageListActivity> screen, long conversationId, long locateMessageId, boolean openKeyboard) {
        Intent intent = new Intent(WwUtil.getTopContext(), screen);
        intent.putExtra(MessageListFragment.EXTRA_CONVERSATION_ID, conversationId);
        intent.putExtra(MessageListFragment.EXTRA_LOCATE_MESSAGE_ID, locateMessageId);
        intent.putExtra(MessageListFragment.EXTRA_OPEN_KEYBOARD, openKeyboard);
        return intent;
    }

    /** Shows the debug text of the conversations' message lists (the conversation list's debug menu). */
    public static void openDebugPage() {
        StringBuilder sb = new StringBuilder();
        for (com.tencent.wework.msg.model.ConversationItem item : com.tencent.wework.msg.model.ConversationEngine.getInstance().getConversationItems()) {
            sb.append(item).append("\n\n");
        }
        unnamed.ConfigManager2.getInstance().startDebugInfoActivity(WwUtil.getTopContext(), sb.toString());
    }

    /** Opens the conversation at the message (local id; remote id for the log). */
    public static void locateMessage(long conversationId, long messageId, long remoteId, boolean isRoot) {
        Logger3.info(TAG, "locateMessage", conversationId, messageId, remoteId);
        openConversation(conversationId, messageId, isRoot, null, false);
    }
}
