package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback;
import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.utils.MessageTypeUtil;
import com.tencent.weworklocal.foundation.utils.PbConverterToLocalUtilHelper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import unnamed.AppEventReporter;
import unnamed.ColorRes10;
import unnamed.ConversationManager;
import unnamed.DepartmentCache;
import unnamed.FileCheckCache;
import unnamed.FileCheckRetryCallback;
import unnamed.ForwardListener;
import unnamed.Logger3;
import unnamed.MessageCacheHelper;
import unnamed.MessageConverter;
import unnamed.MessageDelegate;
import unnamed.MessageListCallback;
import unnamed.MessageRuleManager;
import unnamed.Pair2;
import unnamed.SendOptions;
import unnamed.StringRes10;
import unnamed.ThreadUtil;
import unnamed.ToastUtil;
import unnamed.UserAbstract;

/**
 * 消息管理
 */
@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {

    public static String TAG = "MessageManager";
    public static MessageManager instance;
    public static MessageItem emptyItem = new MessageItem();
    public static MessageID emptyMessageId = new MessageID();
    public static String emptyString = "";
    public final String[] configPackages = {"com.wework.config"};
    public Message pendingMessage = null;
    public long lastMarkTime = Long.MIN_VALUE;
    public SparseArray<MessageItem> itemCache = new SparseArray<>();
    public DepartmentCache<TransferProgress> fileUploadTracker = null;
    public HashMap<String, ArrayList<WeakReference<EmojiCallback>>> listenersByKey;

    public static int unreadCount = 0;

    public final int sendType;

    public Pair2<ConversationID, MessageItem> conversationItem;

    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;
    public Map<Long, Boolean> expiringFlags;

    public static HashSet<String> pendingKeys = null;
    public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<>();

    public interface EmojiCallback {
        void onEmojiProgress(String emoticonKey, int index, int total);
        void onEmojiLoaded(EmojiInfo emojiInfo);
    }

    public static class MessageApplySpan extends ClickableSpan {

        public long applyId;
        public String text;
        public Context context;

        public MessageApplySpan(String text, long applyId, Context context) {
            this.applyId = applyId;
            this.context = context;
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            // The dialog is shown only for Activity contexts; the instanceof check also rules out
            // null.
            if (context != null && context instanceof Activity) {
                MessageRuleManager.getInstance().showMessageApplyDialog(context, applyId);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The link color comes from the apply color, and the underline that ClickableSpan
            // draws by default is turned off.
            ds.setColor(WwUtil.getColor(ColorRes10.apply_link_color));
            ds.setUnderlineText(false);
        }
    }

    public interface SendResultCallback {
        void onComplete(boolean canOpenFile, Message newMsg);
    }

    /**
     * 转发消息
     *
     * @param context
     * @param members
     * @param items
     * @param sendOptions
     * @return
     */
    public boolean forwardMessage(final Context context, final User[] members, final List<MessageItem> items, final SendOptions sendOptions) {
        // A return of true only means conversation creation was started; forwarding happens later
        // in the callback.
        if (members == null || WwUtil.isEmpty(items)) {
            return false;
        }
        ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errMsg) {
                Logger3.info(getTag(),
                        "forwardMessage", errorCode, "member count", ConversationItem.getMemberCount(conversation), "errMsg", errMsg);
                // errorCode 6 is handled the same way as 0, provided a conversation with info is
                // returned. Any other outcome shows the creation error instead.
                if ((errorCode == 0 || errorCode == 6) && conversation != null && conversation.getInfo() != null) {
                    WwRichmessageBase.RichMessage richMessage = sendOptions.getRichMessage();
                    // A fresh SendOptions is built from the rich message with extra cleared, so
                    // the caller's options are never changed. This one instance is shared by every
                    // forwarded item.
                    final SendOptions cloneSendOptions = new SendOptions(richMessage);
                    cloneSendOptions.setHasRichMessage(sendOptions.getRichMessage() != null);
                    cloneSendOptions.setExtra(null);

                    for (MessageItem item : items) {
                        MessageManager.this.forwardMessageItem(context, conversation.getInfo().id, item, -1L, cloneSendOptions, null);
                    }

                    // The rich text is sent once, after all items. hasRichMessage records whether
                    // the caller supplied any rich message at all.
                    sendRichTextMessage(null, conversation.getInfo().id, richMessage, cloneSendOptions, null);
                } else {
                    ConversationEngine.showCreateConversationError(context, errorCode, errMsg, true, members);
                }
            }
        });
        return true;
    }

    public boolean sendVoiceMessage(final long localId, final String path, final int voiceTime) {
        Logger3.info(TAG, "sendVoiceMessage", localId, path, " voiceTime: ", voiceTime);
        final WwRichmessage.FileMessage fileMessage = buildFileMessage(path, 0, 0, voiceTime);
        if (fileMessage == null) {
            Logger3.warn(TAG, "sendFileMessage", "buildFileMessage return null");
            return false;
        }

        // The return value comes from sendFileMessageDefault, and a null file message returns
        // false before any send is attempted.
        return sendFileMessageDefault(localId, fileMessage,
                9, new ISendMessageCallback() {
                    @Override
                    public void onProgress(Message message, long sentSize, long fileSize) {

                    }

                    @Override
                    public void onResult(int errorCode, Conversation conversation, Message newMsg) {
                        WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(newMsg.getInfo());
                        String outPath = WwFileCrypto.getFileDecryptPath(path, "voicemsg");
                        FileUtil.copyFile(path, outPath);
                        FileUtil.deleteFile(path);
                        WwFileCrypto.encryptFile(outPath, path);
                        WwFileCrypto.bindFileId(StringUtil.bytesToString(fileMessage.fileId), outPath);
                        Logger3.info(
                                getTag(), "sendVoiceMessageonResult", errorCode, localId, voiceTime, path,
                                newMsg.getInfo() != null ? newMsg.getInfo().contentType : -1);
                    }
                });
    }

    public boolean canShareMessage(final long localConversationId, final ICommonBooleanCallback callback) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(localConversationId);
        if (conversationItem == null) {
            return false;
        }
        boolean isOpenShareMsgApp = AppEventReporter.getInstance().isAppAvailable(10168L);
        boolean isCloseFileAccApp = AppEventReporter.getInstance().isAppAvailable(10177L);
        if (conversationItem.isSingleChat()) {
            UserAbstract userAbstract = ConversationManager.getInstance().getUser(conversationItem.getRemoteId());
            if (userAbstract != null) {
                userAbstract.getUser();
            }
        }
        boolean isSecurityGroup = conversationItem.isSecurityGroup();

        // This is true only for a security group where at least one of the two apps is available.
        return (isOpenShareMsgApp || isCloseFileAccApp) && isSecurityGroup;
    }

    /**
     * 请求消息列表
     *
     * @param localConversationId 会话本地id
     * @param localMessageID      起始消息本地id
     * @param searMsgID           起始消息服务端id
     * @param count               消息个数
     * @param forceUpdate         是否强制刷新
     * @param callback            消息列表回调
     * @return
     */
    public boolean requestMessageList(final long localConversationId, final long localMessageID, final long searMsgID,
                                      final int count, boolean forceUpdate, final MessageListCallback callback, final Object arg) {
        boolean realRequest = true;
        final ConversationItem item = ConversationEngine.getInstance().getConversationItem(localConversationId);

        if (item != null) {
            // The current-conversation check must come before setCurrentConversationId below. When
            // the requested conversation is not the current one, pendingMessage and that
            // conversation's cached list are cleared, so history starts fresh.
            if (ConversationEngine.getInstance().getCurrentConversationId() != localConversationId) {
                pendingMessage = null;
                clearMessageList(localConversationId);
            }

            Logger3.info(TAG,
                    "requestMessageList localConversationId", localConversationId, "forceRequest", forceUpdate,
                    " RemoteConversationId: ", item.getRemoteId(),
                    " conversationType: ", item.getConversationType(), " searchMsgLocalId: ", localMessageID, "searchMsgRemoteId", searMsgID,
                    " defaultMessageCount: ", count);
            Logger3.info(TAG, " mLastMessageId: ", pendingMessage);
            ConversationEngine.getInstance().setCurrentConversationId(localConversationId);
            // With no anchor (both ids 0 or less), history is loaded starting from pendingMessage.
            // The fetch only happens when forced or when the cache holds fewer than count
            // messages, e.g. 12 cached with count 20 triggers a fetch.
            if (localMessageID <= 0 && searMsgID <= 0) {
                realRequest = forceUpdate || countMessages(localConversationId) < count;
                if (realRequest) {
                    getConversationService2().GetHistoryMessage(
                            item.getConversation(),
                            pendingMessage,
                            count,
                            true, new IGetHistoryMessageCallback() {
                                @Override
                                public void onResult(int errorCode, Message[] msgs) {
                                    Logger3.info(getTag(), "GetHistoryMessage callback");
                                    if (msgs != null) {
                                        for (Message msg : msgs) {
                                            if (msg != null && msg.getInfo() != null) {
                                                Logger3.debug(getTag(), "GetHistoryMessage callback fetch message",
                                                        msg.getInfo().remoteId, msg.getInfo().seq, msg.getInfo().sendTime);

                                            }
                                        }
                                    }
                                    sendBatchItems(MessageManager.this, item, count, errorCode, msgs, callback, arg, 0, 0);
                                }
                            });
                } else {
                    // On a cache hit the list-update event is posted and the callback gets a null
                    // list with true, so the caller reads from the cache. Nothing is posted when
                    // callback is null.
                    if (callback != null) {
                        WwUtil.getSingletonHelper().postEvent("topic_message_list_update",
                                100, 0, 0, localConversationId);
                        callback.onResult(null, true, arg);
                    }
                }
            } else {
                // With an anchor, the fetch only happens when forced or when the anchor message is
                // not in the cache.
                realRequest = forceUpdate || getInstance().findMessageItem(localConversationId, searMsgID, localMessageID, 0) == null;
                if (realRequest) {
                    // When only the remote id is known, PickMessage resolves it to a full message
                    // first, and the list is then built around that message's local and remote
                    // ids.
                    if (localMessageID < 1 && searMsgID > 0) {
                        Logger3.info(TAG, "requestMessageList localConversationId", localConversationId,
                                "PickMessage searchMsgRemoteId", searMsgID);
                        getConversationService2().PickMessage(searMsgID,
                                new IPickMessageCallback() {
                                    @Override
                                    public void onResult(int errorCode, Message newMsg) {
                                        sendItemBatch(MessageManager.this, item,
                                                MessageItem.getMessageId(newMsg),
                                                MessageItem.getMessageRemoteId(newMsg),
                                                count, callback, arg);
                                    }
                                }, item.getPickMessageType());

                    } else {
                        loadNewerMessages(item, localMessageID, searMsgID, count, callback, arg);
                    }
                } else {
                    if (callback != null) {
                        WwUtil.getSingletonHelper().postEvent("topic_message_list_update",
                                100, 0, 0, localConversationId);
                        callback.onResult(null, true, arg);
                    }
                }
            }

        }
        // If the conversation is unknown, nothing is requested and no callback runs, yet
        // realRequest keeps its initial true.
        Logger3.info(TAG, "requestMessageList", "realRequest", realRequest);

        return realRequest;
    }

    /**
     * @param context
     * @param conversationItem
     * @param items            待删除消息项列表
     * @param callback
     * @return
     */
    public boolean deleteMessageItems(final Context context, ConversationItem conversationItem,
                                      Collection<MessageItem> items, final ICommonResultCallback callback) {
        if (conversationItem == null) {
            return false;
        }
        if (WwUtil.isEmpty(items)) {
            return false;
        }

        // A HashSet is used so items that share one original message are deleted only once.
        Collection<Message> messageCollection = new HashSet<>();
        for (MessageItem messageItem : items) {
            messageCollection.add(messageItem.getOriginalMessage());
        }

        deleteMessages(context, conversationItem.getConversation(), messageCollection, callback);
        return true;
    }

    /**
     * 根据消息获取消息列表
     *
     * @param localConversationId 会话本地id
     * @param message             起始消息
     * @param count               消息个数
     * @param forceUpdate         是否强制刷新
     * @param callback            消息列表回调
     * @return
     */
    public boolean requestMessageListForMessage(long localConversationId, Message message, int count,
                                                boolean forceUpdate, MessageListCallback callback) {
        // Both ids are taken from the message, and no arg is passed on to the callback.
        long localMessageID = MessageItem.getMessageId(message);
        long searMsgID = MessageItem.getMessageRemoteId(message);
        return requestMessageList(localConversationId, localMessageID, searMsgID, count, forceUpdate, callback, null);
    }

    /**
     * 重发消息
     *
     * @param context Context
     * @param localConversationId  conversationID
     * @param localId messageId
     * @param subId   消息subId
     * @return
     */
    public boolean resendMessage(final Context context, final long localConversationId,
                                 final long localId, int subId) {
        final MessageItem messageItem = getMessageItemBySub(localConversationId, localId, subId);
        if (messageItem != null) {
            Logger3.info(TAG, "resendMessage", messageItem.getContent(), messageItem.getContentType());
            final ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(localConversationId);
            if (convItem == null) {
                Logger3.warn(TAG, "resendMessage", "conversation is nul");
                return false;
            }
            String filePath;
            // For content types 9 and 16, the file stored at url is held encrypted. It is copied
            // to the voice decrypt path, the original is removed, and it is decrypted back into
            // url, so the file at url is plain while the resend runs. onResult re-encrypts it
            // afterwards.
            if (((messageItem.getContentType() == 9
                    || messageItem.getContentType() == 16))) {

                WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(messageItem.getOriginalMessage().getInfo());
                if (fileMessage != null && fileMessage.url.length > 0) {
                    filePath = new String(fileMessage.url);
                    String outPath = WwFileCrypto.getFileDecryptPath(filePath, "voicemsg");
                    // A temporary file left over from an earlier run is removed first, so the copy
                    // starts from the current file.
                    if (FileUtil.isFileExist(outPath)) {
                        FileUtil.deleteFile(outPath);
                    }
                    FileUtil.copyFile(filePath, outPath);
                    FileUtil.deleteFile(filePath);
                    WwFileCrypto.decryptFile(outPath, filePath);
                    FileUtil.deleteFile(outPath);
                } else {
                    filePath = "";
                }
            } else {
                filePath = "";

            }

            // For file messages, filePath is read again from url as UTF-8 and replaces the value
            // set above. A missing file is only reported through onFileMissing, and the resend
            // still goes ahead.
            if (MessageTypeUtil.isFileMessage(messageItem.getContentType())) {
                WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(messageItem.getOriginalMessage().getInfo());
                if (fileMessage != null && fileMessage.url.length > 0) {
                    filePath = StringUtil.fromUtf8(fileMessage.url);
                    if (!FileUtil.isFileExist(filePath)) {
                        FileUtilLocal.onFileMissing(context, filePath);
                    }
                }
            }

            final Conversation sendConversation = convItem.getConversation();
            // This is a final copy of filePath for use in the callbacks, because filePath is
            // assigned on more than one path.
            final String sentFilePath = filePath;
            getConversationService2().ReSendMessage(convItem.getConversation(), messageItem.getOriginalMessage(),
                    new ILocalSendMessageCallback() {
                        @Override
                        public void onBeforeNet(int errorCode, final Conversation conversation, Message msgInfo, final CommonNativeCallback writeCallback) {
                            Logger3.info(getTag(), "onBeforeNet, errorCode: " + errorCode + ", message: " + msgInfo);
                            // SaaS conversations get writeCallback unchanged. Other conversations
                            // get a wrapper that rewrites the returned bytes into the local pb
                            // format before passing them on.
                            if (sendConversation.isSaasConversation()) {
                                checkSensitiveWordsAndSend(conversation, msgInfo, writeCallback);
                            } else {
                                // 非 SaaS 会话需先将返回的消息转换为本地 pb 格式
                                checkSensitiveWordsAndSend(conversation, msgInfo, new CommonNativeCallback() {
                                    @Override
                                    public void callBack() {
                                        writeCallback.callBack();
                                    }

                                    @Override
                                    public void callBack(int errCode, byte[] bytes) {
                                        // Null or empty bytes are passed through as-is, with the
                                        // original errCode, and never parsed.
                                        if (bytes == null || bytes.length == 0) {
                                            writeCallback.callBack(errCode, bytes);
                                            return;
                                        }

                                        try {
                                            Message message = Message.newMessage(WwMessage.Message.parseFrom(bytes));
                                            byte[] newbytes = MessageNano.toByteArray(
                                                    PbConverterToLocalUtilHelper.convertToLocalPbForMessage(message.getInfo()));
                                            writeCallback.callBack(errCode, newbytes);
                                        } catch (InvalidProtocolBufferNanoException e) {
                                            // Bytes that cannot be parsed are turned into an abort
                                            // (1, null), so unreadable data is never written.
                                            writeCallback.callBack(1, null);
                                            Logger3.log(4, getTag(), "callBack", e);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(Message message, long sentSize, long fileSize) {
                            MessageManager.this.onFileUploadProgress(message, sentSize, fileSize);
                            UploadProgressTracker.getInstance().updateProgress(MessageItem.getMessageId(message), fileSize);
                        }

                        @Override
                        public void onResult(int errorCode, Conversation conversation, Message newMsg) {
                            if (newMsg != null) {
                                // Errors from requestInfo are swallowed, so logging and cache
                                // updates continue with whatever info the message already holds.
                                try {
                                    newMsg.requestInfo();
                                } catch (Throwable throwable) {

                                }

                            }
                            Logger3.info(getTag(), "ReSendMessage onResult errorCode: ", errorCode,
                                    newMsg.getInfo().contentType, newMsg.getInfo().conversationId, newMsg.getInfo().remoteId);
                            // On failure only isMessageSendValid runs. On success the cache is
                            // updated, and the old local item is removed by the resent item's own
                            // local id and subId, because the new message may carry different ids.
                            if (errorCode != 0) {
                                MessageManager.isMessageSendValid(context, localConversationId);
                            } else {
                                MessageCacheHelper.updateMessage(conversation, newMsg);
                                deleteLocalItem(MessageManager.this, ConversationItem.getConversationLocalId(conversation),
                                        messageItem.getLocalId(), messageItem.getSubId());
                                refreshMessage(MessageManager.this, newMsg);
                                UploadProgressTracker.getInstance().remove(MessageItem.getMessageId(newMsg));
                                FileUtilLocal.onFileSent(sentFilePath);
                            }
                            // This mirrors the decrypt step above and runs whatever the errorCode.
                            // It is skipped when sentFilePath is empty or the file is gone, so a
                            // message without a url never reaches the crypto calls.
                            if (newMsg.getInfo() != null && (newMsg.getInfo().contentType == 9
                                    || newMsg.getInfo().contentType == 16) && !StringUtil.isEmpty(sentFilePath) && FileUtil.isFileExist(sentFilePath)) {

                                WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(newMsg.getInfo());
                                String outPath = WwFileCrypto.getFileDecryptPath(sentFilePath, "voicemsg");
                                if (FileUtil.isFileExist(outPath)) {
                                    FileUtil.deleteFile(outPath);
                                }
                                FileUtil.copyFile(sentFilePath, outPath);
                                FileUtil.deleteFile(sentFilePath);
                                WwFileCrypto.encryptFile(outPath, sentFilePath);
                                WwFileCrypto.bindFileId(StringUtil.bytesToString(fileMessage.fileId), outPath);
                                Logger3.info(
                                        getTag(), "resend voice message onResult", errorCode, localConversationId, fileMessage.voiceTime);
                            }
                        }

                        // Calling writeCallback.callBack(1, null) stops the send. The checks run
                        // in this order: sensitive words, then local rule result 1, then local
                        // rule result 2, then the file status check. The first one that matches
                        // aborts the send and adds its own local notice message.
                        public void checkSensitiveWordsAndSend(final Conversation conversation, final Message msgInfo, final CommonNativeCallback writeCallback) {
                            getConversationService().CheckMessageMatchSensitiveWords(msgInfo.getInfo(), new ICommonBooleanCallback() {
                                @Override
                                public void onResult(boolean match) {
                                    Logger3.info(getTag(), "checkMessageMatchSensitiveWords : ", match);
                                    // 含敏感词或命中本地消息规则时终止发送
                                    if (match) {
                                        writeCallback.callBack(1, null);//终止消息发送
                                        // The abort is signalled first, and the local notice is
                                        // added 500 ms later on the posted runnable.
                                        ThreadUtil.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getConversationService().addLocalMessage(sendConversation, createNewMessage());
                                            }
                                        }, 500L);

                                    } else if (MessageRuleManager.getInstance().checkLocalMessageRule(conversation,
                                            2) == 1) {

                                        getConversationService().addLocalMessage(sendConversation, createEmptyMessage());
                                        writeCallback.callBack(1, null);//终止消息发送
                                    } else if (MessageRuleManager.getInstance().checkLocalMessageRule(conversation,
                                            2) == 2) {
                                        getConversationService().addLocalMessage(sendConversation, createTextTemplate());
                                        writeCallback.callBack(1, null);//终止消息发送
                                    } else {
                                        //检查发送状态
                                        checkSendStatus(msgInfo, sendConversation, null, new SendResultCallback() {
                                            @Override
                                            public void onComplete(boolean canOpenFile, Message newMsg) {
                                                if (!canOpenFile) {
                                                    getConversationService().addLocalMessage(sendConversation, createFileTemplate());
                                                    writeCallback.callBack(1, null);//终止消息发送
                                                    return;
                                                }

                                                try {
                                                    MessageConverter.convertForwardMessage(newMsg, sendConversation, null, new MessageConverter.ConvertCallback() {
                                                        @Override
                                                        public void onConverted(int errCode, WwMessage.Message newMsgInfo) {
                                                            Logger3.info(getTag(), "finish convertForwardMessage");
                                                            // If the clone is null, the converted message itself
                                                            // is sent. If both are null, an empty byte array is
                                                            // written rather than null.
                                                            final WwMessage.Message message = cloneWwMessage(newMsgInfo);

                                                            FileCheckCache.getInstance().checkFile(sendConversation, newMsg.getInfo(),
                                                                    true, false,
                                                                    new FileCheckRetryCallback() {
                                                                        @Override
                                                                        public void onProgress(long elapsed, long total) {
                                                                            super.onProgress(elapsed, total);
                                                                        }

                                                                        @Override
                                                                        public void onError(int errorCode) {
                                                                        }

                                                                        @Override
                                                                        public void onCheckResult(boolean canOpen) {
                                                                            if (canOpen) {
                                                                                if (message != null) {
                                                                                    writeCallback.callBack(0, MessageNano.toByteArray(message));
                                                                                } else {
                                                                                    writeCallback.callBack(0, newMsgInfo == null ? new byte[0] : MessageNano.toByteArray(newMsgInfo));
                                                                                }
                                                                                return;
                                                                            }

                                                                            // When the file cannot be opened, the message keeps
                                                                            // the cloned info for SaaS conversations and the
                                                                            // converted info otherwise. Only a non-null value
                                                                            // replaces the existing info, and the send is then
                                                                            // aborted with 1.
                                                                            if (sendConversation.isSaasConversation()) {
                                                                                if (message != null) {
                                                                                    newMsg.setInfo(message);
                                                                                }
                                                                            } else {
                                                                                if (newMsgInfo != null) {
                                                                                    newMsg.setInfo(newMsgInfo);
                                                                                }
                                                                            }
                                                                            writeCallback.callBack(1, null);
                                                                        }
                                                                    });
                                                        }
                                                    });
                                                } catch (InvalidProtocolBufferNanoException e) {

                                                    writeCallback.callBack(1, null);
                                                    Logger3.error(getTag(), "convertForwardMessage", e);
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });

            return true;
        }
        Logger3.warn(TAG, "resendMessage", "null");
        return false;
    }

    /**
     * The parameter shadows the field of the same name. Only the pair from getItemMap is set, and
     * the pendingMessage field is left unchanged.
     */
    public final void setPendingMessage(ConversationID localConversationId, MessageItem pendingMessage) {
        getItemMap().a = localConversationId;
        getItemMap().b = pendingMessage;
    }

    /**
     * 删除消息
     *
     * @param context
     * @param conversation
     * @param messages
     * @param resultCallback
     * @return
     */
    public boolean deleteMessages(final Context context, Conversation conversation,
                                  Collection<Message> messages, final ICommonResultCallback resultCallback) {
        if (conversation == null) {
            return false;
        }
        if (WwUtil.isEmpty(messages)) {
            return false;
        }

        // The array is sized to the collection. A return of true means the request was issued, not
        // that the deletion succeeded.
        getConversationService2().
                DeleteMsg(conversation, messages.toArray(new Message[WwUtil.size(messages)]), new ICommonResultCallback() {

                    @Override
                    public void onResult(int errorCode) {
                        Logger3.info(getTag(), "deleteMessage", "errorCode", errorCode);
                        if (resultCallback != null) {
                            resultCallback.onResult(errorCode);
                        }

                    }
                });
        return true;
    }

    /**
     * @param localConversationId
     * @param messageID
     * @return
     */
    public boolean deleteMessage(long localConversationId, MessageID messageID) {
        Logger3.info(TAG, "deleteMesssage", localConversationId, messageID);
        if (messageID == null) {
            return false;
        }
        final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(localConversationId);
        if (conversationItem == null) {
            Logger3.info(TAG, "deleteMesssage", "ConversationItem is null");
            return false;
        }
        // The item is looked up by remote, local and sub id. The method returns false when the
        // item is not found in memory.
        MessageBaseItem messageItem = findMessageItem(
                localConversationId, messageID.getRemoteId(), messageID.getLocalId(), messageID.getSubId());
        if (messageItem == null) {
            Logger3.info(TAG, "deleteMesssage", "MessageItem is null");
            return false;
        }

        Logger3.info(TAG,
                "DeleteMsg", ConversationItem.getConversationLocalId(conversationItem.getConversation()),
                MessageItem.getMessageId(messageItem.getOriginalMessage()));
        return sendMessageInConversation(null, conversationItem.getConversation(), messageItem.getOriginalMessage(), null);
    }

    /**
     * 发送聊天申请消息
     *
     * @param localConversationId
     * @param applyText
     * @return
     */
    public boolean sendChatApplyMessage(long localConversationId, CharSequence applyText) {
        // The text is trimmed first, so text made only of whitespace sends nothing and returns
        // false.
        CharSequence text = StringUtil.trim(applyText);
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        WwRichmessageBase.RichMessage richMessage = buildRichMessage(text, new SendOptions());
        WwMessage.Message info = new WwMessage.Message();
        // The apply text is sent as content type 64, with the serialized rich message as its
        // content.
        info.contentType = 64;
        info.content = MessageNano.toByteArray(richMessage);
        Message message = Message.NewMessage();
        message.setInfo(info);

        sendMessageToSingle(localConversationId, message, new ISendMessageCallback() {

            @Override
            public void onResult(int errorCode, Conversation conversation, Message newMsg) {
                Logger3.info(getTag(), "sendChatApplyMessage2", "err", errorCode);
                if (errorCode == 0) {
                    // The toast is shown only on success; failures are only logged.
                    ToastUtil.showCenterToastWithDuration(WwUtil.getString(StringRes10.chat_apply_sent), 0);
                }
            }

            @Override
            public void onProgress(Message message, long sentSize, long fileSize) {

            }

        });
        return true;
    }

    @Override
    public boolean handleMessage(android.os.Message msg) {
        // Only message 100 is handled; every other message is left to other handlers.
        if (msg.what != 100) {
            return false;
        }
        Object calleeObject = msg.obj;
        Context context = null;
        // obj is expected to be a WeakReference to a Context. If it is not, or the Context has
        // been collected, the flush still runs with a null context.
        if (calleeObject instanceof WeakReference) {
            context = (Context) ((WeakReference) WwUtil.uncheckedCast(calleeObject)).get();
        }
        flushSendingCache(context);
        return true;
    }

    /**
     * 发送收集卡片消息
     * @param context
     * @param conversationLocalId
     * @param detail
     * @return
     */
    public boolean sendCollectCard(final Context context, final long conversationLocalId, RTXReplaceProtocol.CollectDetail detail) {
        // A null card from buildCollectCard returns false before any conversation lookup takes
        // place.
        RTXReplaceProtocol.WWCollectCardMsg collectCardMsg = buildCollectCardMsg(detail);
        if (collectCardMsg == null) {
            return false;
        }
        final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationLocalId);
        if (conversationItem == null) {
            return false;
        }

        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 86;
        info.content = MessageNano.toByteArray(collectCardMsg);
        Message msgInfo = Message.NewMessage();
        msgInfo.setInfo(info);

        sendMessage(context, conversationItem.getConversation(), msgInfo, null, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long sentSize, long fileSize) {

            }

            @Override
            public void onResult(int errorCode, Conversation conversation, Message newMsg) {
                if (errorCode == 0) {
                    // The event is reported only when the send succeeds.
                    SS.reportEvent(79503303, "form_resend", 1);
                }
            }
        });

        return true;
    }

    public boolean sendCollectOpAck(final Context context,  final long conversationLocalId,
                                    RTXReplaceProtocol.CollectDetail collectDetail, long confirmer) {
        // A null ack returns false, and so does an unknown conversation. A return of true means
        // the send was issued, and its result is ignored.
        RTXReplaceProtocol.WWCollectOpAckMsg ackMsg = buildCollectOpAckMsg(collectDetail, confirmer);
        if (ackMsg == null) {
            return false;
        }
        final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationLocalId);
        if (conversationItem == null) {
            return false;
        }

        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1040;
        info.content = MessageNano.toByteArray(ackMsg);
        Message msgInfo = Message.NewMessage();
        msgInfo.setInfo(info);

        sendMessage(context, conversationItem.getConversation(), msgInfo, null, new ISendMessageCallback() {
            @Override
            public void onProgress(Message message, long sentSize, long fileSize) {

            }

            @Override
            public void onResult(int errorCode, Conversation conversation, Message newMsg) {

            }
        });

        return true;
    }

}
