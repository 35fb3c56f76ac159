package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.encript.WwFileCrypto;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.web.IJsonData;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.wework.msg.controller.MessageListFragment;
import com.tencent.wework.statistics.SS;
import com.tencent.weworklocal.foundation.callback.ICommonMapCallback;
import com.tencent.weworklocal.foundation.callback.ICommonPbParsedDataCallback;
import com.tencent.weworklocal.foundation.callback.ICommonStringObjectCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.msg.api.MessageKey$EventObj$JSEvent;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import unnamed.AppLogger;
import unnamed.CollectionItem;
import unnamed.ContactInfo;
import unnamed.CorpAppManager;
import unnamed.CorpManager;
import unnamed.DebugLog;
import unnamed.DepartmentCache;
import unnamed.DialogHelper2;
import unnamed.EmojiSpan;
import unnamed.FileCacheManager2;
import unnamed.FileSendUtil;
import unnamed.ForwardListener;
import unnamed.MessageCacheManager;
import unnamed.MessageDelegate;
import unnamed.MessageFlagSwitch;
import unnamed.SendCheckCallback;
import unnamed.SendCheckResult;
import unnamed.SendOptions;
import unnamed.StringRes10;
import unnamed.ThumbnailConfig;
import unnamed.UiThread;
import unnamed.ValuePair;
import unnamed.VoiceMsgService;

/**
 * Engine-facing message manager. Handler callbacks are delivered to this instance on the main
 * thread, because the handler built in the constructor is bound to the main looper.
 */
