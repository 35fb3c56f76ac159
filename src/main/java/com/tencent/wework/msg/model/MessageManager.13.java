package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.ModelConverterUtilExtensionsKt;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import unnamed.ChatBriefHelper;
import unnamed.ColorRes10;
import unnamed.ContactNavigator;
import unnamed.CorpManager;
import unnamed.CrashReporter;
import unnamed.EmotionCollectionManager;
import unnamed.ExpressionConfig;
import unnamed.FeatureFlags2;
import unnamed.Logger3;
import unnamed.MessageApplyService;
import unnamed.MessageDelegate;
import unnamed.MessageListCallback;
import unnamed.NetworkStateManager;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginCallbackDefaults;
import unnamed.SaasLoginManager;
import unnamed.SendOptions;
import unnamed.StatisticsReporter;
import unnamed.StringRes10;
import unnamed.ToastUtil;

/**
 * Sends chat messages of many kinds and keeps, per conversation, a list of MessageItems sorted by
 * itemSelector.
 */
@SuppressLint({"NewApi"})
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";
    public static String defaultTitle2 = WwUtil.getStringRes(StringRes10.defaultTitle);
    @SuppressWarnings("FieldCanBeLocal")
    public final String[] configPackages = {"com.wework.config"};
    public HashMap<String, ArrayList<WeakReference<EmojiCallback>>> listenersByKey;
    public SparseArray<MessageItem> itemCache = new SparseArray<>();
    public HashMap<Long, List<MessageItem>> conversationMessageLists = null;
    public long lastMarkTime = Long.MIN_VALUE;
    public MessageBaseItem.DisplaySeqComparator itemSelector = null;
    // Anchor for list loads. onMessageListResult updates it and hands it to the callback as the
    // oldest message.
    public Message pendingMessage = null;
    public final int sendType;

    // Takes one page of messages for a conversation, moves the pendingMessage anchor, refreshes
    // the cache and reports the anchor to the callback. A null conversation makes the whole call a
    // no-op, and the callback is not invoked.
    public final void onMessageListResult(final ConversationItem conversation, int aIsInitialSync, int errorCode, Message[] messages, MessageListCallback callback, Object callbackData, long aStartSeq, long aEndSeq) {
        if (conversation != null) {
            Message srcMessage = this.pendingMessage;
            boolean found = false;
            // A positive start or end sequence marks a search around a given message rather than a
            // plain page load.
            boolean isSearch = (aStartSeq > 0 || aEndSeq > 0);
            Message oldestMsg = null;
            if (!WwUtil.isEmptyArray(messages)) {
                if (isSearch) {
                    int length = messages.length;
                    int i = 0;
                    // Linear scan for a result with the same message id as the current anchor.
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if (MessageItem.getMessageId(messages[i]) == MessageItem.getMessageId(this.pendingMessage)) {
                            found = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    // Moves the anchor to the first result only if the old anchor came back in
                    // this page or there was none yet. A search page that does not contain it
                    // leaves the anchor where it was.
                    if (found || this.pendingMessage == null) {
                        this.pendingMessage = messages[0];
                    }
                } else {
                    // A plain load anchors on the last element of the page.
                    this.pendingMessage = messages[messages.length - 1];
                }
                // Stays null when the page is empty, so the callback then receives null.
                oldestMsg = this.pendingMessage;
            }
            Logger3.info(TAG, "requestMessageList doOnResult isSearch: ", Boolean.valueOf(isSearch), " exist: ", Boolean.valueOf(found), " localConversatioId: ", conversation.getId(), " remoteConversationId: ", conversation.getRemoteId(), " errorCode: ", Integer.valueOf(errorCode), " resultMesSize: ", Integer.valueOf(WwUtil.getArraySize(messages)), " searchMsgLocalId: ", Long.valueOf(aStartSeq), "searchMsgRemoteId", Long.valueOf(aEndSeq), " mLastMessageId: ", this.pendingMessage, " srcLastMessage: ", srcMessage, isSearch ? "" : Arrays.toString(messages));
            // Codes 0 and 16 count as non-failures here. Any other code shows the load-failed
            // toast, but the page is still cached.
            if (!(errorCode == 0 || 16 == errorCode)) {
                ToastUtil.showResourceToast(StringRes10.loadMessageFailed);
            }
            ToastUtil.logError("msg req errorCode: " + errorCode + " lenth: " + WwUtil.getArraySize(messages) + " isSearch: " + isSearch + " srcLastMessage: " + MessageID.getMessageID(srcMessage) + " mLastMessage: " + MessageID.getMessageID(this.pendingMessage), 1);
            boolean isCacheFailUpdate = updateMessageCache(conversation.getId(), conversation.getConversationType(), messages);
            // updateMessageCache returns false only for a null or empty page, and then it has
            // posted no list-update event itself. So one is posted here when the conversation
            // still has unread messages.
            if (!isCacheFailUpdate && hasUnread(conversation.getId())) {
                WwUtil.getSingletonHelper().postEvent("topic_message_list_update", 100, 0, 0, conversation.getLocalId());
            }
            if (callback != null) {
                // The flag is false only for a plain load that ended with code 16. Every search
                // reports true.
                callback.onMessageListLoaded(oldestMsg, isSearch || 16 != errorCode, callbackData);
            }
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean sendEmojiMessage(long aLocalConversationId, EmojiInfo emoji) {
        WwRichmessage.EmotionMessage fm = EmotionCollectionManager.buildEmotionMessage(emoji);
        SendOptions options = new SendOptions();
        options.filePath = emoji.getFullFormatedPath();
        return sendEmotionMessage(aLocalConversationId, fm, 0, options, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long currentProgress, long maxProgress) {
            }

            @Override
            public void onResult(int errorCode, Conversation conversation, Message message) {
                Logger3.info(MessageManager.getTag(), "sendDynamicEmojiMessage", Integer.valueOf(errorCode));
            }
        });
    }

    public final void loadNewerMessages(ConversationItem conversation, long startSeq, long endSeq, int category, MessageListCallback callback, Object callbackData) {
        getConversationService2().GetNewerMessageListByMsg(conversation.getConversation(), startSeq, endSeq, new NewerMessageListCallback(this, conversation, category, callback, callbackData, startSeq, endSeq));
    }

    // Builds "hint + link + suffix" for a hint type and makes only the link part clickable. Types
    // 1095, 1096 and unknown types give empty text.
    public SpannableStringBuilder buildHintSpannable(final Context ctx, int hintType, final long vid) {
        String strContact;
        String strToChat;
        String strSuffix;
        switch (hintType) {
            case 1090:
                strContact = WwUtil.getStringRes(StringRes10.favoriteHint);
                strSuffix = WwUtil.getStringRes(StringRes10.favoriteHintSuffix);
                strToChat = WwUtil.getStringRes(StringRes10.favoriteListLink);
                break;
            case 1091:
                strContact = WwUtil.getStringRes(StringRes10.favoriteListHint);
                strToChat = WwUtil.getStringRes(StringRes10.favoriteListLink);
                strSuffix = "";
                break;
            case 1092:
                strContact = WwUtil.getStringRes(StringRes10.applyChatHint);
                strToChat = WwUtil.getStringRes(StringRes10.applyChatLink);
                strSuffix = "";
                break;
            case 1093:
                strContact = WwUtil.getStringRes(StringRes10.applyChatAgainHint);
                strToChat = WwUtil.getStringRes(StringRes10.applyChatLink);
                strSuffix = "";
                break;
            case 1094:
                strContact = WwUtil.getStringRes(StringRes10.chatLimitHint);
                strToChat = "";
                strSuffix = "";
                break;
            case 1095:
            case 1096:
            default:
                strContact = "";
                strToChat = "";
                strSuffix = "";
                break;
            case 1097:
                strContact = WwUtil.getStringRes(StringRes10.noticeHint);
                strToChat = "";
                strSuffix = "";
                break;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(strContact).append((CharSequence) strToChat).append((CharSequence) strSuffix);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Clicks from a non-Activity context do nothing, since every target starts an
                // activity or a dialog.
                if (ctx != null && (ctx instanceof Activity)) {
                    switch (hintType) {
                        case 1090:
                        case 1091:
                            ProfileSettings profileSetting = Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings();
                            // Settings are refreshed from the server only for a nonzero vid that
                            // is not yet a favorite.
                            if (!(vid == 0 || profileSetting.isContactFavorite(vid))) {
                                profileSetting.UpdateFromServer();
                            }
                            // When a SaaS favorite exists, the favorites list opens only after the
                            // SaaS login check returns code 0, and the friend contact list is
                            // synced first. Otherwise the list opens at once.
                            if (ContactNavigator.getInstance().hasFavoriteSaasUser_FavoriteDataHelper()) {
                                SaasLoginManager.getInstance().checkSaasLoginWithSence(ctx, 1000, new SaasLoginCallback() {
                                    @Override
                                    public void handleLoginParm(LoginSaasParm loginSaasParm, SaasLoginCallback other) {
                                        SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, other);
                                    }

                                    @Override
                                    public void onCheckResult(int code, int subCode, String data, LoginSaasParm parm) {
                                        if (code == 0) {
                                            CorpManager.getInstance().syncFriendContactList();
                                            WwUtil.startActivityDefault(ContactNavigator.getInstance().createIntent_FavoriteContactListActivity(ctx));
                                        }
                                    }
                                });
                                return;
                            } else {
                                WwUtil.startActivityDefault(ContactNavigator.getInstance().createIntent_FavoriteContactListActivity(ctx));
                                return;
                            }
                        case 1092:
                        case 1093:
                            Logger3.info(MessageManager.getTag(), "apply chat, vid:" + vid);
                            // Without a vid no apply dialog is shown; the click is only logged.
                            if (vid != 0) {
                                MessageApplyService.getInstance().showMessageApplyDialog(ctx, vid);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link text keeps the link color and drops the underline.
                ds.setColor(WwUtil.getColorFallback(ColorRes10.linkColor));
                ds.setUnderlineText(false);
            }
        };
        // The span covers exactly the link text. With a 12-char hint and a 4-char link it spans
        // [12, 16), leaving the suffix plain. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
        // either edge does not join the link.
        ssb.setSpan(clickableSpan, strContact.length(), strContact.length() + strToChat.length(), 33);
        return ssb;
    }

    // Returns false and starts no timer when buildFileMessage gives null. The start time, path and
    // HD flag go to the callback.
    public boolean sendFile(long conversationId, String filePath, boolean isHD) {
        WwRichmessage.FileMessage fm = buildFileMessage(filePath, 0, 0, 0);
        Logger3.log(3, TAG, "sendFileMessage id:" + conversationId + ", path:" + filePath + ", fm is null:" + (fm == null));
        if (fm == null) {
            return false;
        }
        long startTime = SystemClock.elapsedRealtime();
        StatisticsReporter.startTiming("send_file");
        final long j = startTime;
        final String str = filePath;
        final boolean z = isHD;
        return sendFileMessageDefault(conversationId, fm, 8, new FileSendCallback(this, j, str, z));
    }

    // Same as sendFile, but passes the caller's options along with the message.
    public boolean sendFileWithCallback(long conversationId, String filePath, boolean isHD, SendOptions options) {
        WwRichmessage.FileMessage fm = buildFileMessage(filePath, 0, 0, 0);
        Logger3.log(3, TAG, "sendFileMessage id:" + conversationId + ", path:" + filePath + ", fm is null:" + (fm == null));
        if (fm == null) {
            return false;
        }
        long startTime = SystemClock.elapsedRealtime();
        StatisticsReporter.startTiming("send_file");
        final long j = startTime;
        final String str = filePath;
        final boolean z = isHD;
        return sendFileMessage(conversationId, fm, 8, options, new FileSendCallbackWithOptions(this, j, str, z));
    }

    // Sends one new message per entry of datas, each built from the type and extras of from. An
    // empty array sends nothing.
    public final void forwardMessages(Context ctx, MessageItem from, SendOptions options, ISendMessageCallback callback, ConversationItem conversation, byte[][] datas, boolean isContainOrg) {
        for (byte[] data : datas) {
            Message message;
            // Content is copied as a SaaS message only when both the source message and the target
            // conversation are SaaS.
            if (from.getMessage() != null && from.getMessage().isSaasMessage() && conversation.getConversation().isSaasConversation()) {
                message = ModelConverterUtilExtensionsKt.newSaasMessageAndCopyContent(mapMessageType(from.getContentType()), from.getSaasMessageExtraContent(), data);
            } else {
                message = Message.NewMessage();
                WwMessage.Message messagePb = new WwMessage.Message();
                messagePb.contentType = mapMessageType(from.getContentType());
                // With isContainOrg the content is rebuilt from the source message before it is
                // attached.
                if (isContainOrg) {
                    data = MessageItem.reBuildForwardMessageWithContent(from, data, conversation);
                }
                messagePb.content = data;
                WwMessage.ExtraContent extraContent = from.getMessageExtraContent();
                messagePb.extraContent = extraContent;
                if (extraContent != null) {
                    // a forwarded message does not carry the quote of the original
                    extraContent.setExtension(WwMessage.qUOTEMESSAGE, null);
                }
                WwMessage.ExtraSourceNet srcExtraSourceNet = from.getMessageSourceNet();
                Integer netStatus;
                // Source-net status is 1 for a SaaS source sent into a non-SaaS conversation. For
                // non-SaaS into non-SaaS it is the source's own status, or the current network
                // status if the source has none. For a non-SaaS source sent into a SaaS
                // conversation it is 0.
                if (from.getMessage() != null && from.getMessage().isSaasMessage()) {
                    netStatus = 1;
                } else if (!conversation.getConversation().isSaasConversation()) {
                    int currentNetStatus = NetworkStateManager.getInstance().getNetStatus();
                    if (srcExtraSourceNet != null) {
                        currentNetStatus = srcExtraSourceNet.netStatus;
                    }
                    netStatus = currentNetStatus;
                } else {
                    netStatus = 0;
                }
                if (netStatus != null) {
                    // Extra content is created when the source had none, so that the source-net
                    // extension can be attached.
                    if (messagePb.extraContent == null) {
                        messagePb.extraContent = new WwMessage.ExtraContent();
                    }
                    WwMessage.ExtraSourceNet extraSourceNet = new WwMessage.ExtraSourceNet();
                    extraSourceNet.netStatus = netStatus;
                    messagePb.extraContent.setExtension(WwMessage.sOURCENET, extraSourceNet);
                }
                message.setInfo(messagePb);
            }
            FeatureFlags2.checkAndSend(message, conversation, new ForwardSendCallback(this, message, options, from, conversation, ctx, callback));
        }
    }

    @Override
    public void onTPFEvent(String tpName, int eventType, int int1, int int2, Object obj) {
        // Only a change of the contact-name setting in the config package refreshes the open
        // conversation. obj must then be a String.
        if (TextUtils.equals(tpName, "com.wework.config") && TextUtils.equals((String) obj, "key_setting_contact_name_model_eng")) {
            refreshMessageContent(ConversationEngine.getInstance().getCurrentConversationId());
        }
    }

    // Returns false without sending when the message, its info or the conversation is missing.
    // True only means the send was started; the outcome arrives in onResult. The send_file timer
    // starts after these checks, so a false return leaves no timer running.
    public boolean sendMessageWithFile(final Context ctx, final long conversationId, Message aMessage, final String fileMd5, final String largeFileMd5, final SendOptions options) {
        Logger3.info(TAG, "sendFileMessage Message", Long.valueOf(conversationId));
        if (aMessage == null || aMessage.getInfo() == null) {
            Logger3.warn(TAG, "sendFileMessage Message", "msg is nul");
            return false;
        }
        final long startTime = SystemClock.elapsedRealtime();
        ConversationItem uiConversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (uiConversation == null) {
            Logger3.warn(TAG, "sendFileMessage Message", "conversation is nul");
            return false;
        }
        StatisticsReporter.startTiming("send_file");
        sendMessage(uiConversation.getConversation(), aMessage, options, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
                // Content type 7 is also tracked by UploadProgressTracker, which is finished in
                // onResult whatever the result code.
                if (aMessage.getInfo().contentType == 7) {
                    UploadProgressTracker.getInstance().updateProgress(MessageItem.getMessageId(message), total);
                }
                MessageManager.this.onFileUploadProgress(message, current, total);
            }

            @Override
            public void onResult(int rangCode, Conversation conversation, Message message) {
                Logger3.info(MessageManager.getTag(), "sendFileMessage Message errorCode: ", Integer.valueOf(rangCode), " filePath: ", fileMd5);
                StatisticsReporter.stopTiming("send_file");
                MessageManager.refreshMessage(MessageManager.this, message);
                if (rangCode == 0) {
                    long fileSize = MessageManager.getMessageFileSize(message, fileMd5, largeFileMd5);
                    // A negative size skips the timing log. The log reads, for example, "2048,350"
                    // for 2048 bytes sent in 350 ms.
                    if (fileSize >= 0) {
                        int tm = (int) (SystemClock.elapsedRealtime() - startTime);
                        String tag = MessageManager.getTag();
                        Logger3.info(tag, "sendImageMessage", "onResult", String.format("%d,%d", new Object[]{Long.valueOf(fileSize), Integer.valueOf(tm)}));
                    }
                } else {
                    MessageManager.isMessageSendValid(ctx, conversationId);
                }
                if (aMessage.getInfo().contentType == 7) {
                    UploadProgressTracker.getInstance().finish(MessageItem.getMessageId(message));
                }
            }
        });
        return true;
    }

    // title and address must not be null. They are encoded with String.getBytes, that is, the
    // platform default charset.
    public final WwRichmessage.LocationMessage buildLocationMessage(double latitude, double longitude, String title, String address, double zoom) {
        WwRichmessage.LocationMessage fm = new WwRichmessage.LocationMessage();
        fm.latitude = latitude;
        fm.longitude = longitude;
        fm.address = address.getBytes();
        fm.title = title.getBytes();
        fm.zoom = zoom;
        return fm;
    }

    public final RTXReplaceProtocol.WWMeetingMsg buildMeetingMessage(RTXReplaceProtocol.MeetingInfo info) {
        RTXReplaceProtocol.WWMeetingMsg meetingMsg = new RTXReplaceProtocol.WWMeetingMsg();
        meetingMsg.extType = 101;
        // A failure while attaching the card is logged, and the message is returned without the
        // card but still with extType 101.
        try {
            RTXReplaceProtocol.WWMeetingCardMsg cardMsg = new RTXReplaceProtocol.WWMeetingCardMsg();
            cardMsg.info = info;
            meetingMsg.setExtension(RTXReplaceProtocol.card, cardMsg);
        } catch (Exception e) {
            Logger3.warn("WwLog", "buildMeetingMessage:", e);
        }
        return meetingMsg;
    }

    // Returns false and starts no timer when buildFileMessage gives null.
    public boolean sendFileAtPath(Context ctx, long conversationId, String filePath, boolean isHD, SendOptions options) {
        WwRichmessage.FileMessage fm = buildFileMessage(filePath, 0, 0, 0);
        if (fm == null) {
            Logger3.warn(TAG, "sendFileMessage", "buildFileMessage return null conversationId: ", Long.valueOf(conversationId), " filePath: ", filePath);
            return false;
        }
        Logger3.debug(TAG, "sendFileMessage", Long.valueOf(conversationId), filePath);
        long startTime = SystemClock.elapsedRealtime();
        StatisticsReporter.startTiming("send_file");
        final long j = startTime;
        return sendFileMessageWithExtension(ctx, conversationId, fm, 8, options, new FileSendWithPathCallback(this, filePath, j, isHD));
    }

    // The file is already referenced by fileId, so upload is skipped. This sets the flag on the
    // caller's options object, which must not be null.
    public boolean sendFileBytes(final Context ctx, long conversationId, byte[] fileId, byte[] fileName, long size, SendOptions options) {
        WwRichmessage.FileMessage fm = new WwRichmessage.FileMessage();
        fm.fileName = fileName;
        fm.size = size;
        fm.fileId = fileId;
        options.setSkipUpload(true);
        StatisticsReporter.startTiming("send_file");
        return sendFileMessageWithExtension(ctx, conversationId, fm, 8, options, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
                Logger3.verbose(MessageManager.getTag(), "sendFileMessage", Long.valueOf(current), Long.valueOf(total));
                MessageManager.this.onFileUploadProgress(message, current, total);
            }

            @Override
            public void onResult(int rangCode, Conversation conversation, Message message) {
                Logger3.debug(MessageManager.getTag(), "sendFileMessage errorCode: ", Integer.valueOf(rangCode));
                StatisticsReporter.stopTiming("send_file");
                MessageManager.refreshMessage(MessageManager.this, message);
            }
        });
    }

    // Returns false only for a null or empty array. Otherwise it returns true and always posts a
    // list-update event, even when every message was unavailable and nothing was added.
    public boolean updateMessageCache(long conversationId, int aStartSeq, Message[] aMessageList) {
        if (aMessageList == null || aMessageList.length < 1) {
            return false;
        }
        long startTime = System.currentTimeMillis();
        // a single message is sorted in while it is added, a batch is sorted once at the end
        boolean enableSort = aMessageList.length < 2;
        for (Message tmpMsg : aMessageList) {
            if (MessageItem.isAvailable(tmpMsg)) {
                Logger3.debug(TAG, "updateCache doUpdateCache", tmpMsg.toString());
                addToCache(conversationId, aStartSeq, tmpMsg, enableSort);
            }
        }
        // Batch case: the list is sorted once after all adds instead of once per message.
        if (!enableSort) {
            List<MessageItem> msgList = this.conversationMessageLists.get(conversationId);
            if (msgList != null) {
                Collections.sort(msgList, this.itemSelector);
            }
        }
        Logger3.log(4, TAG, "updateCacheTime, batchItems: " + (System.currentTimeMillis() - startTime) + ", conversationID: " + conversationId + ", size: " + aMessageList.length);
        WwUtil.getSingletonHelper().postEvent("topic_message_list_update", 100, 0, 0, conversationId);
        return true;
    }

    public boolean sendFileMessageBytes(long conversationId, byte[] fileId, byte[] fileName, long size) {
        WwRichmessage.FileMessage fm = new WwRichmessage.FileMessage();
        fm.fileName = fileName;
        String tag = TAG;
        Logger3.info(tag, "FileMsgSizeAssigned", "sendFileMessage size", Long.valueOf(size));
        fm.size = size;
        fm.fileId = fileId;
        StatisticsReporter.startTiming("send_file");
        return sendFileMessageDefault(conversationId, fm, 8, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
                MessageManager.this.onFileUploadProgress(message, current, total);
            }

            @Override
            public void onResult(int rangCode, Conversation conversation, Message message) {
                Logger3.info(MessageManager.getTag(), "sendFileMessage errorCode: ", Integer.valueOf(rangCode));
                StatisticsReporter.stopTiming("send_file");
                MessageManager.refreshMessage(MessageManager.this, message);
            }
        });
    }

    // Same as sendFileBytes, and the AES key is also put into the file message. options must not
    // be null and is changed in place.
    public boolean sendFileWithAesKey(final Context ctx, long conversationId, byte[] fileId, byte[] fileName, byte[] aesKey, long size, SendOptions options) {
        WwRichmessage.FileMessage fm = new WwRichmessage.FileMessage();
        fm.fileName = fileName;
        fm.size = size;
        fm.fileId = fileId;
        fm.aesKey = aesKey;
        options.setSkipUpload(true);
        StatisticsReporter.startTiming("send_file");
        return sendFileMessageWithExtension(ctx, conversationId, fm, 8, options, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long current, long total) {
                Logger3.verbose(MessageManager.getTag(), "sendFileMessage", Long.valueOf(current), Long.valueOf(total));
                MessageManager.this.onFileUploadProgress(message, current, total);
            }

            @Override
            public void onResult(int rangCode, Conversation conversation, Message message) {
                Logger3.debug(MessageManager.getTag(), "sendFileMessage errorCode: ", Integer.valueOf(rangCode));
                StatisticsReporter.stopTiming("send_file");
                MessageManager.refreshMessage(MessageManager.this, message);
            }
        });
    }

    @SuppressWarnings("UnusedReturnValue")
    public final boolean sendEmotionUrl(long conversationId, String url, int type, SendOptions options, ISendMessageCallback callback) {
        // A null or empty URL sends nothing. The URL is written into the message after the emoji
        // info lookup.
        if (StringUtil.isNullOrEmpty(url)) {
            return false;
        }
        WwRichmessage.EmotionMessage fm = EmotionCollectionManager.buildEmotionMessage(ExpressionConfig.getEmojiInfo(url));
        fm.url = StringUtil.toBytes(url);
        return sendEmotionMessage(conversationId, fm, type, options, callback);
    }

    public boolean sendReceiptAck(Message message) {
        // A null message gets false and no ack is sent.
        if (message == null) {
            return false;
        }
        Logger3.log(4, TAG, "doSendReceiptionAck, remoteId: " + MessageItem.getMessageRemoteId(message));
        getConversationService2().SendAck(message);
        return true;
    }

    // Adds image and file items of the listed content types to ChatBriefHelper, counting how many
    // were added.
    public void updateFileData(long conversationId, int aStartSeq, Message[] aMessageList) {
        if (aMessageList == null || aMessageList.length < 1) {
            Logger3.warn(TAG, "updateFileData", "messages is null");
            return;
        }
        int imageCount = 0;
        for (Message tmpMsg : aMessageList) {
            if (tmpMsg == null) {
                // A null or unsupported message ends the whole scan, not just this element. Items
                // already added stay, and the summary log is skipped.
                return;
            }
            if (!isSupportMessage(tmpMsg) || tmpMsg.getInfo() == null) {
                Logger3.info(TAG, "isSupportMessage: updateFileData", Boolean.FALSE);
                return;
            }
            if (tmpMsg.getInfo().contentType == 7 || tmpMsg.getInfo().contentType == 8 || tmpMsg.getInfo().contentType == 15 || tmpMsg.getInfo().contentType == 14 || tmpMsg.getInfo().contentType == 19 || tmpMsg.getInfo().contentType == 20 || tmpMsg.getInfo().contentType == 49 || tmpMsg.getInfo().contentType == 48) {
                for (MessageItem item : MessageItem.build(conversationId, aStartSeq, tmpMsg)) {
                    // Items without a positive remote id are left out. Unlike addToCache, video
                    // items are not added here.
                    if (item.getRemoteId() > 0 && (item.isImageViewType() || item.isFileViewType())) {
                        ChatBriefHelper.getInstance().addFileItem(item);
                        imageCount++;
                    }
                }
            }
        }
        Logger3.info(TAG, "updateFileData", Long.valueOf(conversationId), Integer.valueOf(aMessageList.length), Integer.valueOf(imageCount));
    }

    // Adds the items built from one message to the conversation's list, replacing equal items.
    // Image, file and video items with a positive remote id, other than mail, also go to
    // ChatBriefHelper.
    public void addToCache(long conversationId, int aStartSeq, Message aMessage, boolean enableSort) {
        if (aMessage == null) {
            return;
        }
        if (!isSupportMessage(aMessage)) {
            Logger3.info(TAG, "isSupportMessage: updateCache", Boolean.FALSE);
            return;
        }
        List<MessageItem> msgList = this.conversationMessageLists.get(Long.valueOf(conversationId));
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        for (MessageItem item : MessageItem.build(conversationId, aStartSeq, aMessage)) {
            // Remove before add so that a re-delivered message replaces its earlier item, as
            // judged by equals, instead of adding a duplicate. The replacement sits at the end
            // until the list is sorted.
            msgList.remove(item);
            msgList.add(item);
            String tag = TAG;
            Logger3.debug(tag, "doUpdateCache", "conversationID", Long.valueOf(conversationId), "remoteId", Long.valueOf(item.getRemoteId()), "isVideoViewType", Boolean.valueOf(item.isVideoViewType()));
            if (!MessageItem.isMail(aMessage) && item.getRemoteId() > 0 && (item.isImageViewType() || item.isFileViewType() || item.isVideoViewType())) {
                ChatBriefHelper.getInstance().addFileItem(item);
            }
        }
        if (enableSort) {
            // A comparator that breaks its contract can make the sort throw. The list is then
            // dumped to the log and reported, and stored unsorted rather than dropped.
            try {
                Collections.sort(msgList, this.itemSelector);
            } catch (Throwable e) {
                StringBuilder errorSbr = new StringBuilder();
                errorSbr.append("MessageItems compare failed in doUpdateCache, size: ").append(msgList.size());
                for (MessageBaseItem e2 : msgList) {
                    errorSbr.append("\n");
                    errorSbr.append("content: ").append(e2.getContent());
                    errorSbr.append("\n");
                    errorSbr.append(", displaySeq: ").append(e2.getDisplaySeqenceNo());
                    errorSbr.append(", remoteId: ").append(e2.getRemoteId());
                    errorSbr.append(", sendTime: ").append(e2.getSendTime());
                    errorSbr.append(", localId: ").append(e2.getLocalId());
                    errorSbr.append(", subId: ").append(e2.getSubId());
                }
                Logger3.logThrowable(6, TAG, errorSbr.toString(), e);
                CrashReporter.reportError("Compare error", false);
            }
        }
        // Stored even when the list was just created, so a conversation's first message gets a
        // list.
        this.conversationMessageLists.put(Long.valueOf(conversationId), msgList);
    }
}
