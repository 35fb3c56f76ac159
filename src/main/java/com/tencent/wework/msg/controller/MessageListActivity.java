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
        container.setId(android.R.id.widget_frame);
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


    /** Opens the conversation of the local id from the screen (at its newest message). */
    public static void startByLocalId(android.app.Activity activity, long conversationId, boolean fromNotification) {
        openConversation(conversationId, 0L, true, null, fromNotification);
    }


    /** Opens the conversation (local id) at the message (local id; remote id for the log). */
    public static void startConversation(long conversationId, long messageId, long remoteId, boolean isRoot) {
        Logger3.info(TAG, "startConversation", conversationId, messageId, remoteId);
        openConversation(conversationId, messageId, isRoot, null, false);
    }

    // ---- the starters the message module's API (MsgApiImpl) hands on to ----

    /** Opens the conversation of the local id at the message (0: the newest), from the context (the top screen when null). */
    public static void launchById(Context context, long conversationId, long messageId, Message message, boolean fromNotification) {
        Logger3.info(TAG, "launchById", conversationId, messageId, "notification", fromNotification);
        WwUtil.startActivitySimple(context, getStartIntent(conversationId, messageId, false));
    }

    /** Opens the conversation at the message for the signed-in user only (a push for another account is dropped). */
    public static void launchByIdSimple(long loginUserId, long conversationId, long messageId, boolean fromNotification) {
        if (loginUserId != 0 && loginUserId != stubs.engine.EngineStore.get().getLong("account.vid", 0L)) {
            Logger3.info(TAG, "launchByIdSimple other account", loginUserId);
            return;
        }
        openConversation(conversationId, messageId, true, null, fromNotification);
    }

    /** Opens the conversation at the message, then runs the caller's follow-up for it. */
    public static void launchWithoutClearTop(long conversationId, long messageId, long fromType, boolean newSession,
                                             com.tencent.wework.msg.api.MessageListActivity_LocatePositionAction action) {
        openConversation(conversationId, messageId, !newSession, null, false);
        if (action != null) {
            action.onLocated(conversationId, messageId);
        }
    }

    public static void startByIdWithoutClearTopAndLocate(long conversationId, long messageId, long subId, boolean includeReference,
                                                         com.tencent.wework.msg.api.MessageListActivity_LocatePositionAction action) {
        launchWithoutClearTop(conversationId, messageId, subId, false, action);
    }

    /** Opens the conversation at the message a search found. */
    public static void startByIdWithoutClearTop(long conversationId, long messageId, long subId, int messageType, boolean fromSearch) {
        Logger3.info(TAG, "startByIdWithoutClearTop", conversationId, messageId, "search", fromSearch);
        WwUtil.startActivitySimple(getStartIntent(conversationId, messageId, false));
    }

    public static void startById(Context context, long conversationId, long messageId, Message message, boolean fromNotification,
                                 boolean fromSearch, boolean rollback, boolean protect, Integer messageType, Integer locateFlag) {
        launchById(context, conversationId, messageId, message, fromNotification);
    }

    public static void startById(Context context, long conversationId, long messageId, Message message, boolean fromNotification,
                                 boolean originalWindow, boolean reverse, boolean byOrder, boolean flag, Integer selfResource, Integer otherResource) {
        launchById(context, conversationId, messageId, message, fromNotification);
    }

    public static void startNotClearTop(long conversationId, int openType, boolean openKeyboard, boolean isFlash) {
        startByConversation(conversationId, openType, openKeyboard);
    }

    /**
     * Finds or makes the chat with the users and opens it; the callback (may be null) hears 0 and the
     * conversation's remote id, or 1 and "" when there is no other member to chat with.
     */
    private static com.tencent.weworklocal.foundation.model.Conversation openChat(Context context, User[] users, String name, boolean open, unnamed.ChatPickParam callback) {
        com.tencent.weworklocal.foundation.model.Conversation conv = ConversationManager.get().createConversationNow(users, name == null ? "" : name);
        if (conv != null && open) {
            launchByConversation(context, conv.getInfo().id, false);
        }
        if (callback != null) {
            callback.onResult(conv == null ? 1 : 0, conv == null ? "" : String.valueOf(conv.getInfo().remoteId));
        }
        return conv;
    }

    public static boolean launchByUsers(Context context, String name, User[] users, long fromType, unnamed.ConversationFilter filter, int forwardFromType) {
        com.tencent.weworklocal.foundation.model.Conversation conv = ConversationManager.get().createConversationNow(users, name == null ? "" : name);
        if (conv == null || (filter != null && !filter.accept(conv))) {
            return false;
        }
        launchByConversation(context, conv.getInfo().id, false);
        return true;
    }

    public static boolean launchByUserPicker(User user, unnamed.UserPickerParams params, boolean canJump, int forwardFromType) {
        return openChat(null, new User[]{user}, "", canJump, params == null ? null : params.callback) != null;
    }

    public static boolean startByUser(User user, unnamed.ConversationOptions options, boolean highlightAt, int openMode) {
        return startByUsers(new User[]{user}, options, openMode);
    }

    public static boolean startByUsers(User[] users, unnamed.ConversationOptions options, int openMode) {
        return openChat(null, users, options == null ? "" : options.name, true, options == null ? null : options.callback) != null;
    }

    public static boolean startByUser(User user, unnamed.ChatPickParam callback, boolean newChat, int type, boolean jump) {
        return openChat(null, new User[]{user}, "", jump, callback) != null;
    }

    public static boolean startByUser(String name, User[] users, long fromConversationId, unnamed.ChatPickParam callback, int type) {
        return openChat(null, users, name, true, callback) != null;
    }

    private static unnamed.ChatPickParam answer(unnamed.UserPickParam callback) {
        return callback == null ? null : callback::onResult;
    }

    public static boolean startByUser(User[] users, unnamed.UserPickParam callback, int type) {
        return openChat(null, users, "", true, answer(callback)) != null;
    }

    public static boolean startByUser(User[] users, String name, String from, unnamed.UserPickParam callback, int type) {
        return openChat(null, users, name, true, answer(callback)) != null;
    }

    public static boolean startByUser(Context context, String name, User[] users, long fromConversationId, unnamed.UserPickParam callback, int type) {
        return openChat(context, users, name, true, answer(callback)) != null;
    }

    public static void startFromUserSearch(User user, unnamed.SearchSource source, boolean highlight, int openMode) {
        openChat(null, new User[]{user}, "", true, null);
    }

    /** Makes the chat for a calendar event or meeting (named by its title) with the users and opens it. */
    public static boolean startWithCalendarOrMeeting(Context context, String title, String shoutText, User[] users, long fromConversationId,
                                                     byte[] shareMessage, int scene, conv_proto.ConvProto.RoomExtInfo roomExtInfo,
                                                     boolean forInviteRooms, unnamed.CalendarMeetingParam param, int inviteFrom) {
        return openChat(context, users, title, true, null) != null;
    }

    /** The intent that opens the conversation of the local id at the message (from a notification or a search result). */
    public static Intent getStartIntent(long conversationId, long messageId, boolean fromNotification, boolean fromSearch) {
        return getStartIntent(conversationId, messageId, false);
    }

    /** Opens the conversation at a message (the viewer's "locate in chat"). */
    public static void startAtMessage(long conversationId, long messageId, long remoteId, boolean isRoot) {
        openConversation(conversationId, messageId, isRoot, null, false);
    }

    public static void startAndLocate(long conversationId, long messageId, long remoteId, boolean isRoot) {
        startAtMessage(conversationId, messageId, remoteId, isRoot);
    }
    /**
     * The intent that opens the conversation of the local id at the message; the message and the flags say where it is
     * opened from (the chat screen opens the same way from everywhere).
     */
    public static Intent getStartIntent(long conversationId, long messageId, long subId, Message message, boolean fromNotification,
                                        boolean fromSearch, boolean flag, int scene, boolean flag2) {
        return getStartIntent(conversationId, messageId, false);
    }

    /**
     * A row's forward (request 102): the picked targets are confirmed on the forward dialog, which shows what is
     * forwarded, then the message goes to them with the text typed there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.tencent.wework.contact.api.IContactItem[] targets = unnamed.ContactChooseService.get().getSelectedResultFromIntent(data);
        if (requestCode != 102 || resultCode != RESULT_OK || targets == null) {
            return;
        }
        unnamed.MessageHelper.get().checkAndShowMsgForwardMultiConfirm(this, data, true, java.util.Arrays.asList(targets), "",
                false, false, (users, conversations) -> false, result -> {
                    if (result.resultCode == RESULT_OK) {
                        if (result.getResultText() != null) {
                            data.putExtra("select_extra_key_forward_input_text", com.google.protobuf.nano.MessageNano.toByteArray(result.getResultText()));
                        }
                        com.tencent.wework.msg.model.MessageManager.forwardMessages(this, data, null, false, -1);
                    }
                });
    }

    /** Opens the feedback group (the conversation list's first one); false when the account has none. */
    public static boolean startFeedback() {
        for (com.tencent.wework.msg.model.ConversationItem item : com.tencent.wework.msg.model.ConversationEngine.getInstance().getSortedConversationList()) {
            if (item.isFeedbackRoom()) {
                return WwUtil.startActivitySafely(getStartIntent(item.getLocalId()));
            }
        }
        return false;
    }

    /** Opens the chat of the conversation last opened. */
    public static void launch() {
        openConversation(com.tencent.wework.msg.model.ConversationEngine.getInstance().getCurrentConversationId(), 0, true, null, false);
    }
}
