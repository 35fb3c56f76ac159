package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import unnamed.AppLogger;
import unnamed.MessageLimitChecker;
import unnamed.Pair2;
import unnamed.SendResult;
import unnamed.SendCallback;
import unnamed.Callback3;
import unnamed.DepartmentCache;
import unnamed.EventBus3;
import unnamed.FileDownloadInfo;
import unnamed.SendOptions;
import unnamed.MessageDelegate;
import unnamed.MessageApplyHelper;
import unnamed.ColorRes10;
import unnamed.StringRes10;

@SuppressLint({"NewApi"})
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";
    public static MessageID emptyMessageId = new MessageID();
    public static String emptyString = "";
    public HashMap<MessageID, Object> extras;
    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;
    public HashMap<MessageID, WeakReference<ISendMessageCallback>> sendCallbacks;
    public Handler handler;
    // Keyed by conversation id. Several methods read it without a null check, so it must be set
    // before they are called.
    public HashMap<Long, List<MessageItem>> conversationMessageLists = null;
    public Message pendingMessage = null;
    public Map<Long, Boolean> expiringFlags;
    public DepartmentCache<TransferProgress> fileUploadTracker = null;

    // Wraps the content in a burn message (content type 202). With no image paths, the text
    // becomes one text item. Otherwise each image becomes a file item and the text is ignored.
    // Returns false only for an unknown conversation, and true means queued, not delivered.
    public boolean sendBurnMessage(long conversationId, CharSequence text, String[] imagePaths, ISendMessageCallback callback) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        if (imagePaths == null || imagePaths.length <= 0) {
            WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
            textMessage.content = text.toString().getBytes();
            WwRichmessageBase.Message message = new WwRichmessageBase.Message();
            message.contentType = 0;
            message.data = MessageNano.toByteArray(textMessage);
            arrayList.add(message);
        } else {
            for (String str : imagePaths) {
                Point size = ImageUtils.getImageSize(str);
                WwRichmessage.FileMessage buildFileMessage = buildFileMessage(str, size.x, size.y, 0, false);
                // Images whose file message cannot be built are dropped. If all of them fail, the
                // burn message goes out with no items.
                if (buildFileMessage != null) {
                    WwRichmessageBase.Message message2 = new WwRichmessageBase.Message();
                    message2.contentType = 1;
                    message2.data = MessageNano.toByteArray(buildFileMessage);
                    arrayList.add(message2);
                }
            }
        }
        WwRichmessage.BurnMessage burnMessage = new WwRichmessage.BurnMessage();
        burnMessage.messages = new WwRichmessageBase.Message[arrayList.size()];
        burnMessage.messages = (WwRichmessageBase.Message[]) arrayList.toArray(burnMessage.messages);
        Message NewMessage = Message.NewMessage();
        WwMessage.Message message3 = new WwMessage.Message();
        message3.contentType = 202;
        message3.content = MessageNano.toByteArray(burnMessage);
        NewMessage.setInfo(message3);
        SendOptions sendOptions = new SendOptions();
        sendMessage(conversationItem.getConversation(), NewMessage, sendOptions, callback);
        return true;
    }

    // Queues a message for a batched send. The conversation map and the callback map are created
    // on first use, and the handler must already be set.
    public final void addSendingCache(Context context, Conversation conversation, Message message, ISendMessageCallback callback) {
        if (conversation == null || message == null) {
            AppLogger.v(TAG, "addSendingCache error");
            return;
        }
        if (this.conversationMessages == null) {
            this.conversationMessages = new HashMap<>();
        }
        if (this.sendCallbacks == null) {
            this.sendCallbacks = new HashMap<>();
        }
        ConversationID conversationID = new ConversationID(conversation);
        Pair2<Conversation, List<Message>> pair2 = this.conversationMessages.get(conversationID);
        if (pair2 == null) {
            pair2 = new Pair2<>(conversation, new ArrayList());
            this.conversationMessages.put(conversationID, pair2);
        }
        List<Message> list = pair2.second;
        list.add(message);
        // batch sends: restart the delay on every new message
        this.handler.removeMessages(100);
        android.os.Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.what = 100;
        // The context is held weakly, so the pending flush does not keep an Activity alive during
        // the 100 ms delay.
        obtainMessage.obj = new WeakReference(context);
        this.handler.sendMessageDelayed(obtainMessage, 100L);
        // Callbacks are keyed by the message id with sub-id 0 and held weakly. One that has been
        // collected is simply gone when the batch is sent.
        this.sendCallbacks.put(new MessageID(message.getInfo().id, 0L), new WeakReference<>(callback));
    }

    // Collects the anchor message (matched by both id and sub-id) and the unread voice messages
    // after it. Returns null when the conversation has no cached list, and an empty list when the
    // anchor is never found.
    public List<FileDownloadInfo> collectMessageItems(long conversationId, long messageId, int subId) {
        List<MessageItem> list = this.conversationMessageLists.get(conversationId);
        if (list == null || list.size() == 0) {
            return null;
        }
        List<FileDownloadInfo> arrayList = new ArrayList<>();
        Iterator<MessageItem> it;
        boolean found = false;
        // set on the anchor item, cleared once an item has been collected after it
        boolean valid = false;
        for (it = list.iterator(); it.hasNext();) {
            MessageItem next = it.next();
            if (next == null) {
                continue;
            }
            if (!found) {
                found = next.getId() == messageId && next.getSubId() == subId;
                valid = valid || found;
            }
            // take the anchor item, then the unread voice messages that follow it
            if (!valid && (!found || next.getViewType() != 9 || !next.ismIsVoiceUnread())
                    || MessageLimitChecker.getInstance().isLimited(next, false)) {
                continue;
            }
            FileDownloadInfo info = new FileDownloadInfo(next.getFileId(), next.getContent() == null ? "" : next.getContent().toString(), next.getFileSize(), next.getFileEncryptSize(), StringUtil.encodeKey(next.getmAesKey()), next.getConversationId(), next.getId(), next.getSubId(), next.getContentType(), next.getFileEncryptKey(), next.getFileRandomKey(), next.getFileSessionId(), next.getMd5());
            arrayList.add(info);
            // Stop at a cross-network-limited item. Also stop right after the anchor when the
            // anchor is not itself an unread voice message, so only the anchor is returned.
            if (next.isCrossNetworkLimited() || valid && !next.ismIsVoiceUnread()) {
                break;
            }
            valid = false;
        }
        return arrayList;
    }

    public boolean sendReceiptionAck(Message message) {
        if (message == null) {
            AppLogger.info(TAG, "sendReceiptionAck", "Arguments", false);
            return false;
        }
        boolean isRevoked = MessageItem.isRevoked(message);
        boolean isExpired = MessageItem.isExpired(message);
        long messageRemoteId = MessageItem.getMessageRemoteId(message);
        AppLogger.log(4, TAG, "sendReceiptionAck, remoteId: " + messageRemoteId + ", isRevoked: " + isRevoked + ", isExpired: " + isExpired);
        if (isRevoked || isExpired) {
            return false;
        }
        // Sends at most one receipt per remote id. Once an id is recorded, later calls return true
        // without another request. Revoked or expired messages return false and are not recorded.
        if (!this.expiringFlags.containsKey(Long.valueOf(messageRemoteId))) {
            this.expiringFlags.put(Long.valueOf(messageRemoteId), true);
            return sendReceiptAck(message);
        }
        AppLogger.log(5, TAG, "prevent sending too much request!");
        return true;
    }

    public void putExtra(MessageID messageID, Object obj) {
        // The map is created even when the arguments are null. Null ids or values are ignored, not
        // stored.
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        if (messageID == null || obj == null) {
            return;
        }
        this.extras.put(messageID, obj);
    }

    public final void clearSendingCache() {
        Map<ConversationID, Pair2<Conversation, List<Message>>> map = this.conversationMessages;
        if (map != null) {
            map.clear();
        }
    }

    public final void flushSendingCache(Context context) {
        Map<ConversationID, Pair2<Conversation, List<Message>>> map = getConversationMessageMap();
        if (WwUtil.isMapEmpty(map)) {
            return;
        }
        // A copy of the map is passed because the cache is cleared right after this call, before
        // the confirmation returns.
        forwardMessagesWithConfirm(context, null, new HashMap<>(map), null, new SendCallback() {
            @Override
            public void onResult(int code, SendResult result) {
                // Only code 0 sends the batch. On any other code the messages are dropped, since
                // the cache has already been cleared.
                if (code == 0) {
                    for (Pair2 pair2 : result.getPairs()) {
                        MessageManager.sendMessages((Conversation) pair2.first, (List) pair2.second, MessageManager.getSendCallback(MessageManager.this));
                    }
                }
            }
        });
        clearSendingCache();
    }

    public void onFileUploadProgress(Message message, long total, long done) {
        // Content types 5 and 17 go to the video upload topic with total and done narrowed to int.
        // A null message or any other type updates read progress and goes to the file upload
        // topic.
        if (message == null || message.getInfo() == null || message.getInfo().contentType != 5 && message.getInfo().contentType != 17) {
            updateReadProgress(MessageItem.getMessageId(message), total, done);
            WwUtil.getSingletonHelper().dispatch("topic_message_list_file_upload", 108, 0, 0, new TransferProgress(total, done, MessageItem.getMessageId(message)));
        } else {
            WwUtil.getSingletonHelper().dispatch("topic_message_list_video_upload", 101, (int) total, (int) done, message);
        }
    }

    public final void onFileUploadResult(Message message) {
        AppLogger.info(TAG, "processFileUploadResult", MessageItem.getMessageId(message));
        // Drops the tracked progress for this message once its upload finishes.
        this.fileUploadTracker.remove(MessageItem.getMessageId(message));
    }

    public boolean sendTextMessage(long conversationId, CharSequence text, boolean extraFlag, WwMessage.ExtraQuoteMessage extraQuoteMessage, WwMessage.ExtraMeetingMsg extraMeetingMsg, Callback3<Integer> callback3) {
        AppLogger.d(TAG, "doSendTextualMessage", Long.valueOf(conversationId));
        // Blank text fails with -1 only when a callback is given. Without one, the code falls
        // through to the quote check.
        if (TextUtils.isEmpty(StringUtil.trimText(text)) && callback3 != null) {
            callback3.call(-1);
            return false;
        } else if (extraQuoteMessage == null) {
            return false;
        } else {
            SendOptions sendOptions = new SendOptions();
            CharSequence charSequence2 = text;
            // The marker applies only once it has been set non-empty, and it is reset after one
            // use. For text "abcXYZhi" with marker "XYZ", the cut point is 3 + 3 = 6 and "hi" is
            // sent.
            if (!TextUtils.isEmpty(emptyString) && text.toString().contains(emptyString)) {
                AppLogger.d("devuser", "EVENT_CODE_MESSAGE_APPOINT_TIME-sendTextualMessage:" + emptyString);
                int length = text.toString().indexOf(emptyString) + emptyString.length();
                // strip everything up to and including the marker
                if (WwUtil.isInRange(0L, (long) text.toString().length(), length)) {
                    charSequence2 = StringUtil.replace(text, text.toString().substring(0, length), "");
                }
                emptyString = "";
                sendOptions.setHasAppointTime(true);
            }
            sendOptions.setHasQuote(true);
            sendOptions.setQuoteMessage(extraQuoteMessage);
            if (extraMeetingMsg != null) {
                sendOptions.setHasMeeting(true);
                sendOptions.setMeetingMessage(extraMeetingMsg);
            }
            return sendTextualMessage(conversationId, charSequence2, extraFlag, sendOptions);
        }
    }

    public void refreshCachedMessages() {
        int count = 0;
        // With a pending message, refresh only its conversation's list and then stop. Without one,
        // the count is already 0, so the loop breaks after the first non-empty list.
        if (this.pendingMessage != null) {
            count = 1;
        }

        for (List<MessageItem> list : this.conversationMessageLists.values()) {
            if (WwUtil.isListEmpty(list)) {
                continue;
            }
            MessageItem messageItem = (MessageItem) WwUtil.getFirst(list);
            if (messageItem != null && messageItem.getConversationID().equals(ConversationID.fromMessage(this.pendingMessage))) {
                for (MessageItem messageItem2 : list) {
                    messageItem2.updateMessageExtra();
                    messageItem2.refreshContent();
                }
                count--;
                AppLogger.trace(TAG, "refreshCachedMessage", Integer.valueOf(count));
            }

            if (count < 1) {
                break;
            }
        }
        // The list update is posted even when no list matched.
        EventBus3.getInstance().post("topic_message_list_update", 100, 0, 0, (Object) null);
    }

    public void refreshMessageContent(long conversationId) {
        List<MessageItem> list = this.conversationMessageLists.get(Long.valueOf(conversationId));
        AppLogger.info(TAG, "refreshMessageContent", Long.valueOf(conversationId), Integer.valueOf(this.conversationMessageLists.size()), Integer.valueOf(WwUtil.sizeOf(list)));
        if (list == null || list.size() < 1) {
            return;
        }
        for (MessageItem messageItem : list) {
            messageItem.updateMessageExtra();
            messageItem.refreshContent();
        }
        EventBus3.getInstance().post("topic_message_list_update", 100, 0, 0, (Object) null);
    }

    public final RTXReplaceProtocol.WWCollectCardMsg buildCollectCardMsg(RTXReplaceProtocol.CollectDetail collectDetail) {
        RTXReplaceProtocol.WWCollectCardMsg wWCollectCardMsg = new RTXReplaceProtocol.WWCollectCardMsg();
        wWCollectCardMsg.detail = collectDetail;
        return wWCollectCardMsg;
    }

    public SpannableStringBuilder buildMentionText(Context context, long[] ids, String[] names, boolean plain) {
        if (ids == null) {
            return null;
        }
        int i = 0;
        String str = WwUtil.getString(StringRes10.linkPrefix);
        String str2 = WwUtil.getString(StringRes10.linkSuffix);
        if (plain) {
            str = WwUtil.getString(StringRes10.plainPrefix);
            str2 = WwUtil.getString(StringRes10.plainSuffix);
        }
        String join;
        // More than 20 names are cut to the first 19 and followed by a "more" suffix. ids is cut
        // the same way, so the two arrays stay aligned.
        if (names.length > 20) {
            names = (String[]) Arrays.copyOfRange(names, 0, 19);
            ids = Arrays.copyOfRange(ids, 0, 19);
            join = String.join("、", names) + WwUtil.getString(StringRes10.moreSuffix);
        } else {
            join = String.join("、", names);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str).append(join).append(str2);
        // Plain text gets the plain prefix and suffix and no click spans.
        if (plain) {
            return spannableStringBuilder;
        }
        // each name is followed by a one-character separator
        int i2 = 0;
        while (i < ids.length) {
            MessageApplySpan messageApplySpan = new MessageApplySpan(names[i], ids[i], context);
            int length = str.length() + i2;
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a name's edges is not
            // linked.
            spannableStringBuilder.setSpan(messageApplySpan, length, length + names[i].length(), 33);
            i2 = names[i].length() + i2 + 1;
            i++;
        }
        return spannableStringBuilder;
    }

    public static class MessageApplySpan extends ClickableSpan {
        public long applyId;
        public Context context;
        public String text;

        public MessageApplySpan(String text, long applyId, Context context) {
            this.applyId = applyId;
            this.context = context;
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            Context context = this.context;
            // The dialog opens only from an Activity context. Any other context makes the click do
            // nothing.
            if (context != null && (context instanceof Activity)) {
                MessageApplyHelper.getInstance().showMessageApplyDialog(this.context, this.applyId);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(WwUtil.getColorFallback(ColorRes10.linkColor));
            // The name is drawn in the link colour but without the usual link underline.
            textPaint.setUnderlineText(false);
        }
    }

    // Upload progress for one message, keyed by its local id. progress is not computed from done
    // and total; it holds only what setProgress last stored.
    public static class TransferProgress {
        public long done;
        public long localId;
        public float progress = 0.0f;
        public long total;

        public TransferProgress(long total, long done, long localId) {
            this.localId = localId;
            this.done = done;
            this.total = total;
        }

        public long getLocalId() {
            return this.localId;
        }

        public float getProgress() {
            return this.progress;
        }

        public long getTotal() {
            return total;
        }

        public long getDone() {
            return this.done;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public void setDone(long done) {
            this.done = done;
        }

        @Override
        public String toString() {
            return StringUtil.formatValues(this.localId, this.total, this.done, this.progress);
        }
    }
}