@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {

    public static String TAG = "MessageManager";

    /**
     * Byte counts for one local message. progress is not derived from done and total; it stays 0
     * until setProgress is called.
     */
    public static class TransferProgress {
        public long total;
        public long localId;
        public long done;
        public float progress = 0.0f;

        public TransferProgress(long lid, long d, long t) {
            this.localId = lid;
            this.done = d;
            this.total = t;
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
            return StringUtil.concat(total, localId, done, progress);
        }
    }

    /**
     * Routes engine send results to the callback registered for that message. The key is the
     * message info id paired with 0, so registrations must use the same form. Callbacks are held
     * weakly, so a collected callback silently drops its results. Nothing is delivered while
     * sendCallbacks is still null.
     */
    public ISendMessageCallback sendCallbackProxy = new ISendMessageCallback() {

        @Override
        public void onResult(int errCode, Conversation conv, Message msg) {
            if (sendCallbacks == null)
                return;

            MessageID mid = new MessageID(msg.getInfo().id, 0l);

            WeakReference<ISendMessageCallback> cbWeak = sendCallbacks.get(mid);

            ISendMessageCallback cb = cbWeak != null ? cbWeak.get() : null;

            if (cb != null) {
                cb.onResult(errCode, conv, msg);
            }
        }

        @Override
        public void onProgress(Message msg, long currentSize, long totalSize) {
            if (sendCallbacks == null)
                return;

            MessageID mid = new MessageID(msg.getInfo().id, 0l);

            WeakReference<ISendMessageCallback> cbWeak = sendCallbacks.get(mid);
            ISendMessageCallback cb = cbWeak != null ? cbWeak.get() : null;

            if (cb != null) {
                cb.onProgress(msg, currentSize, totalSize);
            }
        }
    };

    public interface EmojiCallback {

        void onEmojiLoaded(EmojiInfo emoji);

        void onEmojiProgress(String key, int cur, int total);
    }

    public interface SendResultCallback {
        void onComplete(boolean ok, Message msg);
    }

    public static MessageManager instance;
    public static MessageItem emptyItem = new MessageItem();
    public static MessageID emptyMessageId = new MessageID();
    public static String emptyString = "";

    public static int unreadCount = 0;
    public static HashSet<String> pendingKeys = null;
    public static final String[] placeholderChars = {"\ufff1", "\ufff2", "\ufff3", "\ufff4", "\ufff5"};

    /**
     * Entries expire 3 seconds after they are created. The CREATED policy means reads and updates
     * never extend that time. At most 1024 entries are kept.
     */
    public Map<Long, Boolean> expiringFlags = ExpiringMap.builder()
                                                          .maxSize(1024)
                                                          .expiration(3, TimeUnit.SECONDS)
                                                          .expirationPolicy(ExpirationPolicy.CREATED).build();

    public HashMap<String, ArrayList<WeakReference<EmojiCallback>>> listenersByKey = null;

    public HashMap<MessageID, WeakReference<ISendMessageCallback>> sendCallbacks;

    public HashMap<Long, List<MessageItem>> conversationMessageLists = null;
    public MessageBaseItem.DisplaySeqComparator itemSelector = null;

    public DepartmentCache<TransferProgress> fileUploadTracker = null;

    public Message pendingMessage = null;

    public long lastMarkTime = Long.MIN_VALUE;

    public HashMap<MessageID, Object> extras;

    public SparseArray<MessageItem> itemCache;

    public final int sendType = 0x1F4;

    public Handler handler;

    public static boolean forwardEnabled = true;

    public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<>();

    public static String defaultTitle = WwUtil.getString(StringRes10.ro);
    public static String defaultTitle2 = WwUtil.getString(StringRes10.oo);

    public ValuePair<ConversationID, MessageItem> conversationItem;
    public Map<ConversationID, ValuePair<Conversation, List<Message>>> conversationMessages;

    public final String[] configPackages = new String[]{ "com.wework.config" };

    /**
     * Registers with the config center for configPackages.
     */
    public MessageManager() {
        conversationMessageLists = new HashMap<Long, List<MessageItem>>(20);

        fileUploadTracker = new DepartmentCache<TransferProgress>();

        itemCache = new SparseArray<>();
        itemSelector = new MessageBaseItem.DisplaySeqComparator(false);

        WwUtil.getConfigCenter().register(this, configPackages);

        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread
        // constructs the manager.
        handler = new Handler(Looper.getMainLooper(), this);

    }

    /**
     * Returns false only when every condition holds: the item exists and is not dismissed; record
     * saving is required and enabled for the corp; the conversation is a financial chat the user
     * has not exited; default-agree is set; and at least one member disagrees. In that case a
     * confirm dialog is shown whose button does nothing, and the caller should not proceed. Every
     * other case returns true, including a null item.
     */
    public static boolean checkFinancialRecordSave(Context context, ConversationItem item) {

        if (item != null && !item.isDismissed()) {
            boolean needSave = item.isRecordSaveRequired() && CorpManager.getInstance().isChatRecordSaveEnable();

            if (needSave) {

                if (item.getConversation() != null && item.isFinancialChat()) {

                    boolean exitConv = item.hasExited();

                    if (!exitConv) {

                        boolean bDefaultAgree = false;

                        int disAgreeCount = item.getConversation().GetFinancialDisagreeVids().length;

                        if (item.getConversation().getConvExtra() != null) {

                            WwConversation.Extras extra = item.getConversation().getConvExtra();

                            if (extra.financialInfo != null) {
                                bDefaultAgree = extra.financialInfo.bDefaultAgree;
                            }

                        }

                        if (bDefaultAgree && disAgreeCount > 0) {

                            DialogHelper2.showConfirmDialog(context, null, WwUtil.getString(StringRes10.J1), WwUtil.getString(StringRes10.M4), null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            return false;
                        }

                    }

                }
            }
        }

        return true;
    }

    /**
     * A negative userId yields an empty builder. userId 0 uses a fixed string resource instead of
     * a name lookup. A positive id whose display name is empty is logged and also yields an empty
     * builder.
     */
    public static CharSequence formatAtMessageForEdit(long userId, ConversationID conversationId, Paint paint) {
        SpannableStringBuilder sB = new SpannableStringBuilder();

        if (userId < 0)
            return sB;

        String content = "";

        if (userId < 1) {
            content = WwUtil.formatString(StringRes10.G0, WwUtil.getString(StringRes10.R));
            sB.append(content);
        } else {
            content = MessageManager.getConversationDisplayName(userId, conversationId);
            if (TextUtils.isEmpty(content)) {
                DebugLog.error(TAG, "formatAtMessageForEdit", "usrId", userId, paint == null);
                return sB;
            }
            content = WwUtil.formatString(StringRes10.G0, content);

            sB.append(content);
        }

        if (paint != null) {
            EmojiSpan span = new EmojiSpan(WwUtil.appContext, ImageUtils.createTextBitmap(sB.toString(), paint));

            // Clearing must come after toString() has been used to render the bitmap.
            sB.clear();

            sB.append("\ufff3").
                    append(String.valueOf(userId)).
                    append("\ufff0");

            // INCLUSIVE_EXCLUSIVE: text inserted at the start joins the span, while text typed
            // after the mention stays outside it.
            sB.setSpan(span, 0, sB.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        DebugLog.verbose(TAG, "formatAtMessageForEdit", sB);

        return sB;
    }

    /**
     * Order matters: the source type is stamped, then flag bits are added, then optional
     * conversion runs, then one of three routes is taken. Without a profile, the sending cache is
     * cleared and cb is never called.
     */
    public static void sendMessage(Context context, Conversation conversation, Message msg1, SendOptions opts, ISendMessageCallback cb) {
        if (!MK.service(IAccount.class).isProfileExist()) {
            DebugLog.info(TAG, "sendMessage", "isProfileExist false");
            getInstance().clearSendingCache();
            return;
        }
        if (opts != null) {
            if (msg1 != null) {
                DebugLog.verbose(TAG, "sendMessage mMessageSourceType", opts.sourceType, "MessageID", MessageItem.getMessageID(msg1));
                msg1.SetSourceType(opts.sourceType);
            }
        }

        // when the switch is on, outgoing messages carry extra flag bits
        if (msg1 != null && MessageFlagSwitch.enabled != null && MessageFlagSwitch.enabled) {
            WwMessage.Message vs = msg1.getInfo();
            if (vs != null) {
                // Bits are OR-ed in, so flags already on the message are kept.
                vs.flag |= 0x20002;
                msg1.setInfo(vs);
            }

        }


        Message msg2 = null;
        // The converted message replaces msg1 only when opts is present, conversion is not
        // skipped, and conversion returns non-null.
        if (opts != null && !opts.isSkipConvert() && prependAppointmentTime(msg1) != null) {
            msg2 = prependAppointmentTime(msg1);
        }

        // False when opts is null. With null opts, the check is bypassed only when the cache
        // manager has checks disabled.
        boolean flowControl = opts != null ? opts.isSkipCheck() : false;
        if (opts != null && opts.isDirectSend()) {
            sendMessageDirectly(context, conversation, msg2 != null ? msg2 : msg1, cb);
        } else if (MessageCacheManager.getInstance().isCheckDisabled() || (opts != null && !opts.needCheck()) || flowControl) {
            if (opts != null) {
                sendMessage2(conversation, msg2 != null ? msg2 : msg1, opts, cb);
            } else {
                doSendMessage2(context, conversation, msg2 != null ? msg2 : msg1, cb);
            }
        } else {
          // On check failure the callback gets the unconverted message and the original
          // conversation. On success the first message of the check result is sent, in the
          // conversation the check returned.
          Message d = msg1;
            forwardSingleMessage(context, conversation, msg2 == null ? msg1 : msg2, opts, new SendCheckCallback() {
                @Override
                public void onResult(int errCode, SendCheckResult arg2) {
                    if (errCode == 0) {
                        doSendMessage2(context, arg2.getConversation(), WwUtil.getFirst(arg2.getMessages()), cb);
                    } else if (cb != null) {
                        cb.onResult(errCode, conversation, d);
                    }
                }
            });
        }
    }

    /**
     * Missing context, item or data: cb receives code 1 with an error string, posted 5 ms later on
     * the UI thread. The caller therefore always gets the result asynchronously, never during this
     * call.
     */
    public static void dispatchJsEvent(Context context, ConversationItem convItem, IJsonData jsData, MessageKey$EventObj$JSEvent jsEvent, final ICommonStringObjectCallback cb) {

        if (context == null || convItem == null || jsData == null) {

            if (cb != null) {

                UiThread.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        cb.onResult(1, WwUtil.getString(StringRes10.xy));
                    }
                }, 5);
            }

            return;

        }

        forwardJsMessage(context, convItem, jsData, jsEvent, new JsEventResultCallback(jsData, cb, convItem, context));
    }

    /**
     * Never returns null. A null or empty input gives an empty list. Null entries are skipped and
     * the input order is kept.
     */
    public static List<MessageItem> filterForwardableItems( Collection<MessageItem> filterItems) {

        List<MessageItem> newMessageItems = new ArrayList<>();

        if (!WwUtil.isEmpty(filterItems)) {

            for (MessageItem item : filterItems) {
                if (item != null) {
                    boolean isSupport = MessageItem.isSupportOneByOneForward(item);

                    if (isSupport) {
                        newMessageItems.add(item);
                    }
                }
            }

        }

        return newMessageItems;
    }

    /**
     * cb must be non-null; it is called on every path. Non-media messages, and scenes that skip
     * the check, complete with true at once. Images check the main, mid and thumbnail ids; other
     * types check the main id only. Content that fails to parse is checked with empty ids.
     */
    public static void checkFileExpiry(final Message msg, final Conversation conv, SendOptions opts,
                                       final SendResultCallback cb) {
        int type = msg.getInfo().contentType;
        if (!MessageItem.isFileMessage(type) && !MessageItem.isVideoMessage(type) && !MessageItem.isImageMessage(type)) {
            cb.onComplete(true, msg);
            return;
        }
        if (opts != null && FileSendUtil.isSkipExpiredCheck(opts.scene)) {
            cb.onComplete(true, msg);
            return;
        }
        boolean isVideo = false;
        String fileId = "";
        boolean isImage = false;
        String midFileId = "";
        String thumbFileId = "";
        if (MessageItem.isFileMessage(type)) {
            WwRichmessage.FileMessage content = MessageItem.parseAsFileMessage(msg.getInfo());
            fileId = content != null ? StringUtil.toStringNonNull(content.fileId) : "";
        } else if (MessageItem.isImageMessage(type)) {
            WwRichmessage.FileMessage content = MessageItem.parseAsFileMessage(msg.getInfo());
            if (content != null) {
                isImage = true;
                fileId = StringUtil.toStringNonNull(content.fileId);
                midFileId = StringUtil.toStringNonNull(content.midThumbnailFileId);
                thumbFileId = StringUtil.toStringNonNull(content.thumbnailFileId);
            }
        } else if (MessageItem.isVideoMessage(type)) {
            WwRichmessage.VideoMessage content = MessageItem.parseAsVideoMessage(msg.getInfo());
            if (content != null) {
                isVideo = true;
                fileId = StringUtil.toStringNonNull(content.videoId);
            }
        }
        final boolean sendVideo = isVideo;
        final boolean checkImage = isImage;
        final String fid = fileId;
        final String mfid = midFileId;
        final String tfid = thumbFileId;
        final String[] fileIds = {fileId};
        String[] fileIds2 = {fileId, midFileId, thumbFileId};
        ConversationService.getService().CheckFileExpired(isImage ? fileIds2 : fileIds, false, new ICommonMapCallback() {
            @Override
            public void onResult(final int errorCode, final HashMap data) {

                Boolean result = (Boolean) data.get(fid);
                // An id missing from the result map counts as not expired.
                final boolean expiry = result != null ? result.booleanValue() : false;
                // Images delegate the decision to sendExternalMessage with all three ids. Other
                // types take the first branch when the file is not expired.
                boolean needReset = checkImage ? !sendExternalMessage(fid, mfid, tfid, data, msg.getInfo().contentType) : !expiry;
                if (needReset) {
                    checkSendStatusFlag(msg, sendVideo, new SendResultCallback() {
                        @Override
                        public void onComplete(boolean ok, Message message) {
                            // This branch always reports true, whatever checkSendStatusFlag
                            // returned.
                            cb.onComplete(true, message);
                        }
                    });
                    return;
                }
                queryMessageState(msg, sendVideo, new SendResultCallback() {
                    @Override
                    public void onComplete(boolean ok, Message message) {
                        cb.onComplete(ok, message);
                    }
                });
            }
        });
    }

    /**
     * Acts only when file sharing is disabled. Returns true when the dialog is shown or scheduled.
     * A null conversationId shows it at once. In a single chat, an outer contact shows it at once;
     * an unknown contact returns false with no dialog; a non-inner contact is posted 50 ms later,
     * so true is returned before the dialog appears. Groups show it only when external or
     * cross-corp. All other conversations return false.
     */
    public static boolean showFileShareBanDialog(Context context, Long conversationId, DialogInterface.OnClickListener listener) {
        int titleRes = StringRes10.lu;
        int messageRes = StringRes10.mu;
        if (QyDiskService.getService().IsFileSecurityDisableShare()) {
            Runnable showDialog = new Runnable() {
                @Override
                public void run() {
                    SS.report(79506103, "ban_popup_jzdwfx", 1);
                    DialogHelper2.showDialog(context, WwUtil.getString(titleRes), WwUtil.getString(messageRes), Integer.MAX_VALUE, WwUtil.getString(StringRes10.z2), null, listener);
                }
            };
            if (conversationId == null) {
                showDialog.run();
                return true;
            }
            ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(conversationId);
            if (convItem.isSingleChat()) {
                if (convItem.isOuterContact()) {
                    showDialog.run();
                    return true;
                }
                ContactInfo contact = ConversationEngine.getInstance().getContactInfo(convItem.getRemoteId());
                if (contact == null || contact.getUser() == null) {
                    return false;
                }
                if (!ContactInfo.isInnerContact(contact.getUser())) {
                    UiThread.postDelayed(showDialog, 50);
                    return true;
                }
            } else if (convItem.isExternal() || convItem.isCrossCorpGroup()) {
                showDialog.run();
                return true;
            }
        }
        return false;
    }

    /**
     * The lambda is invoked synchronously with code 0, so sendProtoMessage always receives empty
     * strings for the app id, content and package.
     */
    public static void sendPbMessage(Context context, Conversation conversation, MessageNano message, int messageType,
                                     SendOptions sendOptions, ISendMessageCallback sendCallback) {
        ((ICommonPbParsedDataCallback<String>) (appIdRet, messageContent, appPackage) -> sendProtoMessage(messageType,
                message, context, conversation, sendOptions, sendCallback, appIdRet, messageContent, appPackage))
                .onResult(0, "", "");
    }

    /**
     * Returns true when the item must not be sent. Content type 4 is first passed through the
     * voice filter. Collection type 1 uses its content; everything else uses the original content.
     * Only non-chat-apply, new-user items are measured.
     */
    public static boolean isOverSizeLimit(Context context, long conversationId, CollectionItem message) {
        long fileSize = 0l;
        MessageItem msg = null;
        boolean is500MFileMessage = false;
        boolean isLargeBgCall = false;
        boolean isLargeVideo = false;
        if (message.getContent() != null && message.getContent().getContentType() == 4) {
            msg = MessageItem.safeCast(VoiceMsgService.getInstance().filterVoiceMsg(message));
        } else if (message.getType() == 1) {
            msg = MessageItem.safeCast(message.getContent());
        } else {
            msg = MessageItem.safeCast(message.getOriginalContent());
        }
        if (msg != null && !msg.isChatApplyMessageItem() && msg.isNewUserItem()) {
            int type = msg.getContentType();
            // video messages: limit 20 MB
            if (type == 5 || type == 17 || type == 51 || type == 22 || type == 23) {
                WwRichmessage.VideoMessage content = msg.getVideoMessage();
                // 20971520 = 20 × 1024 × 1024 bytes.
                isLargeVideo = content != null && content.size > 20971520L;
            } else if (type == 7 || type == 8 || type == 14 || type == 15 || type == 19 || type == 20
                    || type == 48 || type == 49) {
                // file messages: limit 100 MB, some types also 6 MB
                WwRichmessage.FileMessage content = msg.getFileContent();
                if (content != null) {
                    fileSize = content.size;
                    // 104857600 = 100 × 1024 × 1024 bytes, despite the flag name.
                    is500MFileMessage = fileSize > 104857600L;
                    int msgType = msg.getContentType();
                    // 6291456 = 6 × 1024 × 1024 bytes, applied only to content types 7, 14, 19 and
                    // 48.
                    isLargeBgCall = (msgType == 7 ||
                            msgType == 14 ||
                            msgType == 19 ||
                            msgType == 48) && content.size > 6291456L;
                }
            }
        }


        // Size-limited conversations decide through the notice dialog: a false result from
        // showNoticeDialog blocks sending.
        if (ConversationEngine.getInstance().isSizeLimitedConversation(conversationId)) {

            ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(conversationId);

            boolean isExternalGroup = convItem != null && convItem.isExternalGroup();
            return !showNoticeDialog(context, is500MFileMessage,
                    isLargeVideo, isLargeBgCall, isExternalGroup);
        }
        // fileSize stays 0 for videos and for items that were not measured, so those pass this
        // check.
        return !MessageListFragment.checkFileSize(context,
                fileSize);
    }

    /**
     * The static check is tried first. An unknown conversation item gives false.
     */
    public static boolean isConversationSupported(long conversationId) {

        boolean bSupported = false;

        bSupported = ConversationItem.isSupportedConversation(conversationId);

        if (bSupported) {
            return bSupported;
        } else {

            ConversationItem convItem = ConversationEngine.getInstance().getConversationItem(conversationId);

            if (convItem != null) {

                return convItem.isSupported();
            }
        }

        return bSupported;
    }

    /**
     * Fields change only when getVideoLocalPaths returns exactly two entries. Both url and preview
     * are overwritten only when non-empty and the type is not a WeChat video. The preview path is
     * used only for file-id-mode thumbnail types. Throwables are logged and swallowed, leaving
     * earlier field values in place.
     */
    public static void updateVideoMessagePath(WwRichmessage.VideoMessage videoMsg, int contentType) {
        if (videoMsg == null)
            return;

        try {
            String path = "";
            String previewImgPath = "";
            String[] pathPair;

            pathPair = getVideoLocalPaths(videoMsg, contentType);

            if (pathPair != null && pathPair.length == 2) {
                path = pathPair[0];
                previewImgPath = MessageItem.isFileIdModeVideoThumbnailPic(contentType) ?
                        pathPair[1] : "";
            }

            if (!TextUtils.isEmpty(path) && !MessageItem.isWechatVideo(contentType)) {
                videoMsg.url = path.getBytes();
            }
            if (!TextUtils.isEmpty(previewImgPath) && !MessageItem.isWechatVideo(contentType)) {
                videoMsg.previewImgUrl = previewImgPath.getBytes();
            }

            DebugLog.info(TAG, "updateVideoMsgPath path: ", path, " videoMsg.url: "
                    , StringUtil.bytesToString(videoMsg.url), FileUtil.isFileExist(StringUtil.bytesToString(videoMsg.url))
                    , " type: ", contentType
                    , " previewImgPath: ", previewImgPath,
                    " videoMsg.previewImgUrl: ", StringUtil.bytesToString(videoMsg.previewImgUrl), FileUtil.isFileExist(StringUtil.bytesToString(videoMsg.previewImgUrl)));

        } catch (Throwable e) {
            DebugLog.error(TAG, "updateVideoMsgPath contentType: ", contentType, e);
        }

    }

    /**
     * Returns without effect when the info does not parse as a video message.
     */
    public static void prepareVideoMessage(Message msg, String localVideoPath, String videoPreviewImgPath) {
        WwMessage.Message wrapper = msg.requestInfo();
        WwRichmessage.VideoMessage videoMsg = MessageItem.parseAsVideoMessage(wrapper);
        if (videoMsg == null)
            return;

        int contentType = msg.requestInfo().contentType;

        downloadVideoMessage(videoMsg, contentType, localVideoPath, videoPreviewImgPath);
    }

    /**
     * videoUrl must not be null. The preview binding depends on the content type: type 23 with a
     * video id binds by videoId; FTN thumbnail types bind by thumbnail file id; all others bind by
     * previewImgUrl.
     */
    public static void downloadVideoMessage(WwRichmessage.VideoMessage videoMsg, int contentType, String videoUrl, String previewUrl) {
        String videoId = StringUtil.bytesToString(videoMsg.videoId);

        if (!TextUtils.isEmpty(videoId) && contentType == 23) {
            FileCacheManager2.getInstance().bindPreviewPath(previewUrl, videoId, true);
        } else {
            if (MessageItem.isFtnVideoThumbnailPic(contentType)) {
                FileCacheManager2.getInstance().bindFtnPreviewPath(previewUrl, "", "", StringUtil.bytesToString(videoMsg.thumbnailFileId));
            } else {
                FileCacheManager2.getInstance().bindPreviewPath(previewUrl, StringUtil.bytesToString(videoMsg.previewImgUrl), false);
            }
        }
        FileDownloadEngine.addLocalFile(videoId, MessageItem.getVideoName(videoId), videoUrl);
        String decrypteFilePath = WwFileCrypto.getDecryptDir(FileUtil.getCacheDir("cps_video"));
        // Paths under the decrypt dir of the "cps_video" cache are also registered as decrypted
        // files for this video id.
        if (videoUrl.startsWith(decrypteFilePath)) {
            WwFileCrypto.registerDecryptedFile(videoId, videoUrl);
        }
    }

    /**
     * Checks run in this order and stop at the first failure. Several of them can show a dialog,
     * so the order decides which single prompt the user sees.
     */
    public static boolean isMessageSendValid(Context mContext, long conversationId) {
        AppLogger.trace(TAG, "checkMessageSendValidity", "conversationId", conversationId);

        if (ConversationEngine.getInstance().getConversationItem(conversationId) == null) {
            DebugLog.info(TAG, "checkMessageSendValidity", "conversationItem is null");
            return false;
        } else {
            DebugLog.info(TAG, "checkMessageSendValidity", "conversationId", conversationId);
        }

        // A true result here blocks sending.
        if (checkConversationAvailable(mContext, conversationId)) {
            DebugLog.info(TAG, "checkMessageSendValidity", "checkSelfExit false");
            return false;
        }

        if (CorpAppManager.getInstance().checkCurrentInvalidCorpApp(
                mContext, conversationId)) {
            DebugLog.info(TAG, "checkMessageSendValidity", "checkCurrentInvalidCorpApp false");
            return false;
        }

        if (!ConversationEngine.checkWholeStaffConversationValidity(mContext, conversationId)) {
            DebugLog.info(TAG, "checkMessageSendValidity", "checkWholeStaffConversationValidity false");

            return false;
        }

        if (!ConversationEngine.checkDepartmentGroupValidity(mContext,
                conversationId,
                WwUtil.getString(StringRes10.vt))) {
            DebugLog.info(TAG, "checkMessageSendValidity", "checkDepartmentGroupValidity false");
            return false;
        }
        // The out-friend rule applies only to external conversations outside the same corp, when
        // the corp disallows outside friends.
        if (ConversationEngine.getInstance().isExternalConversation(conversationId) && !ConversationEngine.getInstance().isSameCorpConversation(conversationId)){
            if (!CorpManager.getInstance().isCorpAllowOutFriend()) {
                if (ConversationEngine.getInstance().hasExternalMember(conversationId) && ConversationEngine.getInstance().isFriendConversation(conversationId)
                        && !ConversationEngine.getInstance().isAllowedExternal(conversationId)) {
                    MessageManager.showTipDialog(mContext);
                    DebugLog.info(TAG, "checkMessageSendValidity", "isCorpAllowOutFriend false");
                    return false;
                }
            }
        }
        if (!ConversationEngine.checkOtherMemberValidity(mContext,
                conversationId)) {
            DebugLog.info(TAG, "checkMessageSendValidity", "checkOtherMemberValidity false");
            return false;
        }
        if (ConversationEngine.getInstance().checkShowMemberBanDialog(mContext, conversationId)) {
            DebugLog.info(TAG, "checkMessageSendValidity", "checkShowMeberBanDialog");
            return false;
        }
        DebugLog.info(TAG, "checkMessageSendValidity", "ret", Boolean.TRUE);
        return true;
    }

    /**
     * Only image messages are touched; for other types path is ignored. The mid thumbnail is
     * capped at 1280. The WeChat low-definition size is taken from the small thumbnail.
     */
    public static void updateFileMessagePath(WwRichmessage.FileMessage fileContent, int contentType, String path) {
        if (MessageItem.isImageMessage(contentType)) {
            String thumbPath = ImageUtils.createThumbnail(path,
                    ThumbnailConfig.getThumbnailQuality(path),
                    ThumbnailConfig.getThumbnailMaxSize());
            String midThumbnailPath = ImageUtils.createThumbnail(path,
                    ThumbnailConfig.getMidThumbnailQuality(path),
                    1280);

            fileContent.thumbnailPath = StringUtil.toBytes(thumbPath);
            fileContent.midThumbnailPath = StringUtil.toBytes(midThumbnailPath);

            // 单独保存微信数据
            Point thumbSize = ImageUtils.getImageSize(thumbPath);
            fileContent.wechatCdnLdWidth = thumbSize.x;
            fileContent.wechatCdnLdHeight = thumbSize.y;


            DebugLog.debug(TAG, "updateFileMsgPath: " + path + ", " + fileContent.thumbnailPath + ", " + fileContent.midThumbnailPath);
        }
    }
}
