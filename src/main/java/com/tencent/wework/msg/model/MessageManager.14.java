package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.IRevokeMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.ApplyDialogHelper;
import unnamed.BackgroundCallback;
import unnamed.ColorRes10;
import unnamed.ContentTypeHandler;
import unnamed.DebugLog;
import unnamed.DepartmentCache;
import unnamed.EnvConfig;
import unnamed.FeatureFlags2;
import unnamed.ForwardHelperProvider;
import unnamed.ForwardMessageInfo;
import unnamed.GroupNotificationCardHelper;
import unnamed.MessageDelegate;
import unnamed.Pair2;
import unnamed.StatisticsReporter;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;

/**
 * 本类负责多媒体消息管理
 * Singleton
 */
@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";
    public static MessageManager instance;

    public static int unreadCount = 0;

    public static boolean forwardEnabled = true;

    public static String defaultTitle = WwUtil.getStringRes(StringRes10.default_title);
    public static String defaultTitle2 = WwUtil.getStringRes(StringRes10.default_title_2);

    public static final String[] specialMarkers = {"\ufff1", "\ufff2", "\ufff3", "\ufff4", "\ufff5"};

    public static SparseArray<List<ContentTypeHandler>> contentTypeHandlers = new SparseArray<>();

    public Pair2<ConversationID, MessageItem> conversationItem;

    public HashMap<Long, List<MessageItem>> conversationMessageLists = null;

    public HashMap<MessageID, WeakReference<ISendMessageCallback>> sendCallbacks;

    public HashMap<MessageID, Object> extras;
    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;

    /**
     * Shared mutable instance returned by getEmptyItem and replaced only through setEmptyItem.
     */
    public static MessageItem emptyItem = new MessageItem();

    public DepartmentCache<MessageManager.TransferProgress> fileUploadTracker = null;

    public SparseArray<MessageItem> itemCache = new SparseArray<>();

    public static MessageID emptyMessageId = new MessageID();

    public final String[] configNames = {"com.wework.config"};

    public final int sendType;

    public HashMap<String, ArrayList<WeakReference<MessageObserver>>> observers;

    public static HashSet<String> pendingKeys = null;

    public static String emptyString = "";

    /**
     * A link span that opens the apply dialog. The click is ignored unless the context is an
     * Activity, and the instanceof test also excludes null.
     */
    public static class ApplyClickableSpan extends ClickableSpan {
        public long id;
        public Context context;
        public String text;

        public ApplyClickableSpan(String text, long id, Context context) {
            this.id = id;
            this.context = context;
            this.text = text;
        }

        @Override
        public void onClick(View view) {
            Context context = this.context;
            if (context != null && context instanceof Activity) {
                ApplyDialogHelper.getInstance().showMessageApplyDialog(this.context, id);
            }
        }

        /**
         * Link colour with no underline, which overrides the underline ClickableSpan draws by
         * default.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(WwUtil.getColorFallback(ColorRes10.link_color));
            paint.setUnderlineText(false);
        }
    }

    /**
     * Returns localId divided by done, as an absolute value capped at 1.0. For example, localId 50
     * and done 200 give 0.25, and localId 300 and done 200 give 1.0. With no entry or with done at
     * 0 it returns 0, which avoids dividing by zero. fileUploadTracker must be non-null here
     * because it is read without a check.
     */
    public float getProgressRatio(long conversationId) {
        TransferProgress progress = this.fileUploadTracker.get(conversationId);

        if (progress == null || 0 == progress.getDone()) {
            return 0;
        }

        float ratio = Math.abs((float) (progress.getLocalId() * 1.0f / progress.getDone()));

        if (ratio > 1.0f) {
            ratio = 1.0f;
        }

        return ratio;
    }

    /**
     * Constructor arguments fill localId, done and total. progress stays 0 until setProgress is
     * called.
     */
    public static class TransferProgress {
        public long total;
        public float progress = 0.f;
        public long localId;
        public long done;

        public TransferProgress(long id, long done, long total) {
            this.localId = id;
            this.done = done;
            this.total = total;
        }

        @Override
        public String toString() {
            return StringUtil.joinArgs(total, localId, done, progress);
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
    }

    public static interface SendResultCallback {
        public void onComplete(boolean isSuccess, Message message);
    }

    public void markRead(long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().findItem(conversationId);
        DebugLog.info(TAG, "markRead", conversationId);
        // Nothing is marked when the conversation is unknown or shows no unread messages.
        if (item != null && item.getDisplayUnreadCount() > 0) {
            getConversationService().MarkReaded(item.getConversation());

            boolean isUpdateShow = ConversationEngine.isBbsRecordEnabled();
            // For remote id 10047 the scan stops at the first 10034 item that needs a notice, so
            // the BBS read sequence is recorded at most once per call.
            if ((long) 10047 == (long) item.getRemoteId()) {
                for (ConversationItem conversationItem : ConversationEngine.getInstance().getAllItems()) {
                    if ((long) 10034 == (long) conversationItem.getRemoteId()
                            && conversationItem.isNeedNotify(isUpdateShow)) {
                        DebugLog.info(TAG, "markRead needRecordBBSMaxSeq", conversationId);
                        ColleagueBbsService.getService().recordOpenAppReadMaxSeq();
                        break;
                    }
                }
            }
            // These counts are logged after MarkReaded has been requested.
            DebugLog.info(TAG, "markRead", conversationId,
                    item.getDisplayUnreadCount(),
                    item.getAtMeCount(),
                    item.getReceiptCount(),
                    item.getIncentiveCount(),
                    item.getStarUnreadCount());
        }
    }

    /**
     * Sends an image, or sends a small GIF as an emoticon. On both paths, a rich message in
     * sendOptions goes out as a separate text message after the result arrives, whatever the error
     * code, and is flagged as sent first. Returns false only when the file message cannot be
     * built; otherwise it returns what the underlying send returns.
     */
    public boolean sendImageMessage(final long conversationId, final String filePath, int flags, int firstFrame, final ForwardMessageInfo sendOptions, final ISendMessageCallback callback) {
        DebugLog.info(TAG, "sendImageMessage", conversationId, filePath, flags);
        StatisticsReporter.start("send_pic");
        // Small GIFs return here, so the size probe, the image-or-file type choice and the
        // send_pic end statistic below never run for them.
        if (isSmallGifFile(filePath)) {
            return sendEmotionUrl(conversationId, filePath, firstFrame, sendOptions, new ISendMessageCallback() {
                @Override
                public void onProgress(final Message msg, final long done, final long total) {
                    if (callback != null) {
                        callback.onProgress(msg, done, total);
                    }
                }

                @Override
                public void onResult(final int errorCode, Conversation conv, final Message msg) {
                    DebugLog.info(MessageManager.getTag(), "sendGifImageMessage errorCode: ", errorCode, "MessageType", MessageItem.getMessageType(msg), " filePath: ", filePath);
                    if (sendOptions != null && sendOptions.getRichMessage() != null) {
                        sendOptions.setMarkedSent(true);
                        sendTextualMessage(conversationId, sendOptions.getRichMessage(), sendOptions, null);
                    }
                    if (callback != null) {
                        callback.onResult(errorCode, conv, msg);
                    }
                }
            });
        }
        Point size = ImageUtils.getBitmapSizeFromFile(filePath);
        // HD is requested only when sendOptions asks for it, while the four-argument overload at
        // the bottom always passes true.
        WwRichmessage.FileMessage image = buildFileMessage(filePath, size.x, size.y, 0, sendOptions != null && sendOptions.isHd());
        if (image == null) {
            DebugLog.warn(TAG, "sendImageMessage", "buildFileMessage return null conversationId: ", conversationId, " filePath: ", filePath);
            return false;
        }

        // The caller's flags are OR-ed onto the flags the builder set and never replace them. Bit
        // 1 of the caller's flags also forces the file type below. A 5 MB image goes as type 8
        // with bit 1 and as type 7 without it, and a 30 MB image is type 8 either way.
        image.flags = image.flags | flags;
        // Taken just before the send, so on success costTime covers the whole upload and reply.
        final long startTime = SystemClock.elapsedRealtime();
        // images under 28 MB without the "send as file" flag go as image messages (7), the rest as files (8)
        return sendFileMessage(conversationId, image, (image.size < 29360128L && !WwUtil.hasBitFlag(flags, 1)) ? 7 : 8, firstFrame, sendOptions, new ISendMessageCallback() {

            @Override
            public void onProgress(final Message msg, final long done, final long total) {
                SendProgressTracker.getInstance().updateProgress(MessageItem.getMessageId(msg), total);
                MessageManager.this.onFileUploadProgress(msg, done, total);
            }

            @Override
            public void onResult(final int errorCode, Conversation conv, final Message msg) {
                DebugLog.info(MessageManager.getTag(), "sendImageMessage errorCode: ", errorCode, "MessageType", MessageItem.getMessageType(msg), " filePath: ", filePath);
                // The stored message is refreshed on every result, success or failure.
                MessageManager.refreshMessage(MessageManager.this, msg);
                // Only a zero error code ends the send_pic measurement and updates the image cache
                // for the local path. A failed send leaves the measurement started.
                if (errorCode == 0) {
                    int costTime = (int) (SystemClock.elapsedRealtime() - startTime);
                    long length = FileUtil.getFileSize(filePath);
                    DebugLog.info(MessageManager.getTag(), "sendImageMessage", "onResult", costTime, length);
                    StatisticsReporter.end("send_pic");

                    MessageManager.updateImageCacheByUrl(msg, filePath);

                }
                if (sendOptions != null && sendOptions.getRichMessage() != null) {
                    sendOptions.setMarkedSent(true);
                    sendTextualMessage(conversationId, sendOptions.getRichMessage(), sendOptions, null);
                }

                // Progress for this message is cleared on every result, before the caller's
                // callback runs.
                SendProgressTracker.getInstance().clearProgress(MessageItem.getMessageId(msg));
                if (callback != null) {
                    callback.onResult(errorCode, conv, msg);
                }

            }
        });
    }

    /**
     * Conversation ids below 1 are ignored. The first call for a conversation creates an entry
     * whose total is the conversationId argument, and later calls never change that total. Later
     * calls overwrite only localId and done.
     */
    public void updateReadProgress(long conversationId, long localId, long done) {
        if (conversationId < 1) {
            return;
        }

        MessageManager.TransferProgress progress = this.fileUploadTracker.get(conversationId);

        if (progress == null) {
            progress = new MessageManager.TransferProgress(localId, done, conversationId);
            this.fileUploadTracker.put(conversationId, progress);
        } else {
            progress.setLocalId(localId);
            progress.setDone(done);
        }
    }

    /**
     * Returns only image, video and audio items, with multi-message items flattened into their
     * image items. Null and cross-network-limited items are skipped, and an unknown conversation
     * yields an empty list. The result is an unmodifiable view of a new list.
     */
    public List<MessageItem> getMessageItems(long id, long id2, boolean isPlay) {
        List<MessageItem> list = this.conversationMessageLists.get(id);

        if (list == null) {
            list = new ArrayList<>();
        }

        // When the conversation has a stored list, this sort reorders that stored list itself into
        // ascending sendTime.
        Collections.sort(list, new Comparator<MessageItem>() {

            @Override
            public int compare(MessageItem lhs, MessageItem rhs) {
                return (int) ((lhs.sendTime - rhs.sendTime));
            }
        });

        List<MessageItem> ret = new ArrayList<>();

        for (MessageItem one : list) {
            if (one != null && !one.isCrossNetworkLimited()) {
                // Only the item whose local id equals id2 takes the requested silent-play value,
                // and every other kept item is reset to false.
                if (one.getLocalId() == id2) {
                    one.setSilentPlay(isPlay);
                } else {
                    one.setSilentPlay(false);
                }
                if (one.isImageViewType() || one.isVideoViewType() || one.isAudioViewType()) {
                    ret.add(one);
                } else if (one instanceof MultipleMessageItem) {
                    ret.addAll(((MultipleMessageItem) one).getImageMessageItemList());
                }
            }


        }
        return Collections.unmodifiableList(ret);
    }

    /**
     * Each lookup logs and returns when its value is missing. The message is marked handled only
     * when the item, its original message, the conversation item and the conversation all exist,
     * and only that one message is marked.
     */
    public void markVoiceMessageRead(long conversationId, long messageId, int messageSubId) {
        MessageItem messageItem = getMessageItemBySub(conversationId, messageId, messageSubId);
        if (messageItem == null) {
            DebugLog.warn(TAG, "markVoiceMsgRead MessageItem is null ", conversationId, messageId, messageSubId);
            return;
        }

        Message message = messageItem.getOriginalMessage();
        if (message == null) {
            DebugLog.warn(TAG, "markVoiceMsgRead message is null ", conversationId, messageId, messageSubId);
            return;
        }


        ConversationItem conversationItem = ConversationEngine.getInstance().findItem(conversationId);
        if (conversationItem == null) {
            DebugLog.warn(TAG, "markVoiceMsgRead conversationItem is null ", conversationId, messageId, messageSubId);
            return;
        }

        Conversation conversation = conversationItem.getConversation();
        if (conversation == null) {
            DebugLog.warn(TAG, "markVoiceMsgRead conversation is null ", conversationId, messageId, messageSubId);
            return;
        }

        Application.getInstance()
                .GetProfileManager()
                .GetCurrentProfile()
                .getServiceManager()
                .GetConversationService()
                .MarkMessageHandled(conversation
                        , new Message[]{message});

        DebugLog.info(TAG, "markVoiceMsgRead conversationId: ", conversationId,
                " messageId: ", messageId,
                " messageSubId: ", messageSubId);
    }


    /**
     * Returns without downloading when the request info does not parse as a file message.
     */
    public final void downloadFileMessage(Message msg, String path) {
        WwRichmessage.FileMessage file = MessageItem.parseAsFileMessage(msg.requestInfo());
        if (file == null) {
            return;
        }
        FileDownloadEngine.downloadFile(
                StringUtil.getString(file.fileId),
                StringUtil.getString(file.fileName),
                path
        );
    }

    /**
     * When building the location fails, nothing is sent and false is returned.
     */
    public boolean sendLocationMessage(long conversationId, double latitude, double longitude, String info, String address, double precision) {
        WwRichmessage.LocationMessage lm = buildLocationMessage(latitude, longitude, info, address, precision);
        return lm != null && sendLocationRichMessage(conversationId, lm);
    }

    /**
     * Forwards the items one by one or as a single merged message. Returns false on empty input,
     * when nothing is forwardable, for an unknown target conversation, when a notice dialog is
     * shown or when the size check fails. Returns true once the merged send has been started, not
     * when it succeeds.
     */
    public boolean mergeForwardMessage(final Activity activity, long conversationId, List<MessageItem> messageItems,
                                       final boolean isRecord, String leaveMessage, ForwardMessageInfo sendOptions) {
        if (WwUtil.isCollectionEmpty(messageItems)) {
            return false;
        }

        // This removes items from the caller's own list, so the caller's list loses every item
        // that cannot be forwarded.
        Iterator<MessageItem> iterator = messageItems.iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isSupportForward()) {
                iterator.remove();
            }
        }
        if (WwUtil.isCollectionEmpty(messageItems)) {
            return false;
        }

        // Conversation flags come from the first remaining item only.
        if (sendOptions != null && messageItems.size() > 0 && messageItems.get(0) != null) {
            applyConversationFlags(messageItems.get(0), sendOptions);
        }

        // A single item without the record flag goes through forwardItem and is not wrapped in a
        // merged message.
        if (1 == messageItems.size() && !isRecord) {
            return forwardItem(activity, conversationId, messageItems.get(0), sendOptions);
        } else {
            ConversationItem conversationItem = ConversationEngine.getInstance().findItem(conversationId);
            if (conversationItem == null) {
                DebugLog.warn(TAG, "mergeForwardMessage", "conversation is null");
                return false;
            }
            long fileSize = 0;
            Set<String> fileIdSet = new HashSet<>();
            boolean isContainFile = false;
            boolean isContainVideo = false;
            boolean isContainPicture = false;
            List<MessageItem> forwardItems = new ArrayList<>();
            for (MessageItem item : messageItems) {
                // Types 5, 17, 51, 22 and 23 are read as video and the types in the next group as
                // files. Of the file types, only 7, 14, 19 and 48 also count as pictures. These
                // flags decide what the notice dialog shows.
                switch (item.getContentType()) {
                    case 5:
                    case 17:
                    case 51:
                    case 22:
                    case 23:
                        WwRichmessage.VideoMessage videoMessage = item.getVideoMessage();
                        if (videoMessage != null) {
                            fileIdSet.add(StringUtil.getUtf8String(videoMessage.videoId));
                            // videos over 20 MB
                            isContainVideo = videoMessage.size > 20971520L;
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
                        WwRichmessage.FileMessage fileMessage = item.getFileContent();
                        if (fileMessage != null) {
                            fileIdSet.add(StringUtil.getUtf8String(fileMessage.fileId));
                            fileSize = fileMessage.size;
                            // files over 100 MB
                            isContainFile = fileSize > 104857600L;
                            if (item.getContentType() == 7
                                    || item.getContentType() == 14
                                    || item.getContentType() == 19
                                    || item.getContentType() == 48) {
                                // pictures over 6 MB
                                isContainPicture = fileMessage.size > 6291456L;
                            }
                        }
                        break;
                    default:
                        break;
                }

                // For conversations that are not normal groups, composite items are expanded
                // first. Multi-message items become their inner messages, forward items become one
                // mixed item, and group notification cards become converted items. Normal groups
                // get every item unchanged.
                boolean isNormal = conversationItem.isNormalGroup();
                if (!isNormal) {
                    if (item instanceof MultipleMessageItem) {
                        forwardItems.addAll(((MultipleMessageItem) item).getMessageItemList());
                    } else if (item instanceof ForwardMessageItem) {
                        forwardItems.add(((ForwardMessageItem) item).transformInnerMixedMessageItems());
                    } else if (item instanceof GroupNotificationCardMessageItem) {
                        forwardItems.addAll(GroupNotificationCardHelper.instance.toMessageItems((GroupNotificationCardMessageItem) item, item.getConversationId()));
                    } else {
                        forwardItems.add(item);
                    }
                } else {
                    forwardItems.add(item);
                }
            }
            checkFilesExpired(fileIdSet);
            boolean isShow = false;
            if (ConversationEngine.getInstance().isNoticeRequired(conversationId)) {
                boolean isSaasRoom = false;
                if (conversationItem != null) {
                    isSaasRoom = conversationItem.isSaasRoom();
                }
                isShow = showNoticeDialog(activity, isContainFile, isContainVideo, isContainPicture, isSaasRoom);
            }
            // A shown notice dialog cancels the forward, so nothing is sent and false is returned.
            if (isShow) {
                return false;
            }
            if (MessageListFragment.isExceedMaxFileSize(activity, fileSize)) {
                return false;
            }
            Message message = buildMergedMessageAt(forwardItems, leaveMessage, conversationId);
            if (sendOptions == null) {
                sendOptions = new ForwardMessageInfo();
            }
            // Merged forwards always go with needSecure false, whatever the caller set. Options
            // are created when null, so the leave-message check below always has an object.
            sendOptions.setNeedSecure(false);
            final Activity finalActivity = activity;
            sendMessage(conversationItem.getConversation(), message, sendOptions, new ISendMessageCallback() {
                @Override
                public void onProgress(Message msg, long done, long total) {
                    SendProgressTracker.getInstance().updateProgress(MessageItem.getMessageId(msg), total);
                    MessageManager.this.onFileUploadProgress(msg, done, total);
                }

                @Override
                public void onResult(int errorCode, Conversation conv, Message msg) {
                    DebugLog.info(MessageManager.getTag(), "mergeForwardMessage", "onResult", errorCode);
                    MessageManager.refreshMessage(MessageManager.this, msg);
                    // Codes 35 and 36 show a missing-file tip on the UI thread instead of removing
                    // the message. Every other code, zero included, goes to removeMessage.
                    if (errorCode == 35) {
                        DebugLog.info(MessageManager.getTag(), "LEC_FILE_NOT_EXIST_TO_ENCRYPT_CONV");
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FeatureFlags2.showEncryptedFileTip(finalActivity);
                            }
                        });
                    } else if (errorCode == 36) {
                        DebugLog.info(MessageManager.getTag(), "LEC_FILE_NOT_EXIST_TO_NONENCRYPT_CONV");
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FeatureFlags2.showNonEncryptedFileTip(finalActivity);
                            }
                        });
                    } else {
                        MessageManager.removeMessage(MessageManager.this, ConversationItem.getConversationIdOf(conv), errorCode);
                    }
                }
            });

            //转发消息，需要把留言转化成文本消息发送
            if (sendOptions.getRichMessage() != null) {
                // The leave message is sent right after the merged send is started, without
                // waiting for its result.
                sendOptions.setMarkedSent(true);
                sendTextualMessage(conversationItem.getId(), sendOptions.getRichMessage(), sendOptions, null);
            }
            return true;
        }
    }

    /**
     * Sends as content type 6 with the serialized location proto. Returns true once the message is
     * handed to sendMessage, because the callback ignores both progress and result and a failed
     * send does not reach the caller.
     */
    public boolean sendLocationRichMessage(long conversation_id, WwRichmessage.LocationMessage message) {
        if (message == null) {
            return false;
        }

        ConversationItem ci = ConversationEngine.getInstance().findItem(conversation_id);
        if (ci == null) {
            return false;
        }

        WwMessage.Message wwMsg = new WwMessage.Message();
        wwMsg.contentType = 6;
        wwMsg.content = MessageNano.toByteArray(message);

        Message msg = Message.NewMessage();
        msg.setInfo(wwMsg);

        sendMessage(ci.getConversation(), msg, new ISendMessageCallback() {
            @Override
            public void onProgress(Message msg, long done, long total) {
            }

            @Override
            public void onResult(int errorCode, Conversation conv, Message msg) {
            }
        });

        return true;
    }

    public static WwMessage.Message accessCloneMessageInfo(WwMessage.Message message) {
        return cloneMessageInfo(message);
    }

    public static Message accessBuildDefaultMessage() {
        return buildDefaultMessage();
    }

    public static Message accessBuildDraftMessage() {
        return buildDraftMessage();
    }

    public static Message accessBuildTipMessage() {
        return buildTipMessage();
    }

    public static boolean accessSendMessageList(Conversation conversation, List list, ISendMessageCallback callback) {
        return sendMessageList(conversation, list, callback);
    }

    public static MessageID getEmptyMessageId() {
        return emptyMessageId;
    }

    /**
     * Returns silently when users is null, and no callback runs then. The message body is sent
     * first, then the text message. markedSent is set true only when a rich message exists.
     */
    public static void sendMessageToUsers(final Context context, final User[] users, final MessageNano nano, final int contentType,
                                          final ForwardMessageInfo sendOptions, final ISendMessageCallback callback) {
        if (users == null) {
            return;
        }
        ConversationEngine.getInstance().createConversation(users, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errorMessage) {
                DebugLog.info(MessageManager.getTag(), "mergeForwardMessage", "onResult", errorCode);
                // Reads as (errorCode is neither 0 nor 6) or a missing conversation or info. So
                // code 6 counts as success when a conversation with info came back. The toast is
                // shown only when the error handler returns true.
                if (errorCode != 0 && errorCode != 6 || conversation == null || conversation.getInfo() == null) {
                    if (ConversationEngine.handleCreateConversationError(context, errorCode, errorMessage, Boolean.TRUE, users)) {
                        ToastUtil.showToast(StringRes10.conversation_create_failed);
                    }
                } else {
                    WwRichmessageBase.RichMessage richMessage;
                    if (sendOptions != null) {
                        richMessage = sendOptions.getRichMessage();
                        sendOptions.setMarkedSent(richMessage != null);
                    } else {
                        richMessage = null;
                    }
                    MessageManager.sendMessageNano(conversation, nano, contentType, sendOptions, callback);
                    MessageManager.sendTextualMessage(ConversationItem.getConversationIdOf(conversation), richMessage, sendOptions, null);
                }
            }
        });
    }

    public static void accessProcessMessage(Message message, boolean flag, SendResultCallback callback) {
        processMessage(message, flag, callback);
    }

    public static ConversationService accessGetConversationService() {
        return getConversationService();
    }

    /**
     * 10 in the test environment, 120 otherwise.
     */
    public static long getRefreshInterval() {
        return EnvConfig.isTestEnv ? 10L : 120L;
    }

    public static Message accessGetCachedMessage() {
        return getCachedMessage();
    }

    public static void sendMessage(Conversation conversation, Message message, ISendMessageCallback callback) {
        sendMessage(conversation, message, null, callback);
    }

    public static boolean accessIsValidRichMessage(WwRichmessageBase.RichMessage message) {
        return isValidRichMessage(message);
    }

    public static boolean accessSendCustomMessage(String first, String second, String third, HashMap map, int type) {
        return sendCustomMessage(first, second, third, map, type);
    }

    public static CharSequence removePrimaryMarker(CharSequence sequence) {
        return stripMarker(sequence, getPrimaryMarker());
    }

    public static void accessUpdateFileCachePath(Message message, String path) {
        updateFileCachePath(message, path);
    }

    public static void updateImageCacheByUrl(Message message, String path) {
        updateImageCacheByUrlInternal(message, path);
    }

    public static void accessUpdateVideoCache(Message message, String first, String second) {
        updateVideoCache(message, first, second);
    }

    /**
     * A count of zero leaves the forward helper untouched.
     */
    public static void resetForwardHelper(int count) {
        if (count == 0) {
            return;
        }
        ForwardHelperProvider.getInstance().forwardHelperReset();
    }

    public static MessageItem getEmptyItem() {
        return emptyItem;
    }

    /**
     * -1 is the default passed for the last argument of the full overload.
     */
    public static boolean handleForwardIntent(Activity activity, Intent intent) {
        return handleForwardIntent(activity, intent, null, false, -1);
    }

    /**
     * Resets the shared instance in place, so every reference from getEmptyMessageId sees the
     * reset.
     */
    public static void resetEmptyMessageId() {
        emptyMessageId.setDefault();
    }

    public static boolean handleForwardIntent(Activity activity, Intent intent, List<MessageItem> list, boolean isRecord) {
        return handleForwardIntent(activity, intent, list, isRecord, -1);
    }

    public static CharSequence removeSecondaryMarker(CharSequence sequence) {
        return stripMarker(sequence, getSecondaryMarker());
    }

    public static void executeBackgroundTask(String first, String second, BackgroundCallback callback) {
        ThreadUtil.runOnBackground(new BackgroundTask(first, second, callback));
    }

    public static boolean containsPrimaryMarker(CharSequence sequence) {
        return containsMarker(sequence, getPrimaryMarker());
    }

    public static boolean forwardMessage(Context context, long conversationId, IMsgItem item, long sourceId,
                                         ForwardMessageInfo sendOptions, ISendMessageCallback callback) {
        return getInstance().forwardSingleMessage(context, conversationId, MessageItem.safeCast(item), sourceId, sendOptions, callback);
    }

    public static boolean containsSecondaryMarker(CharSequence sequence) {
        return containsMarker(sequence, getSecondaryMarker());
    }

    public static void setEmptyString(String value) {
        emptyString = value;
    }

    public static void setUnreadCount(int count) {
        unreadCount = count;
    }

    public static List<ForwardMessageProto.ForwardMessage> buildForwardMessages(MessageItem item) {
        return buildForwardMessages(item, 0L, false);
    }

    public static List<ForwardMessageProto.ForwardMessage> buildForwardMessages(MessageItem item, long id, boolean flag) {
        return buildForwardMessages(item, id, flag, null);
    }

    public static void revokeMessage(Message message, IRevokeMessageCallback callback) {
        getConversationService().RevokeMessageByAck(message, callback);
    }

    /**
     * Always asks for HD, unlike sendImageMessage, which asks only when sendOptions requests it.
     */
    public static WwRichmessage.FileMessage buildFileMessage(String path, int width, int height, int voiceTime) {
        return buildFileMessage(path, width, height, voiceTime, true);
    }

    /**
     * Replaces the shared item. References taken earlier through getEmptyItem keep the old object.
     */
    public static void setEmptyItem(MessageItem item) {
        emptyItem = item;
    }
}
