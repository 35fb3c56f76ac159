package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.TextView;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import unnamed.Pair2;
import unnamed.EmptyUtil;
import unnamed.ForwardResult;
import unnamed.ContactInfo;
import unnamed.SendCallback;
import unnamed.ForwardListener;
import unnamed.UserService;
import unnamed.ToastUtil;
import unnamed.EmojiSpan;
import unnamed.ExpressionConfig;
import unnamed.EditSpanHost;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.SendOptions;
import unnamed.MessageDelegate;
import unnamed.Logger3;
import unnamed.NameSpanListener;
import unnamed.StringRes10;
import unnamed.SpanRecycler;
import unnamed.FileCheckUtil;
import unnamed.MessageCacheManager;
import unnamed.ConversationManager;
import unnamed.DialogHelper2;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";

    public static MessageID emptyMessageId = new MessageID();

    public final int sendType;
    public Message pendingMessage = null;
    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;

    /**
     * Forward listeners are keyed by message content type and shared by all instances.
     */
    public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<>();
    public HashMap<MessageID, Object> extras;

    public static boolean checkConversationAvailable(Context context, long conversationId) {
        // Returns true when the conversation is NOT available. The alert is shown only when a
        // context is given, with a dismissed-specific tip where that applies.
        boolean disable = !ConversationEngine.getInstance().isConversationAvailable(conversationId);
        if (disable && (context != null)) {
            if (ConversationEngine.getInstance().isConversationDismissed(conversationId)) {
                DialogHelper.showAlert(
                        context,
                        WwUtil.getStringRes(StringRes10.conversation_dismissed_tip),
                        null,
                        WwUtil.getStringRes(StringRes10.confirm),
                        null);
            } else
                DialogHelper.showAlert(
                        context,
                        WwUtil.getStringRes(StringRes10.conversation_unavailable_tip),
                        null,
                        WwUtil.getStringRes(StringRes10.confirm),
                        null);
        }
        return disable;
    }

    public static CharSequence buildConversationNameSpan(long conversationId, ConversationID convId, Paint paint, final NameSpanListener callback) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (conversationId < 0)
            return span;

        String name;
        String title = "";
        // An id of 0 stands for mention-all. Negative ids were already rejected above with an
        // empty span.
        if (conversationId < 1) {
            name = WwUtil.getStringRes(StringRes10.mention_all);
            title = WwUtil.formatStringRes(StringRes10.mention_format, name);
            span.append(title);
        } else {
            ContactInfo contact = null;
            if ((convId == null) || convId.isEmpty())
                contact = ConversationEngine.getInstance().getContact(conversationId, 999, 0);
            else {
                contact = ConversationEngine.getInstance().getMemberContact(conversationId, convId.getRemoteId());
            }

            // A contact flagged for refresh has its user id queued in the conversation's member
            // cache snapshot.
            if (contact != null && contact.needsRefresh()) {
                ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(convId);
                if (conversation != null) {
                    ((Collection) conversation.getMemberCacheSnapshot().second).add(contact.getUserId());
                }
            }

            if (contact != null) {
                User u = contact.getUser();
                // Users for whom isConversationApi() holds get an empty plain String, not a span.
                if (u != null && u.isConversationApi()) {
                    return "";
                }
            }

            name = getConversationDisplayName(conversationId, convId);
            if (!TextUtils.isEmpty(name)) {
                title = WwUtil.formatStringRes(StringRes10.mention_format, name);
                span.append(title);
            } else {
                return span;

            }
        }

        if (paint != null) {
            SpanRecycler recycler = new SpanRecycler(WwUtil.appContext, ImageUtils.textToBitmap(span.toString(), paint),
                    conversationId, name, null);
            span.clear();
            span.append("\ufff3").append(String.valueOf(conversationId)).append("\ufff0");

            span.setSpan(recycler, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    public static void forwardSingleMessage(Context context, Conversation conversation, Message msg, SendOptions options, SendCallback callback) {
        if ((conversation == null) || (msg == null)) {
            // The callback is invoked without a null check, so it must be non-null here.
            callback.onResult(1, new ForwardResult());
            return;
        }

        Pair2<Conversation, List<Message>> conversationList = new Pair2<>(conversation, WwUtil.wrapInList(msg));
        ConversationID idKey = new ConversationID(conversation);
        Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages = WwUtil.singletonMap(idKey, conversationList);
        // An empty receiver list is passed, so only the single conversation is targeted.
        forwardMessagesWithConfirm(context, new ArrayList(), conversationMessages, options, callback);
    }

    public static CharSequence buildConversationNamesSpan(long[] conversationId, ConversationID convId, Paint paint) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (conversationId == null || conversationId.length == 0)
            return span;

        String title = "";
        for (long convid : conversationId) {
            final String name = getConversationDisplayName(convid, convId);
            if (!TextUtils.isEmpty(name)) {
                title = WwUtil.formatStringRes(StringRes10.mention_format, name);
                span.append(title);
            } else {
                // The first id without a display name stops the build. The names gathered so far
                // are returned as plain text, even when a paint was given.
                return span;
            }
        }

        if (paint != null) {
            String name = "";

            SpanRecycler recycler = new SpanRecycler(WwUtil.appContext, ImageUtils.textToBitmap(span.toString(), paint),
                    0, name, null);
            span.clear();
            for (int i = 0; i < conversationId.length; i++) {
                span.append("\ufff3").append(String.valueOf(conversationId[i])).append("\ufff0");
            }

            span.setSpan(recycler, 0, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static CharSequence getRedEnvelopeWishText(WwRedenvelopes.LiShiMsgContent LiShiMsgContent) {
        String wishText = "";
        if (null != LiShiMsgContent) {
            // Returns "" when there is no content or an empty wish. Otherwise the result is wish,
            // blank line, url: "Hi" and "u" give "Hi\n\nu".
            if (LiShiMsgContent.wishing != null && LiShiMsgContent.wishing.length > 0) {
                StringBuilder builder = new StringBuilder();
                builder.append(StringUtil.bytesToString(LiShiMsgContent.wishing));
                builder.append("\n\n");
                builder.append(LiShiMsgContent.url);
                wishText = builder.toString();
            }
        }
        return wishText;
    }

    public static void sendNanoMessage(Conversation conversation, MessageNano message, int type, SendOptions opmt,
                                       ISendMessageCallback callback) {
        // Null input returns without invoking the callback.
        if (message == null || conversation == null)
            return;

        WwMessage.Message info = new WwMessage.Message();
        info.contentType = type;
        // The nano message is serialized into content, tagged with the caller's content type.
        info.content = MessageNano.toByteArray(message);

        Message msg = Message.NewMessage();
        msg.setInfo(info);
        sendMessage(conversation, msg, opmt, callback);
    }

    public static void forwardMessagesWithConfirm(final Context context, Collection<User> receivers,
                                                  final Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages,
                                                  SendOptions opt, final SendCallback callback) {
        // The early success result is given only when there are neither conversations nor
        // receivers.
        if (WwUtil.isMapEmpty(conversationMessages) && WwUtil.isCollectionEmpty(receivers)) {
            if (callback != null) {
                callback.onResult(0, new ForwardResult());
            }
            return;
        }

        final String confirmText = WwUtil.getStringRes(StringRes10.confirm);
        final Collection<User> users = null == receivers ? new HashSet<>() : receivers;
        final ForwardResult result = new ForwardResult();
        final List<Message> cantForwardMsgs = new LinkedList<>();
        boolean multiConv = conversationMessages.size() > 1;

        Pair2<Boolean, Boolean> externalConversationHasWechat =
                new Pair2<>(UserService.getInstance().hasWechat(WwUtil.copyToList(users)), false);

        // With more than one receiver, any receiver outside the same corp marks the forward as
        // external.
        if (!externalConversationHasWechat.first && WwUtil.getCollectionSize(users) > 1) {
            for (User user : WwUtil.copyToList(users)) {
                if (!ContactInfo.isSameCorpUser(user)) {
                    externalConversationHasWechat.first = true;
                    break;
                }
            }
        }

        // 是否有消息被拦截，拦截后不再转发
        boolean intercepted = false;
        // Every message in every conversation is checked before anything is sent. One interception
        // from any listener aborts the whole forward, not just that conversation.
        for (Pair2<Conversation, List<Message>> entry : conversationMessages.values()) {
            Conversation conversation = entry.first;

            if (conversation.IsExternalGroup() ||
                    ConversationManager.getInstance().isWechat(conversation)) {
                externalConversationHasWechat.first = true;
            }

            List<Message> messages = entry.second;
            // multiConv only accumulates. A listener sees true once more than one conversation was
            // passed in, or once any conversation visited so far holds more than one message.
            multiConv |= messages.size() > 1;
            boolean messageIntercepted = false;
            for (Message message : messages) {
                List<ForwardListener> listeners = null;
                if (message.getInfo() != null) {
                    if (MessageItem.isPicTxtMessage(message.getInfo().contentType)
                            || MessageItem.isGroupNotificationDocMsg(message.getInfo().contentType)) {
                        externalConversationHasWechat.second = true;
                    }
                    listeners = contentTypeHandlers.get(message.getInfo().contentType);
                }

                if (null != listeners) {
                    for (ForwardListener listener : listeners) {
                        // Listeners run in registration order. The first one that intercepts or
                        // reports the message unforwardable ends the check for that message, so
                        // later listeners are skipped.
                        if (listener.interceptForward(message, conversation, users, multiConv)) {
                            messageIntercepted = true;
                            break;
                        }

                        if (listener.isUnforwardable(message)) {
                            cantForwardMsgs.add(message);
                            break;
                        }
                    }
                }
                // The unsupported-content tip is set once a target is external or WeChat-linked
                // (first) and a pic-text or group-notification doc message has been seen (second).
                // That combination lifts the interception for the current message, so it never
                // aborts the forward.
                if (externalConversationHasWechat.first && externalConversationHasWechat.second) {
                    String showText = result.getTipText();
                    if (!showText.isEmpty())
                        showText = showText + StringUtil.getLineSeparator();
                    showText += WwUtil.getStringRes(StringRes10.forward_unsupported_tip);
                    MessageCacheManager.getInstance().setForwardTip(showText);
                    messageIntercepted = false;
                }
                if (messageIntercepted)
                    break;
            }
            if (messageIntercepted) {
                if (opt != null)
                    opt.setContinueSend(false);
                intercepted = true;
                break;
            }
        }

        // An aborted forward reports -100 with an empty result and also stops continued sending
        // through opt.
        if (intercepted) {
            if (callback != null)
                callback.onResult(-100, new ForwardResult());
            return;
        }

        // Unforwardable messages are removed from the caller's own lists, so the caller sees the
        // pruning too. Conversations left with no messages are dropped from the caller's map.
        if (!cantForwardMsgs.isEmpty()) {
            List<ConversationID> cantForward = new ArrayList<>();
            for (Map.Entry<ConversationID, Pair2<Conversation, List<Message>>> pr : conversationMessages
                    .entrySet()) {
                List<Message> messages = pr.getValue().second;
                messages.removeAll(cantForwardMsgs);
                if (messages.isEmpty())
                    cantForward.add(pr.getKey());
            }

            // Empty conversations are collected first and removed afterwards, because removing
            // from the map while iterating entrySet() would throw ConcurrentModificationException.
            for (ConversationID conversationID : cantForward) {
                conversationMessages.remove(conversationID);
            }
        }

        // With no callback, the pruning above still happens, but nothing is reported.
        if (callback == null)
            return;

        if (null != context && !TextUtils.isEmpty("")) {
            DialogHelper.showConfirm(context,
                    null,
                    "",
                    confirmText,
                    WwUtil.getStringRes(StringRes10.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == -1) {
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                                MessageManager.dispatchCollection(conversationMessages.values(), callback);
                            }
                        }
                    });
            return;
        }
        // Reports the pruned conversations with status 0.
        callbackConversationMessages(conversationMessages.values(), callback);
    }

    public static String getConversationDisplayName(long conversationId, ConversationID conversationLabel) {
        ContactInfo contact = ConversationEngine.getInstance().getContactById(conversationId);
        String name = "";
        if (contact != null) {
            if (contact.getUser() != null) {
                if (contact.getUser().isOnlySaasUser()) {
                    // SaaS-only users get the conversation member name only inside a SaaS-external
                    // conversation. Otherwise they fall back to the contact's display name.
                    ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationLabel);
                    if (conversation != null && conversation.isSaasExternal()) {
                        name = ConversationEngine.getInstance().getMemberDisplayName(conversationId, conversationLabel);
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = contact.getDisplayName();
                    }
                } else {
                    name = contact.formatDisplayName(
                            ConversationEngine.getInstance().getMemberDisplayName(contact.getUserId(), conversationLabel),
                            true, StringRes10.contact_name_format, false);
                }
            } else {
                // Contacts without a user are named by their in-conversation name.
                name = contact.getNameInConversation(conversationLabel, false);
            }
        }
        return StringUtil.toSafeString(name);
    }


    public static void notifyMessageListUpdate() {
        Logger3.info(TAG, "notifyMessageAttachReceipt");
        // Broadcasts the list-update event, code 111, on the "topic_message_list_update" topic.
        WwUtil.getSingletonHelper().sendEvent("topic_message_list_update", 111, 0, 0, null);
    }

    public static void sendMessage(Conversation conversation, Message msg, SendOptions opt, ISendMessageCallback callback) {
        // A null message is reported as status 1, passing the null message back.
        if (msg == null) {
            if (callback != null) {
                callback.onResult(1, conversation, msg);
            }
            return;
        }

        long conversationId = ConversationItem.getConversationId(conversation);
        // Native sending is the default when no options are given.
        boolean nativeSend = true;
        if (opt != null) {
            nativeSend = opt.isNativeSend();
        }
        // Messages sent by self, or with no sender yet, are flagged as natively sent when sending
        // natively. extras is created on demand.
        if ((msg.getInfo().sender == 0 || MessageItem.isSelfSend(msg.getInfo())) && nativeSend) {
            if (msg.getInfo().extras == null) {
                msg.getInfo().extras = new WwMessage.MessageExtras();
            }
            msg.getInfo().extras.isNativeSendMessage = true;
        }
        if (MessageHelper.getInstance().isSupportFileTracing()) {
            if(msg.getInfo() != null && MessageItem.isFileMessage(msg.getInfo().contentType)) {
                WwRichmessage.FileMessage fileMs = MessageItem.parseAsFileMessage(msg.getInfo());
                // Non-QyDisk files carry the caller's share permission when it is positive. Files
                // whose url is a shared item id get permission 1 by default.
                if (!MessageItem.isQyDiskFile(msg.getInfo().contentType) && opt != null && opt.getShareAuth() > 0) {
                    WwMessage.Message pbMessage = msg.getInfo();
                    QyDiskProto.QyFileForwardInfo forwardInfo = new QyDiskProto.QyFileForwardInfo();
                    forwardInfo.shareAuth = opt.getShareAuth();
                    fileMs.qyFileForwardInfo = MessageNano.toByteArray(forwardInfo);
                    pbMessage.content = MessageNano.toByteArray(fileMs);
                    // The file message is re-serialized into content and wrapped in a new Message.
                    // Every later step works on this new instance.
                    msg = Message.newMessage(pbMessage);
                    Logger3.log(3, TAG, "ww306_support_file_tracing sendFileMessage "
                            + " : QyFileForwardInfo.shareAuth:" + forwardInfo.shareAuth);
                } else if (!EmptyUtil.isEmpty(fileMs.url)
                        && FileCheckUtil.isSharedItemId(StringUtil
                        .normalizeUrl(fileMs.url))) {
                    WwMessage.Message pbMessage = msg.getInfo();
                    QyDiskProto.QyFileForwardInfo forwardInfo = new QyDiskProto.QyFileForwardInfo();
                    forwardInfo.shareAuth = 1;
                    fileMs.qyFileForwardInfo = MessageNano.toByteArray(forwardInfo);
                    pbMessage.content = MessageNano.toByteArray(fileMs);
                    msg = Message.newMessage(pbMessage);
                    Logger3.log(3, TAG, "ww306_support_file_tracing sendFileMessage "
                            + " 日志文件设置默认下载权限:");
                }

            }
        }
        if (opt != null && !opt.keepsOriginal() && prependAppointmentTime(msg) != null) {
            prependAppointmentTime(msg);
        } else if (msg != null && opt != null && opt.hasMeetingExtra()) {
            WwMessage.Message info = msg.getInfo();
            info.extraContent = attachMeetingExtra(info, opt.getMeetingMsg());
            msg.setInfo(info);
        }
        // Serial sending is used only when opt asks for it; otherwise the message goes through the
        // normal path.
        if (opt != null && opt.isSerialSend()) {
            Logger3.info(TAG,  "sendMessage","isSerialSend " , "conversationId:",conversationId);
            sendMessageSerial(conversation, msg, opt, callback);
        } else {
            Logger3.info(TAG, "sendMessage","is not isSerialSend." , "conversationId:",conversationId);
            sendMessage2(conversation, msg, opt, callback);
        }
    }

    public static void callbackConversationMessages(Collection<Pair2<Conversation, List<Message>>> conversationMessages,
                                                    SendCallback callback) {
        // Does nothing when either argument is null. Otherwise every conversation and its messages
        // go into one result with status 0.
        if (conversationMessages == null || callback == null)
            return;
        ForwardResult result = new ForwardResult();
        for (Pair2<Conversation, List<Message>> pr : conversationMessages) {
            result.add(pr.first, pr.second);
        }
        callback.onResult(0, result);
    }

    // 将文本中的[表情]替换为表情span
    public static void applyEmojiSpans(EditSpanHost span, Spannable text) {
        if (TextUtils.isEmpty(text) || !(span instanceof TextView))
            return;

        // Old emoji spans are removed first, so running this again over the same text does not
        // stack spans.
        StringUtil.removeSpans(text, EmojiSpan.class);

        // 查找可发送的文本中的emoji表情。
        int startPos = 0, endPos = 0;
        // The scan ends when either index leaves the text. This happens when TextUtils.indexOf
        // returns -1 because no further '[' exists, or a '[' has no closing ']'.
        for (; WwUtil.isInRange(0, text.length(), startPos) && WwUtil.isInRange(0, text.length(), endPos);) {
            startPos = TextUtils.indexOf(text, '[', endPos, text.length());
            if (WwUtil.isInRange(0, text.length(), startPos)) {
                // A token runs from a '[' to the first ']' after it, both inclusive. For
                // "a[smile]b", startPos is 1 and endPos is 7, so "[smile]" is spanned over 1..8.
                // For "[a[b]" the whole "[a[b]" is one token.
                endPos = TextUtils.indexOf(text, ']', startPos, text.length());
                if (endPos > startPos) {
                    String para = TextUtils.substring(text, startPos, endPos + 1);
                    if (!TextUtils.isEmpty(para)) {
                        // The emoji is sized to the TextView's text size times the host scale
                        // rate, rounded. A size of 40 at rate 1.2 gives 48.
                        int size = Math.round(((TextView) span).getTextSize() * span.getDrawableSpanScalRate());
                        EmojiSpan emojiSpan = ExpressionConfig.getInstance().getEmojiSpan(para, size);
                        if (emojiSpan != null) {
                            try {
                                text.setSpan(emojiSpan, startPos, (startPos + para.length()),
                                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            } catch (Throwable e) {
                            }
                        }
                    }
                }
            }
        }
    }

    public static String getPlaceholderText() {
        CharSequence text = TextUtils.concat("\ufff1", "\ufff0");
        String para = StringUtil.toSafeString(text);
        return para;
    }

    public static class TransferProgress {
        public long total;
        public long done;
        public long localId;
        /**
         * progress is not derived from done and total; it changes only through setProgress.
         */
        public float progress = 0;

        public TransferProgress(long id, long done, long total) {
            this.localId = id;
            this.done = done;
            this.total = total;
        }

        public long getTotal() {
            return total;
        }

        public float getProgress() {
            return progress;
        }

        public long getLocalId() {
            return localId;
        }

        public long getDone() {
            return done;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public void setLocalId(long localId) {
            this.localId = localId;
        }

        public void setDone(long done) {
            this.done = done;
        }

        @Override
        public String toString() {
            // Values are listed in the order total, localId, done, progress.
            return StringUtil.concatValues(total, localId, done, progress);
        }
    }

    public interface EmojiCallback {
        void onEmojiLoaded(EmojiInfo emojiInfo);

        void onEmojiProgress(String url, int done, int total);
    }

    public static boolean confirmOriginalMergeForward(Context ctx, Collection<MessageItem> messages, ICommonResultCallback callback) {
        boolean originalMergeForward = true;
        for (MessageItem msg : WwUtil.copyToList(messages)) {
            // A single null, unsupported or money-transfer item disables original merge forward
            // for the whole set.
            if (msg == null || !msg.isSupportOriginalMergeForward() || MessageItem.isTransferMoneyMsg(msg.getMessageInfo())) {
                originalMergeForward = false;
                break;
            }
        }

        // The method returns before the user answers. The callback later gets 0 for the positive
        // button (-1) and 1 otherwise. When merge forward is supported, no dialog is shown and the
        // callback is never called.
        if (!originalMergeForward) {
            DialogHelper2.showConfirm(ctx, null, WwUtil.getStringRes(StringRes10.merge_forward_unsupported_tip),
                    WwUtil.getStringRes(StringRes10.confirm),
                    WwUtil.getStringRes(StringRes10.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callback != null) {
                                callback.onResult(-1 == which ? 0 : 1);
                            }
                        }
                    });
        }

        return originalMergeForward;
    }

    public static CharSequence getQuoteText(WwMessage.ExtraQuoteMessage extra) {
        StringBuilder builder = new StringBuilder();
        // Prefix, quoted text and suffix are joined in that order, and null parts are skipped.
        if (extra.quoteRangePrefix != null) {
            builder.append(StringUtil.bytesToString(extra.quoteRangePrefix));
        }
        if (extra.quoteRangeText != null) {
            builder.append(StringUtil.bytesToString(extra.quoteRangeText));
        }
        if (extra.quoteRangeSuffix != null) {
            builder.append(StringUtil.bytesToString(extra.quoteRangeSuffix));
        }
        return builder.toString();
    }

    public static boolean forwardFileMessageByLocalPath2(final Context context, User[] users, final List<String> filePaths, final SendOptions opt, final ICommonConversationOperateCallback callback) {
        Logger3.debug(TAG, "forwardFileMessageByLocalPath()", WwUtil.getArraySize(users), WwUtil.getCollectionSize(filePaths));
        // false means nothing was started. true only means conversation creation was requested;
        // the outcome arrives through the callback.
        if (WwUtil.isEmptyArray(users) || WwUtil.isCollectionEmpty(filePaths))
            return false;

        ConversationEngine.getInstance().createConversation(users, new ICommonConversationOperateCallback() {
                    @Override
                    public void onResult(int status, Conversation conversation, String folderId) {
                        Logger3.warn(getTag(), "forwardFileMessageByLocalPath() users create conv erro:", status);

                        // Status 0 and 6 are both treated as a usable conversation.
                        if ((status == 0 || status == 6) && (conversation != null) && conversation.getInfo() != null) {
                            final Conversation[] conversationholder = new Conversation[]{conversation};
                            ConversationEngine.getInstance().resolveConversations(conversationholder);

                            // The rich message is detached from opt before the file sends, so it
                            // goes out once, as a separate text after all files. opt must be
                            // non-null here.
                            final WwRichmessageBase.RichMessage imMessage = opt.getRichMessage();
                            opt.setRichMessage(null);

                            for (String filepath : filePaths) {
                                MessageManager.getInstance().sendFileAtPath(context, conversationholder[0].getInfo().id, filepath, false, opt);
                            }

                            if (imMessage != null) {
                                sendTextualMessage(conversationholder[0].getInfo().id, imMessage, opt, null);
                            }
                        } else {
                            // A non-empty folderId is shown as the failure text; otherwise a
                            // generic message is used.
                            ToastUtil.show(TextUtils.isEmpty(folderId) ? WwUtil.getStringRes(StringRes10.create_conversation_failed) : folderId);
                        }

                        if (callback != null)
                            callback.onResult(status, conversation, folderId);
                    }
                }
        );
        return true;
    }

    public static boolean forwardImageMessageByLocalPath2(final Context context, User[] users, final String imagePath, final SendOptions opt, final ICommonConversationOperateCallback callback) {
        if (WwUtil.isEmptyArray(users) || StringUtil.isBlank(imagePath))
            return false;

        ConversationEngine.getInstance().createConversation(users, new ICommonConversationOperateCallback() {
                    @Override
                    public void onResult(int status, Conversation conversation, String desc) {
                        Logger3.warn(getTag(), "users create conv erro:", status);

                        // Status 0 and 6 both count as success, as in the file variant.
                        if ((status == 0 || status == 6)) {
                            if (conversation != null) {
                                MessageManager.getInstance().sendMessageWithDefault(ConversationItem.getConversationId(conversation), imagePath);
                            }

                            if (opt != null) {
                                sendRichTextMessage(context, ConversationItem.getConversationId(conversation), opt.getRichMessage(), opt, null);
                            }
                        } else {
                            getTag();
                            StringBuilder append = new StringBuilder().append("forwardImageMessageByLocalPath() new conv err ").append(status);
                            ConversationEngine.getInstance();
                            ConversationEngine.showCreateConversationError(context, status, desc, true);
                        }

                        if (callback != null)
                            callback.onResult(status, conversation, desc);
                    }
                }
        );
        return true;
    }

    public static Message buildTipMessage() {
        Message message = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1011;
        // Content is the tip text with the app name chosen by isZwwxApp, encoded with the platform
        // default charset.
        info.content = WwUtil.formatStringRes(StringRes10.tip_format, WwUtil.getStringRes(WwUtil.isZwwxApp ? StringRes10.app_name_zwwx : StringRes10.app_name)).getBytes();
        message.setInfo(info);
        return message;
    }

    public static Intent createShareIntent(Activity activity, CommonSelectFragment_CommonSelectParams params, Intent intent, List<MessageItem> messages) {
        // 判断是否禁止分享外发
        boolean shareRestricted = false;
        // Sharing is restricted only when file security disables sharing and at least one item
        // carries a message. A null list is never restricted.
        if (messages != null && QyDiskService.getService().IsFileSecurityDisableShare()) {
            for (MessageItem msgItem : messages) {
                if (msgItem != null && msgItem.getMessage() != null) {
                    shareRestricted = true;
                    break;
                }
            }
        }
        Intent resultIntent = buildForwardSelectIntent(activity, params, intent, shareRestricted);
        return resultIntent;
    }
}
