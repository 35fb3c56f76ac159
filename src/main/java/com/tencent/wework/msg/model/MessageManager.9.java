package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.IAddMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import unnamed.AccountManager3;
import unnamed.ChatBriefHelper;
import unnamed.ContactInfo;
import unnamed.DialogHelper;
import unnamed.FeatureFlags2;
import unnamed.HistoryLoadCallback;
import unnamed.Logger3;
import unnamed.MessageDelegate;
import unnamed.Pair2;
import unnamed.SendOptions;
import unnamed.StringRes10;
import unnamed.ToastUtil;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";
    public HashMap<MessageID, Object> messageObjects;
    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;
    public HashMap<Long, List<MessageItem>> conversationMessageLists = null;
    public Message pendingMessage = null;
    /**
     * Latest time passed to setLastSendTime. Long.MIN_VALUE means none has been seen yet.
     */
    public long lastMarkTime = Long.MIN_VALUE;
    public SparseArray<MessageItem> itemCache = new SparseArray<>();
    public final int configValue;
    /**
     * Emoji listeners grouped by emoji url. They are weakly held, so a listener must be kept alive
     * elsewhere to receive notices.
     */
    public HashMap<String, ArrayList<WeakReference<EmojiCallback>>> listenersByKey;

    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String url, int current, int total);
    }

    /**
     * Writes the sender into the info and stores it back with setInfo. A null message or null info
     * returns the input unchanged.
     */
    public static Message withSender(long sender, Message message) {
        if (message != null && message.getInfo() != null) {
            WwMessage.Message messageInfo = message.getInfo();
            messageInfo.sender = sender;
            message.setInfo(messageInfo);
        }
        return message;
    }

    /**
     * An unknown id gives "". The self conversation uses a fixed string. A single chat prefers the
     * contact's display name over the item name, and the result is formatted with the login user
     * name.
     */
    public static String getConversationName(long conversationId) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return "";
        }
        String name = conversationItem.getName();
        String displayName;
        if (conversationItem.isSelfConversation()) {
            displayName = WwUtil.getString(StringRes10.conversationNameSelf);
        } else {
            if (conversationItem.isSingleChat()) {
                ContactInfo contact = ConversationEngine.getInstance().getContact(conversationItem.getRemoteId());
                if (contact != null) {
                    name = contact.getDisplayName(false, false);
                }
            }
            displayName = WwUtil.formatString(StringRes10.conversationNameFormat, name, AccountManager3.getInstance().getLoginUserName());
        }
        return displayName;
    }

    public static void updateImageCacheByUrl(Message message, String str) {
        // Returns quietly when the request info does not parse as a file message.
        WwRichmessage.FileMessage imageMessage = MessageItem.parseAsFileMessage(message.requestInfo());
        if (imageMessage == null) {
            return;
        }
        // Only key lengths and flag states are logged, never key bytes. A null key logs as 0.
        Logger3.info(TAG, "sendImageMessage updateImageCacheByUrl aesKeySize: ", imageMessage.aesKey == null ? 0 : imageMessage.aesKey.length, FeatureFlags2.isEnabled(), FeatureFlags2.isMessageEncrypted(message), FeatureFlags2.isMessageDecryptable(message), imageMessage.encryptKey == null ? 0 : imageMessage.encryptKey.length, imageMessage.randomKey == null ? 0 : imageMessage.randomKey.length, imageMessage.sessionId != null ? imageMessage.sessionId.length : 0);
        saveFileToCache(imageMessage, str);
    }

    /**
     * Returns the items that may be shown. A null list gives an empty list. Items that pass the
     * accessibility check, and items that are not new-user items, are always kept.
     */
    public final List<MessageItem> filterVisibleMessages(List<MessageItem> list, ConversationItem conversationItem) {
        List<MessageItem> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        if (!FeatureFlags2.isEnabled()) {
            // With the flag off, the caller's own list comes back rather than a new one, so
            // changes to the result reach the input.
            return list;
        }
        for (MessageItem next : list) {
            if (FeatureFlags2.isAccessible(next, conversationItem)) {
                result.add(next);
            } else if (next.isNewUserItem()) {
                switch (next.getContentType()) {
                    case 4:
                    case 36:
                        // A forward bundle is kept only when every forwarded child passes this
                        // same filter, checked recursively; one hidden child drops the whole
                        // bundle.
                        List<MessageItem> forwardItems = FeatureFlags2.toMessageItems(next.getForwardMessages(), next);
                        if (filterVisibleMessages(forwardItems, conversationItem).size() == forwardItems.size()) {
                            result.add(next);
                        }
                        break;
                    case 5:
                    case 17:
                    case 22:
                    case 23:
                    case 51:
                    case 103:
                        // Media types are kept only when a local copy exists, i.e. the first path
                        // returned is non-empty.
                        if (!StringUtil.isEmpty(getVideoLocalPaths(next.getVideoMessage(), next.getContentType())[0])) {
                            result.add(next);
                        }
                        break;
                    case 7:
                    case 8:
                    case 14:
                    case 15:
                    case 19:
                    case 20:
                    case 48:
                    case 49:
                    case 101:
                        if (!StringUtil.isEmpty(getFileMsgLocalPath(next.getFileContent(), next.getContentType(), false))) {
                            result.add(next);
                        }
                        break;
                    default:
                        result.add(next);
                        break;
                }
            } else {
                result.add(next);
            }
        }
        return result;
    }

    /**
     * Returns true once the message is queued. False means the meeting message could not be built
     * or the conversation is unknown.
     */
    public boolean sendMeetingMessage(Context context, int contentType, long conversationId, RTXReplaceProtocol.MeetingInfo meetingInfo) {
        RTXReplaceProtocol.WWMeetingMsg meetingMsg = buildMeetingMessage(meetingInfo);
        if (meetingMsg == null) {
            return false;
        }
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return false;
        }
        WwMessage.Message messageInfo = new WwMessage.Message();
        messageInfo.contentType = contentType;
        messageInfo.content = MessageNano.toByteArray(meetingMsg);
        Message newMessage = Message.NewMessage();
        newMessage.setInfo(messageInfo);
        sendMessageInContext(context, conversationItem.getConversation(), newMessage, null, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
            }

            @Override
            public void onResult(int errorCode, Conversation conversation, Message message) {
                if (errorCode == 0) {
                    // The resend report is counted only on error code 0.
                    SS.report(79505324, "invite_resend", 1);
                }
            }
        });
        return true;
    }

    /**
     * Matching goes through the equality of the probe item from obtainMessageItem. An empty or
     * missing list gives null.
     */
    public MessageItem findMessageItem(long conversationId, long localId, long remoteId, int subId) {
        List<MessageItem> messageList = getMessageList(conversationId);
        MessageItem messageItem = null;
        if (messageList != null && messageList.size() >= 1) {
            int indexOf = messageList.indexOf(obtainMessageItem(localId, remoteId, subId));
            if (indexOf < 0) {
                // Fall back to the parent item and pick the sub item from it
                int parentIndex = messageList.indexOf(obtainMessageItem(localId, remoteId, 0));
                if (parentIndex > -1) {
                    messageItem = messageList.get(parentIndex);
                    if ((messageItem instanceof MultipleMessageItem) && subId >= 0) {
                        MultipleMessageItem multipleMessageItem = (MultipleMessageItem) messageItem;
                        if (subId < multipleMessageItem.getMessageItemList().size()) {
                            messageItem = (MessageItem) multipleMessageItem.getMessageItemList().get(subId);
                        }
                    }
                }
                return messageItem;
            }
            return messageList.get(indexOf);
        }
        return null;
    }

    public List<MessageItem> getMessageList(long conversationId) {
        // conversationMessageLists must be set before this is called, because the field starts as
        // null.
        List<MessageItem> list = this.conversationMessageLists.get(Long.valueOf(conversationId));
        if (list == null) {
            return new ArrayList<>();
        }
        // A read-only view: callers that add or remove items get UnsupportedOperationException. An
        // unknown id gives a fresh empty list that is not stored in the map.
        return Collections.unmodifiableList(list);
    }

    public void notifyEmojiDownloaded(EmojiInfo emojiInfo) {
        if (emojiInfo != null && !StringUtil.isEmpty(emojiInfo.getEmoUrl())) {
            HashMap<String, ArrayList<WeakReference<EmojiCallback>>> hashMap = this.listenersByKey;
            if (hashMap == null) {
                return;
            }
            if (hashMap.get(emojiInfo.getEmoUrl()) == null) {
                return;
            }
            ArrayList<WeakReference<EmojiCallback>> arrayList = this.listenersByKey.get(emojiInfo.getEmoUrl());
            if (arrayList.size() > 0) {
                Iterator<WeakReference<EmojiCallback>> it = arrayList.iterator();
                while (it.hasNext()) {
                    WeakReference<EmojiCallback> next = it.next();
                    // Listeners that have been collected are skipped.
                    if (!(next == null || next.get() == null)) {
                        next.get().onEmojiLoaded(emojiInfo);
                    }
                }
            }
            // Listeners are one-shot: after the loaded notice the url's entry is dropped, and
            // later downloads need re-registration.
            this.listenersByKey.remove(emojiInfo.getEmoUrl());
        }
    }

    /**
     * The listener entry stays in place, since progress may repeat until the download finishes.
     */
    public void notifyEmojiProgress(String url, int current, int total, EmojiCallback emojiCallback) {
        if (!StringUtil.isEmpty(url)) {
            HashMap<String, ArrayList<WeakReference<EmojiCallback>>> hashMap = this.listenersByKey;
            if (hashMap != null) {
                if (hashMap.get(url) == null) {
                    return;
                }
                ArrayList<WeakReference<EmojiCallback>> arrayList = this.listenersByKey.get(url);
                if (arrayList.size() > 0) {
                    for (WeakReference<EmojiCallback> weakReference : arrayList) {
                        // The callback that reports the progress is skipped so it does not get its
                        // own update back. Cleared references are skipped too.
                        if (!(weakReference == null || weakReference.get() == null || emojiCallback == weakReference.get())) {
                            weakReference.get().onEmojiProgress(url, current, total);
                        }
                    }
                }
            }
        }
    }

    public final void notifyMessageForward(long conversationId, int count) {
        WwUtil.getEventCenter().publish("topic_message_list_message_forward", 107, count, 0, conversationId);
    }

    public void setLastSendTime(long time) {
        // Only moves forward. Starting from Long.MIN_VALUE, the first call with any larger time
        // publishes event 112.
        if (time > this.lastMarkTime) {
            Logger3.info(TAG, "notifyMessageSendWithReceiptionEntry");
            this.lastMarkTime = time;
            WwUtil.getEventCenter().publish("topic_message_list_update", 112, 0, 0, null);
        }
    }

    public final boolean forwardMessagesWithConfirm(final Activity activity, List<MessageItem> list, ConversationItem conversationItem, IContactItem contactItem, boolean forwarded, final long extraId, final SendOptions sendOptions) {
        boolean sent;
        // Reads the first element, so the list must not be empty.
        boolean isEncryptMessage = list.get(0).isEncryptMessage();
        final List<MessageItem> visibleMessages = getInstance().filterVisibleMessages(list, conversationItem);
        if (visibleMessages.size() == list.size()) {
            boolean result = forwarded;
            for (MessageItem messageItem : list) {
                // The forward call comes before the || so every item is attempted. The result is
                // true if forwarded was already true or any single forward succeeded.
                if (getInstance().forwardItemToConversation(activity, contactItem.getItemId(), messageItem, extraId, sendOptions) || result) {
                    sent = true;
                } else {
                    sent = false;
                }
                result = sent;
            }
            return result;
        }
        final long itemId = contactItem.getItemId();
        DialogHelper.showConfirmDialog(activity, null, WwUtil.getString(isEncryptMessage ? StringRes10.forwardEncryptedTitle : StringRes10.forwardTitle), WwUtil.getString(visibleMessages.size() > 0 ? StringRes10.forwardPartialTip : StringRes10.forwardNoneTip), visibleMessages.size() > 0 ? WwUtil.getString(StringRes10.forwardContinue) : null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // -1 is DialogInterface.BUTTON_POSITIVE. When nothing is visible the positive
                // button text is null, so the dialog shows only the tip.
                if (which == -1 && visibleMessages.size() > 0) {
                    for (MessageItem messageItem : visibleMessages) {
                        MessageManager.getInstance().forwardItemToConversation(activity, itemId, messageItem, extraId, sendOptions);
                    }
                }
            }
        });
        // On the partial path forwarding happens later, on confirm, so the caller's flag comes
        // back unchanged.
        return forwarded;
    }

    public final void notifyMessageResend(long conversationLocalId, long localId, int subId) {
        MessageID messageID = new MessageID();
        messageID.setConversationLocalId(conversationLocalId);
        messageID.setLocalId(localId);
        messageID.setSubId(subId);
        notifyResend(messageID);
    }

    public final boolean sendEmotionMessage(long conversationId, WwRichmessage.EmotionMessage emotionMessage, int flag, SendOptions sendOptions, ISendMessageCallback sendMessageCallback) {
        if (emotionMessage == null) {
            return false;
        }
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger3.error(TAG, "sendMessage", "conversation is nul");
            return false;
        }
        WwMessage.Message message = new WwMessage.Message();
        // Content type 29 carries the emotion payload. The caller's flag bits are ORed into the
        // default flag.
        message.contentType = 29;
        message.content = MessageNano.toByteArray(emotionMessage);
        message.flag |= flag;
        Message newMessage = Message.NewMessage();
        newMessage.setInfo(message);
        sendMessageWithOptions(conversationItem.getConversation(), newMessage, sendOptions, sendMessageCallback);
        return true;
    }

    public final Map<ConversationID, Pair2<Conversation, List<Message>>> getConversationMessageMap() {
        // Created lazily. Callers get a read-only view, so changes go through this class.
        if (this.conversationMessages == null) {
            this.conversationMessages = new HashMap<>();
        }
        return Collections.unmodifiableMap(this.conversationMessages);
    }

    public final void notifyResend(MessageID messageID) {
        Logger3.info(TAG, "notifyResend", messageID);
        if (messageID != null) {
            WwUtil.getEventCenter().publish("topic_message_list_update", 110, 0, 0, messageID);
        }
    }

    public final boolean sendFileMessage(long conversationId, WwRichmessage.FileMessage fileMessage, int contentType, int flag, SendOptions sendOptions, ISendMessageCallback sendMessageCallback) {
        if (fileMessage == null) {
            Logger3.error(TAG, "sendMessage", "arg is nul");
            return false;
        }
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger3.error(TAG, "sendMessage", "conversation is nul");
            return false;
        }
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = contentType;
        message.content = MessageNano.toByteArray(fileMessage);
        message.flag |= flag;
        Message newMessage = Message.NewMessage();
        newMessage.setInfo(message);
        sendMessageWithOptions(conversationItem.getConversation(), newMessage, sendOptions, sendMessageCallback);
        return true;
    }

    public void clearCache() {
        HashMap<Long, List<MessageItem>> hashMap = this.conversationMessageLists;
        if (hashMap != null) {
            hashMap.clear();
        }
        this.pendingMessage = null;
        ConversationEngine.getInstance().setActiveConversationId(0L);
        // The pending message is cleared both here and through setPendingMessage. The active
        // conversation id is reset to 0 just before this.
        setPendingMessage(null, null);
        this.itemCache.clear();
        Logger3.info(TAG, "clearCache");
    }

    /**
     * Returns true once the clear request is issued. The result arrives through the callback.
     */
    public boolean clearConversationMessages(Context context, ConversationItem conversationItem, final ICommonResultCallback commonResultCallback) {
        if (conversationItem == null || conversationItem.getConversation() == null) {
            Logger3.info(TAG, "clearConversationMessage", "arg is null");
            return false;
        }
        long remoteId = conversationItem.getRemoteId();
        final LocalJNI.ConversationKey conversationKey = new LocalJNI.ConversationKey();
        conversationKey.remoteId = remoteId;
        conversationKey.type = conversationItem.getConversationType();
        Logger3.info(TAG, "clearConversationMessage", "conversationItem.getID", conversationItem.getID());
        getConversationService2().ClearConvMsgs(conversationItem.getConversation(), new ICommonResultCallback() {
            @Override
            public void onResult(final int errorCode) {
                Logger3.info(getTag(), "clearConversationMessage", "onResult", "errorCode1", Integer.valueOf(errorCode));
                // Also remove the collected files that belong to this conversation
                ChatBriefHelper.getService().GetMyFileDataNextList2(conversationKey, 0, 0L, 32767, new ICollectionGetMyFileListCallack() {
                    @Override
                    public void onResult(int resultCode, int flag, long position, byte[] data) {
                        WwCollection.WWCollectionItemList itemList = null;
                        try {
                            itemList = WwCollection.WWCollectionItemList.parseFrom(data);
                        } catch (Throwable th) {
                            Logger3.error(getTag(), "clearConversationMessage", "onResult", th);
                        }
                        if (itemList != null && !WwUtil.isEmptyArray(itemList.collectionItemList)) {
                            // A set, so duplicate local ids are deleted once.
                            HashSet<Integer> localIdSet = new HashSet<>();
                            for (WwCollection.WWCollectionItem collectionItem : itemList.collectionItemList) {
                                localIdSet.add(collectionItem.localId);
                            }
                            Logger3.error(getTag(), "clearConversationMessage", "onResult", "localIdSet", localIdSet);
                            ChatBriefHelper.getService().DeleteMyFileCollection(WwUtil.toIntArray(localIdSet));
                        }
                        if (commonResultCallback != null) {
                            // Reports the clear's error code, not the outcome of the file
                            // deletion. It still runs when parsing fails or nothing is found.
                            commonResultCallback.onResult(errorCode);
                        }
                    }
                }, 1073741823);
            }
        });
        return true;
    }

    public final boolean sendVideoMessage(long conversationId, WwRichmessage.VideoMessage videoMessage, ISendMessageCallback sendMessageCallback) {
        if (videoMessage == null) {
            Logger3.error(TAG, "sendMessage", "arg is nul");
            return false;
        }
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger3.error(TAG, "sendMessage", "conversation is nul");
            return false;
        }
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = 5;
        message.content = MessageNano.toByteArray(videoMessage);
        Message newMessage = Message.NewMessage();
        newMessage.setInfo(message);
        sendMessage(conversationItem.getConversation(), newMessage, sendMessageCallback);
        return true;
    }

    public void addMessageAlert(Conversation conversation, Message message, long time, WwRichmessageBase.RichMessage richMessage, final IAddMessageAlertCallback addMessageAlertCallback) {
        String str;
        Date date = new Date(time);
        if (richMessage == null) {
            str = "";
        } else {
            str = new String(MessageNano.toByteArray(richMessage));
        }
        Logger3.info(TAG, "AddClock", conversation, message, Long.valueOf(time));
        getConversationService2().AddMessageAlert(conversation, message, date, str, new IAddMessageAlertCallback() {
            @Override
            public void onResult(int errorCode) {
                Logger3.info(getTag(), "AddClock", "onResult", "errorCode", Integer.valueOf(errorCode));
                // Error 700 shows a failure toast. The caller's callback still runs with the same
                // code.
                if (errorCode == 700) {
                    ToastUtil.show(StringRes10.addAlertFailed);
                }
                if (addMessageAlertCallback != null) {
                    addMessageAlertCallback.onResult(errorCode);
                }
            }
        });
    }

    public boolean forwardMessageItem(Activity activity, long targetId, long localId, long remoteId, int subId, long extraId, SendOptions sendOptions) {
        return forwardItemToConversation(activity, targetId, getMessageItemBySub(localId, remoteId, subId), extraId, sendOptions);
    }

    public final CharSequence getTextFromRichMessage(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        WwRichmessage.TextMessage textMessage = null;
        WwRichmessageBase.RichMessage richMessage = null;
        try {
            richMessage = WwRichmessageBase.RichMessage.parseFrom(bytes);
        } catch (Throwable ignored) {
        }
        if (richMessage == null) {
            return "";
        }
        // Only the first entry of the rich message is read. A parse failure at either level gives
        // an empty string.
        WwRichmessageBase.Message message = richMessage.messages[0];
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try {
            textMessage = WwRichmessage.TextMessage.parseFrom(message.data);
        } catch (Exception ignored) {
        }
        if (textMessage == null) {
            return "";
        }
        spannableStringBuilder.append(StringUtil.formatText(textMessage.content, false));
        return spannableStringBuilder;
    }

    public final boolean sendFileMessageWithExtension(Context context, long conversationId, WwRichmessage.FileMessage fileMessage, int contentType, SendOptions sendOptions, ISendMessageCallback sendMessageCallback) {
        if (fileMessage == null) {
            Logger3.error(TAG, "sendMessage", "arg is nul");
            return false;
        }
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            Logger3.error(TAG, "sendMessage", "conversation is nul");
            return false;
        }
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = contentType;
        if (sendOptions != null) {
            WwRichmessage.MailCardExtension mailCardExtension = sendOptions.mailCardExtension;
            if (mailCardExtension != null) {
                // The extension must be attached before serialization, because content holds a
                // byte snapshot taken on the next line.
                fileMessage.setExtension(WwRichmessage.mailCard, mailCardExtension);
            }
        }
        message.content = MessageNano.toByteArray(fileMessage);
        Message newMessage = Message.NewMessage();
        newMessage.setInfo(message);
        sendMessageInContext(context, conversationItem.getConversation(), newMessage, sendOptions, sendMessageCallback);
        Logger3.warn(TAG, "sendMessage", Integer.valueOf(contentType), Long.valueOf(conversationId), Long.valueOf(conversationItem.getRemoteId()));
        return true;
    }

    public void cancelMessageAlert(Message message, final ICancelMessageAlertCallback cancelMessageAlertCallback) {
        Logger3.info(TAG, "CancelMessageAlert", message);
        getConversationService2().CancelMessageAlert(message, message.getInfo().conversationId, new ICancelMessageAlertCallback() {
            @Override
            public void onResult(int errorCode) {
                Logger3.info(getTag(), "CancelMessageAlert", "onResult", "errorCode", Integer.valueOf(errorCode));
                // Error 700 shows a failure toast before the caller's callback runs.
                if (errorCode == 700) {
                    ToastUtil.show(StringRes10.cancelAlertFailed);
                }
                if (cancelMessageAlertCallback != null) {
                    cancelMessageAlertCallback.onResult(errorCode);
                }
            }
        });
    }

    public void removeMessages(long conversationId, Collection<Long> collection) {
        Logger3.info(TAG, "clearMessage", Long.valueOf(conversationId), collection);
        if (!WwUtil.isEmptyCollection(collection)) {
            List<MessageItem> list = this.conversationMessageLists.get(Long.valueOf(conversationId));
            if (!WwUtil.isEmptyCollection(list)) {
                Iterator<MessageItem> it = list.iterator();
                while (it.hasNext()) {
                    // Items are matched by getId and removed in place from the cached list.
                    if (collection.contains(it.next().getId())) {
                        it.remove();
                    }
                }
                // Event 100 is published only when the conversation had cached items.
                WwUtil.getEventCenter().publish("topic_message_list_update", 100, 0, 0, Long.valueOf(conversationId));
            }
        }
    }

    public void clearMessageList(long conversationId) {
        // Drops the cached list without publishing an update event.
        this.conversationMessageLists.remove(Long.valueOf(conversationId));
        Logger3.info(TAG, "clearMessageList conversationId: ", Long.valueOf(conversationId));
    }

    /**
     * Returns true once the copy is handed to sendMessage, not on delivery. The result callback
     * only logs.
     */
    public boolean sendMessageWithReceiption(Conversation conversation, Message message, boolean withReceipt) {
        boolean sent = false;
        if (conversation != null && message != null && message.getInfo() != null) {
            Message newMessage = Message.NewMessage();
            WwMessage.Message message2 = new WwMessage.Message();
            // seq and remoteId are zeroed so the copy goes out as a new message rather than
            // referring to the original.
            message2.seq = 0;
            message2.remoteId = 0;
            message2.contentType = message.getInfo().contentType;
            message2.content = message.getInfo().content;
            message2.extraContent = message.getInfo().extraContent;
            int flag = message.getInfo().flag;
            // Bit 2 is always set and 0x4000 only when a receipt is wanted. For example, an
            // original flag of 0x1 with withReceipt becomes 0x4003, and without it 0x3.
            message2.flag = (withReceipt ? flag | 0x4000 : flag) | 2;
            newMessage.setInfo(message2);
            sendMessage(conversation, newMessage, new ISendMessageCallback() {
                @Override
                public void onProgress(Message message, long current, long total) {
                }

                @Override
                public void onResult(int errorCode, Conversation conversation, Message message) {
                    Logger3.info(getTag(), "sendMessageWithReceiption", "onResult", Integer.valueOf(errorCode), "conversationId", ConversationItem.getConversationId(conversation), "lastMessageId", MessageItem.getMessageType(conversation.getInfo().lastMessage), MessageItem.getMessageRemoteId(conversation.getInfo().lastMessage), "newMessageId", MessageItem.getMessageType(message), MessageItem.getMessageRemoteId(message));
                }
            });
            sent = true;
        }
        return sent;
    }

    public void preRequestFileMessageList(long conversationId, Message message, final int count, boolean flag, final HistoryLoadCallback loadCallback) {
        final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        Logger3.info(TAG, "preRequestFileMessageList", Long.valueOf(conversationId));
        if (conversationItem != null) {
            // The conversation is marked active before the history request is made.
            ConversationEngine.getInstance().setActiveConversationId(conversationId);
            getConversationService2().GetHistoryMessage(conversationItem.getConversation(), message, count, true, new IGetHistoryMessageCallback() {
                @Override
                public void onResult(int errorCode, Message[] messageArr) {
                    Logger3.info(getTag(), "preRequestFileMessageList", "onResult", Integer.valueOf(errorCode), Integer.valueOf(messageArr == null ? 0 : messageArr.length));
                    ToastUtil.logError("File req errorCode: " + errorCode + " lenth: " + (messageArr == null ? 0 : messageArr.length), 0);
                    // File data is updated before paging state is reported, including when the
                    // array is null.
                    MessageManager.this.updateFileData(conversationItem.getId(), conversationItem.getConversationType(), messageArr);
                    Message lastMessage = null;
                    if (messageArr != null && messageArr.length > 0) {
                        // The last returned message is handed back as the cursor for the next
                        // page.
                        lastMessage = messageArr[messageArr.length - 1];
                    }
                    // A full page means more messages may follow
                    boolean hasMore = true;
                    if (messageArr == null || messageArr.length < count) {
                        hasMore = false;
                    }
                    // Error 16 ends paging whatever the page size.
                    if (errorCode == 16) {
                        hasMore = false;
                    }
                    if (loadCallback != null) {
                        loadCallback.onLoaded(lastMessage, hasMore, null);
                    }
                }
            });
        }
    }

}
