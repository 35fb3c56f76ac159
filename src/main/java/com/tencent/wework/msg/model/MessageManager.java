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
import unnamed.VoiceMsgService;
import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.widget.TextView;
import com.tencent.wework.contact.api.CommonSelectFragment_CommonSelectParams;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.qydisk.proto.QyDiskProto;
import com.tencent.weworklocal.foundation.callback.ICommonConversationOperateCallback;
import com.tencent.weworklocal.foundation.callback.ICommonResultCallback;
import com.tencent.weworklocal.foundation.model.User;
import java.util.LinkedList;
import unnamed.Pair2;
import unnamed.EmptyUtil;
import unnamed.ForwardResult;
import unnamed.SendCallback;
import unnamed.UserService;
import unnamed.ToastUtil;
import unnamed.ExpressionConfig;
import unnamed.EditSpanHost;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.Logger3;
import unnamed.NameSpanListener;
import unnamed.SpanRecycler;
import unnamed.FileCheckUtil;
import unnamed.ConversationManager;
import android.os.Bundle;
import com.tencent.wework.common.web.JSAPISendMessageDefine$MsgTypeMiniApp;
import com.tencent.wework.common.web.JSAPISendMessageDefine$MsgTypeNews;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.foundation.api.callback.ICommonTypedResultCallback;
import com.tencent.wework.foundation.api.model.IConversation;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.IPickMessageCallback;
import java.util.Iterator;
import unnamed.AppPathHelper;
import unnamed.Callback3;
import unnamed.ChatBriefHelper;
import unnamed.ContactChooseService;
import unnamed.ConversationItem2;
import unnamed.FeatureFlags2;
import unnamed.EncryptionChecker;
import unnamed.FileTransferEngine;
import unnamed.StringUtil2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.VoteProtocol;
import com.tencent.wework.msg.api.IMsgItem;
import java.util.Collections;
import unnamed.FileTypeHelper;
import unnamed.MeetingSettings;
import unnamed.AppointmentManager;
import unnamed.CloudFileInfo;
import unnamed.WwLog;
import unnamed.AccountManager3;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.VoipConference;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import unnamed.LinkMessageHelper;
import unnamed.NetStatusManager;
import com.tencent.wework.foundation.model.pb.WwExtraUseridMapping;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.ImageUtil;
import unnamed.Logger;
import unnamed.ScopedFileUtil;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.weworklocal.foundation.logic.AppBrandNativeService;
import com.tencent.weworklocal.foundation.logic.Application;
import java.util.Set;
import moai.oss.local.OssDefine;
import unnamed.MessageSendPreprocessor;
import unnamed.SendErrorText;
import unnamed.MessageApplyService;
import unnamed.PstnConfig;
import unnamed.SendSuccessHandler;
import unnamed.AccountManager2;
import unnamed.FeatureSwitch;
import unnamed.ColorRes10;
import android.media.MediaMetadataRetriever;
import android.text.style.DynamicDrawableSpan;
import com.bumptech.glide.signature.EmptySignature;
import com.tencent.wework.common.utils.FileUtilLocal;
import com.tencent.wework.msg.views.MessageListPicTxtEditHelper;
import unnamed.ByteCipher;
import unnamed.EmotionCollectionManager;
import unnamed.EventReportEngine;
import unnamed.FileCacheManager;
import unnamed.GlideImageLoader;
import unnamed.PlaceholderSpan;
import unnamed.StatisticsReporter;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.RTXReplaceProtocol;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.weworklocal.foundation.callback.IAddMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICancelMessageAlertCallback;
import com.tencent.weworklocal.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.weworklocal.foundation.callback.IGetHistoryMessageCallback;
import java.util.Date;
import unnamed.HistoryLoadCallback;
import java.util.Arrays;
import unnamed.MessageLimitChecker;
import unnamed.SendResult;
import unnamed.EventBus3;
import unnamed.FileDownloadInfo;
import unnamed.MessageApplyHelper;
import unnamed.LinkMessageEncoder;
import com.tencent.weworklocal.foundation.callback.ICommonBooleanCallback;
import com.tencent.weworklocal.foundation.callback.ILocalSendMessageCallback;
import com.tencent.weworklocal.foundation.logic.CommonNativeCallback;
import com.tencent.weworklocal.foundation.utils.MessageTypeUtil;
import com.tencent.weworklocal.foundation.utils.PbConverterToLocalUtilHelper;
import unnamed.AppEventReporter;
import unnamed.FileCheckCache;
import unnamed.FileCheckRetryCallback;
import unnamed.MessageCacheHelper;
import unnamed.MessageConverter;
import unnamed.MessageListCallback;
import unnamed.MessageRuleManager;
import unnamed.ThreadUtil;
import unnamed.UserAbstract;
import android.os.SystemClock;
import com.tencent.wework.loginsaas.api.LoginSaasParm;
import com.tencent.weworklocal.foundation.logic.ProfileSettings;
import com.tencent.weworklocal.foundation.model.ModelConverterUtilExtensionsKt;
import unnamed.ContactNavigator;
import unnamed.CrashReporter;
import unnamed.NetworkStateManager;
import unnamed.SaasLoginCallback;
import unnamed.SaasLoginCallbackDefaults;
import unnamed.SaasLoginManager;
import com.tencent.weworklocal.foundation.callback.IRevokeMessageCallback;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import java.util.Comparator;
import unnamed.ApplyDialogHelper;
import unnamed.BackgroundCallback;
import unnamed.EnvConfig;
import unnamed.ForwardHelperProvider;
import unnamed.ForwardMessageInfo;
import unnamed.GroupNotificationCardHelper;
import com.tencent.weworklocal.foundation.callback.IBurnMessagesCallback;
import rx.Observable;
import rx.Subscriber;
import unnamed.AppBridge;
import unnamed.MessageLoadCallback;
import unnamed.SendErrorTips;
import unnamed.TpfEvent;
import unnamed.TpfEventDispatcher;

/**
 * Engine-facing message manager. Handler callbacks are delivered to this instance on the main
 * thread, because the handler built in the constructor is bound to the main looper.
 * Sends chat messages of many kinds and keeps, per conversation, a list of MessageItems sorted by
 * itemSelector.
 * Builds forward payloads from message items and answers small questions about rich messages.
 * 消息管理
 * 本类负责多媒体消息管理
 * Singleton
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

    /**
     * Shared mutable instance returned by getEmptyItem and replaced only through setEmptyItem.
     * A single shared instance; it must not be changed per use.
     */
    // Shared item reused by obtainMessageItem
    // Created once for the whole class; obtainMessageItem mutates this same instance on every
    // call.
    public static MessageItem emptyItem = new MessageItem();

    /**
     * One shared, mutable id. setLocalMessageId overwrites it in place, so every holder of this
     * reference sees the new local and sub id.
     */
    public static MessageID emptyMessageId = new MessageID();
    public static String emptyString = "";

    public static int unreadCount = 0;

    /**
     * Null until loadStopedIds runs for the first time.
     */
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

    /**
     * Emoji listeners grouped by emoji url. They are weakly held, so a listener must be kept alive
     * elsewhere to receive notices.
     */
    public HashMap<String, ArrayList<WeakReference<EmojiCallback>>> listenersByKey = null;

    /**
     * Callbacks are held weakly, so this map alone does not keep a sender's callback alive. An entry
     * can yield null once the callback is otherwise unreachable.
     */
    public HashMap<MessageID, WeakReference<ISendMessageCallback>> sendCallbacks;

    // Keyed by conversation id. Several methods read it without a null check, so it must be set
    // before they are called.
    public HashMap<Long, List<MessageItem>> conversationMessageLists = null;
    public MessageBaseItem.DisplaySeqComparator itemSelector = null;

    public DepartmentCache<TransferProgress> fileUploadTracker = null;

    // Anchor for list loads. onMessageListResult updates it and hands it to the callback as the
    // oldest message.
    public Message pendingMessage = null;

    /**
     * Latest time passed to setLastSendTime. Long.MIN_VALUE means none has been seen yet.
     */
    public long lastMarkTime = Long.MIN_VALUE;

    public HashMap<MessageID, Object> extras;

    /**
     * Keyed by each item's hashCode, so two items with equal hash codes overwrite each other.
     */
    public SparseArray<MessageItem> itemCache;

    public final int sendType = 0x1F4;

    public Handler handler;

    public static boolean forwardEnabled = true;

    /**
     * Forward listeners are keyed by message content type and shared by all instances.
     * Listeners registered per content type. Each key maps to its own list.
     */
    public static SparseArray<List<ForwardListener>> contentTypeHandlers = new SparseArray<>();

    /**
     * Resolved once, when the class is initialised. It does not follow later resource or locale
     * changes.
     */
    public static String defaultTitle = WwUtil.getString(StringRes10.ro);
    public static String defaultTitle2 = WwUtil.getString(StringRes10.oo);

    public Pair2<ConversationID, MessageItem> conversationItem;
    public Map<ConversationID, Pair2<Conversation, List<Message>>> conversationMessages;

    public final String[] configPackages = new String[]{ "com.wework.config" };
    public HashMap<MessageID, Object> messageObjects;
    public final int configValue = 0;

    public static final String[] specialMarkers = {"\ufff1", "\ufff2", "\ufff3", "\ufff4", "\ufff5"};

    public final String[] configNames = {"com.wework.config"};

    public HashMap<String, ArrayList<WeakReference<MessageObserver>>> observers;

  public static String currentKey = "";

  public HashMap<MessageID, Object> messageExtras;

  public final int mode = 0;

  public Map<Long, Boolean> conversationFlags;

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
            EmojiSpan span = new EmojiSpan(WwUtil.appContext, ImageUtils.textToBitmap(sB.toString(), paint));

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
        if (opts != null && !opts.isSkipConvert() && generateAppointmentMessage(msg1) != null) {
            msg2 = generateAppointmentMessage(msg1);
        }

        // False when opts is null. With null opts, the check is bypassed only when the cache
        // manager has checks disabled.
        boolean flowControl = opts != null ? opts.isSkipCheck() : false;
        if (opts != null && opts.isDirectSend()) {
            sendMessageDirectly(context, conversation, msg2 != null ? msg2 : msg1, cb);
        } else if (MessageCacheManager.getInstance().isCheckDisabled() || (opts != null && !opts.needCheck()) || flowControl) {
            if (opts != null) {
                doSendMessageWithOptions(conversation, msg2 != null ? msg2 : msg1, opts, cb);
            } else {
                doSendMessage(context, conversation, msg2 != null ? msg2 : msg1, cb);
            }
        } else {
          // On check failure the callback gets the unconverted message and the original
          // conversation. On success the first message of the check result is sent, in the
          // conversation the check returned.
            forwardSingleMessage(context, conversation, msg2 == null ? msg1 : msg2, opts, new SendCheckCallback() {
                @Override
                public void onResult(int errCode, SendCheckResult arg2) {
                    if (errCode == 0) {
                        doSendMessage(context, arg2.getConversation(), WwUtil.getFirst(arg2.getMessages()), cb);
                    } else if (cb != null) {
                        cb.onResult(errCode, conversation, msg1);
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
            fileId = content != null ? StringUtil2.fromBytes(content.fileId) : "";
        } else if (MessageItem.isImageMessage(type)) {
            WwRichmessage.FileMessage content = MessageItem.parseAsFileMessage(msg.getInfo());
            if (content != null) {
                isImage = true;
                fileId = StringUtil2.fromBytes(content.fileId);
                midFileId = StringUtil.toStringNonNull(content.midThumbnailFileId);
                thumbFileId = StringUtil2.fromBytes(content.thumbnailFileId);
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
                    clearOriginFileId(msg, sendVideo, new SendResultCallback() {
                        @Override
                        public void onComplete(boolean ok, Message message) {
                            // This branch always reports true, whatever checkSendStatusFlag
                            // returned.
                            cb.onComplete(true, message);
                        }
                    });
                    return;
                }
                prepareMessageForUpload(msg, sendVideo, new SendResultCallback() {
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
                videoMsg.previewImgUrl = previewImgPath;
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
            Point thumbSize = ImageUtils.getBitmapSizeFromFile(thumbPath);
            fileContent.wechatCdnLdWidth = thumbSize.x;
            fileContent.wechatCdnLdHeight = thumbSize.y;


            DebugLog.debug(TAG, "updateFileMsgPath: " + path + ", " + fileContent.thumbnailPath + ", " + fileContent.midThumbnailPath);
        }
    }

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
                                MessageManager.callbackConversationMessages(conversationMessages.values(), callback);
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
        if (WwUtil.IWWUTIL_DELEGATE.ww306SupportFileTracing()) {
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
                        .normalizeUrl(StringUtil2.fromBytes(fileMs.url)))) {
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
        if (opt != null && !opt.keepsOriginal() && generateAppointmentMessage(msg) != null) {
            generateAppointmentMessage(msg);
        } else if (msg != null && opt != null && opt.hasMeetingExtra()) {
            WwMessage.Message info = msg.getInfo();
            info.extraContent = setMeetingCardExtra(info, opt.getMeetingMsg());
            msg.setInfo(info);
        }
        // Serial sending is used only when opt asks for it; otherwise the message goes through the
        // normal path.
        if (opt != null && opt.isSerialSend()) {
            Logger3.info(TAG,  "sendMessage","isSerialSend " , "conversationId:",conversationId);
            doSendMessageSerial(conversation, msg, opt, callback);
        } else {
            Logger3.info(TAG, "sendMessage","is not isSerialSend." , "conversationId:",conversationId);
            doSendMessageWithOptions(conversation, msg, opt, callback);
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
        StringUtil.removeAllSpans(text, EmojiSpan.class);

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
                                MessageManager.getInstance().sendImageMessage(ConversationItem.getConversationId(conversation), imagePath, 0, 0, null, null);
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
  
  // true only means the conversation request was started; the image is sent later, inside the
  // callback. cb is called for every result, including failures.
  public static boolean forwardImageByLocalPath(final Context context, final User[] users, final String localPath, final ICommonConversationOperateCallback cb)
  {
    Logger3.log(TAG, "forwardImageMessageByLocalPath()", WwUtil.getArraySize(users), localPath);
    if ((WwUtil.isEmptyArray(users)) || (StringUtil.isEmpty(localPath))) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(users, new ICommonConversationOperateCallback()
    {
      @Override
      public void onResult(int logicCode, Conversation conversation, String logicMsg)
      {
        Logger3.v(MessageManager.group(), "users create conv erro:", logicCode);
        // Code 6 is treated as success, the same as 0.
        if ((logicCode != 0) && (logicCode != 6))
        {
          MessageManager.group();
          new StringBuilder().append("forwardImageMessageByLocalPath() new conv err ").append(logicCode);
          ToastUtil.showToastResourceWithDuration(StringRes10.convCreateFailed, 1);
        }
        else if (conversation != null)
        {
          MessageManager.getInstance().sendImageMessage(ConversationItem.getConversationId(conversation), localPath, 0, 0, null, null);
        }
        if (cb != null) {
          cb.onResult(logicCode, conversation, logicMsg);
        }
      }
    });
    return true;
  }
  
  // callback must be non-null; every failure reports (-1, ""). An empty
  // current_appid resolves the path with resolvePath, otherwise with resolveAppPath. Only the
  // mini-app and news payload types are forwarded.
  public static void forwardJsMessage(Context context, ConversationItem conversationItem, IJsonData jsonData, MessageKey$EventObj$JSEvent jsEvent, ICommonStringCallback callback)
  {
    if (jsEvent == null)
    {
      callback.onResult(-1, "");
      return;
    }
    String referAppId = jsEvent.inputs.getString("current_appid");
    String referPagePath = jsEvent.inputs.getString("current_app_path");
    long bindCorpId = jsEvent.inputs.getLong("bind_corpid");
    long cooperativeAppId = jsEvent.inputs.getLong("corp_appid");
    int hasUrl = 0;
    String resolvedUrl;
    if (StringUtil.isEmpty(referAppId))
    {
      resolvedUrl = AppPathHelper.INSTANCE.resolvePath(referPagePath);
      if (!StringUtil.isEmpty(resolvedUrl)) {
        hasUrl = 1;
      }
    }
    else
    {
      resolvedUrl = AppPathHelper.INSTANCE.resolveAppPath(referPagePath);
      if (!StringUtil.isEmpty(resolvedUrl)) {
        hasUrl = 1;
      }
    }
    if (hasUrl != 0)
    {
      if ((jsonData instanceof JSAPISendMessageDefine$MsgTypeMiniApp))
      {
        JSAPISendMessageDefine$MsgTypeMiniApp miniApp = (JSAPISendMessageDefine$MsgTypeMiniApp)WwUtil.castTo(jsonData);
        requestShareKey(resolvedUrl, referPagePath, referAppId, miniApp.page, miniApp.appid, new ConversationItem2(conversationItem.getConversation()), bindCorpId, cooperativeAppId, callback);
      }
      else if ((jsonData instanceof JSAPISendMessageDefine$MsgTypeNews))
      {
        requestShareKey(resolvedUrl, referPagePath, referAppId, ((JSAPISendMessageDefine$MsgTypeNews)WwUtil.castTo(jsonData)).link, "", new ConversationItem2(conversationItem.getConversation()), bindCorpId, cooperativeAppId, callback);
      }
      else
      {
        callback.onResult(-1, "");
      }
    }
    else
    {
      callback.onResult(-1, "");
    }
  }
  
  public static Intent buildForwardSelectIntent(Activity activity, CommonSelectFragment_CommonSelectParams selectParams, Intent intent, boolean hasRestrictedFiles)
  {
    // When share-restricted files are involved and the security setting forbids sharing, the
    // picker is limited to internal targets with no external, WeChat, other-app or save-to-disk
    // options.
    if ((hasRestrictedFiles) && (QyDiskService.getService().IsFileSecurityDisableShare()))
    {
      selectParams.securityRestricted = true;
      selectParams.allowExternal = false;
      selectParams.allowWechat = false;
      selectParams.allowOtherApp = false;
      selectParams.internalOnly = true;
      selectParams.allowSaveToDisk = false;
    }
    return ContactChooseService.get().obtainSelectForMsgForward(activity, selectParams, intent);
  }
  
  // null or empty input gives 0.
  public static int countForwardable(Collection<MessageItem> items)
  {
    int count = 0;
    if (WwUtil.isCollectionEmpty(items)) {
      return 0;
    }
    for (MessageItem item : items)
    {
      if (item.isSupportForward()) {
        count++;
      }
    }
    return count;
  }
  
  // Conversations (type 3) are reported to cb at once. Users (type 1) get new conversations: one
  // shared conversation when converType is 0 or -1, otherwise one per user, with cb called once
  // for each that is created. Result code 6 is handled like 0. A null conversation on success
  // gives no callback.
  public static void forwardToContacts(final Activity activity, IContactItem[] contactItems, int converType, final ICommonTypedResultCallback<IConversation> cb)
  {
    if ((contactItems != null) && (contactItems.length > 0))
    {
      List<User> users = new ArrayList<>();
      for (IContactItem contactItem : contactItems)
      {
        int type = contactItem.getType();
        if (type != 1)
        {
          if (type == 3) {
            cb.onResult(0, "", ((ConversationItem2)contactItem.getData()).getConversation());
          }
        }
        else {
          users.add(contactItem.getUser());
        }
      }
      if (WwUtil.isCollectionEmpty(users)) {
        return;
      }
      // Each user gets its own single-member array, so each createConversation request is separate
      // and may complete in any order.
      if ((converType != 0) && (converType != -1))
      {
        Iterator<User> iterator = users.iterator();
        while (iterator.hasNext())
        {
          User[] userArray = { iterator.next() };
          ConversationEngine.getInstance().createConversation(userArray, new ICommonConversationOperateCallback()
          {
            @Override
            public void onResult(int logicCode, Conversation conversation, String logicMsg)
            {
              Logger3.v(MessageManager.group(), "onForward users create conv erro:", logicCode, logicMsg);
              if ((logicCode != 0) && (logicCode != 6))
              {
                ConversationEngine.getInstance();
                ConversationEngine.showCreateConversationError(activity, logicCode, logicMsg, Boolean.TRUE);
              }
              else if (conversation != null)
              {
                cb.onResult(0, logicMsg, conversation);
              }
            }
          });
        }
      }
      else
      {
        User[] userArray = users.toArray(new User[users.size()]);
        ConversationEngine.getInstance().createConversation(userArray, new ICommonConversationOperateCallback()
        {
          @Override
          public void onResult(int logicCode, Conversation conversation, String logicMsg)
          {
            Logger3.v(MessageManager.group(), "onForward users create conv erro:", logicCode, logicMsg);
            if ((logicCode != 0) && (logicCode != 6))
            {
              ConversationEngine.getInstance();
              ConversationEngine.showCreateConversationError(activity, logicCode, logicMsg, Boolean.TRUE);
            }
            else if (conversation != null)
            {
              cb.onResult(0, logicMsg, conversation);
            }
          }
        });
      }
    }
  }
  
  // Returns null, not str, when sub does not occur in str.
  public static CharSequence removeSubsequence(CharSequence str, CharSequence sub)
  {
    if (containsText(str, sub)) {
      return TextUtils.replace(str, new String[] { sub.toString() }, new CharSequence[] { "" });
    }
    return null;
  }
  
  // null or empty input gives 0.
  public static int countMergeForwardable(Collection<MessageItem> items)
  {
    int count = 0;
    if (WwUtil.isCollectionEmpty(items)) {
      return 0;
    }
    for (MessageItem item : items)
    {
      if (item.isSupportMergeForward()) {
        count++;
      }
    }
    return count;
  }
  
  // Returns null when the extra is absent or cannot be parsed. A null intent also ends in null,
  // because the exception is caught.
  public static WwRichmessageBase.RichMessage parseRichMessageExtra(Intent intent)
  {
    WwRichmessageBase.RichMessage richMessage = null;
    try
    {
      byte[] bytes = intent.getByteArrayExtra("select_extra_key_forward_input_text");
      if (bytes == null) {
        return null;
      }
      richMessage = WwRichmessageBase.RichMessage.parseFrom(bytes);
    }
    catch (Exception e) {}
    return richMessage;
  }
  
  public static void sendMessageSerial(Context context, Conversation conversation, Message message, ISendMessageCallback callback)
  {
    // The message is queued through the sending cache, not sent directly.
    Logger3.logInfo(TAG, "sendMessageSerial conversation", ConversationID.toLogString(conversation), "message", MessageID.getMessageID(message));
    getInstance().addSendingCache(context, conversation, message, callback);
  }
  
  // Returns the single shared emptyItem with its ids overwritten, not a new item. Each call
  // changes what earlier callers hold, so use the result at once and do not store it.
  public static MessageItem obtainMessageItem(long remoteId, long localId, int subId)
  {
    emptyItem.setRemoteId(remoteId);
    emptyItem.setLocalId(localId);
    emptyItem.setSubId(subId);
    return emptyItem;
  }
  
  // null or empty input and parse failures all give null.
  public static WwRichmessageBase.RichMessage parseRichMessage(byte[] data)
  {
    WwRichmessageBase.RichMessage richMessage = null;
    if ((data != null) && (data.length >= 1))
    {
      try
      {
        richMessage = WwRichmessageBase.RichMessage.parseFrom(data);
      }
      catch (Exception e) {}
    }
    return richMessage;
  }
  
  // The corp must support either continuous-receipt mode, and the conversation must also support
  // it.
  public static boolean isContinuousReceiptSupported(long localId)
  {
    return ((CorpManager.get().isSupportMixContinuousReceipt()) || (CorpManager.get().isSupportAttachmentContinuousReceipt())) && (ConversationEngine.supportsContinuousReceipt(localId));
  }
  
  // isVideo picks the video payload; otherwise the file payload. The callback always runs
  // synchronously with true. Content is only re-serialized when an originFileId is actually set.
  public static void clearOriginFileId(Message message, boolean isVideo, SendResultCallback callback)
  {
    WwMessage.Message info = message.getInfo();
    if (isVideo)
    {
      WwRichmessage.VideoMessage videoMessage = MessageItem.parseAsVideoMessage(message.getInfo());
      if ((videoMessage == null) || (StringUtil.isEmpty(videoMessage.originFileId)))
      {
        callback.onComplete(true, message);
        return;
      }
      videoMessage.originFileId = "";
      info.content = MessageNano.toByteArray(videoMessage);
    }
    else
    {
      WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(message.getInfo());
      if ((fileMessage == null) || (StringUtil.isEmpty(fileMessage.originFileId)))
      {
        callback.onComplete(true, message);
        return;
      }
      fileMessage.originFileId = "";
      info.content = MessageNano.toByteArray(fileMessage);
    }
    message.setInfo(info);
    callback.onComplete(true, message);
  }
  
  // A null item gives a null list, which forwardMessages treats as "forward by the ids in the
  // intent".
  public static boolean forwardSingleItem(Activity activity, Intent intent, MessageItem messageItem)
  {
    List<MessageItem> items = null;
    if (messageItem != null)
    {
      items = new ArrayList<>();
      items.add(messageItem);
    }
    return forwardMessages(activity, intent, items, false, -1);
  }
  
  // Builds a contentType 0 message whose content is the serialized rich message. Returns null only
  // for a null rich message.
  public static Message buildTextualMessage(WwRichmessageBase.RichMessage richMessage, SendOptions sendOptions)
  {
    if (richMessage == null) {
      return null;
    }
    WwMessage.Message info = new WwMessage.Message();
    if ((sendOptions != null) && (sendOptions.needFlag2())) {
      info.flag |= 0x2;
    }
    info.contentType = 0;
    info.content = MessageNano.toByteArray(richMessage);
    Message message = Message.NewMessage();
    if (sendOptions != null)
    {
      if (sendOptions.getClockTime() > 0L)
      {
        // A clock time sets 0x80 and clears 0x40, since 0xFFFFFFBF is ~0x40.
        info.flag |= 0x80;
        info.flag &= 0xFFFFFFBF;
        info.extraContent = buildExtraClockContent(buildExtraClockMessage(sendOptions.getClockTime()));
      }
      if (sendOptions.needFlag800()) {
        info.flag |= 0x800;
      }
      if (sendOptions.hasQuote())
      {
        info.flag |= 0x200;
        // Later steps replace extraContent, so the order here decides what survives: clock first,
        // then quote, then meeting.
        info.extraContent = setExtraQuote(info, sendOptions.getQuoteMessage());
        if (sendOptions.hasMeeting()) {
          info.extraContent = setMeetingCardExtra(info, sendOptions.getMeetingMsg());
        }
      }
      if (sendOptions.hasMeeting()) {
        info.extraContent = setMeetingCardExtra(info, sendOptions.getMeetingMsg());
      }
    }
    Logger3.log(TAG, "sendTextualMessage", sendOptions);
    message.setInfo(info);
    return message;
  }
  
  // Without a callback, a default one only logs non-zero result codes.
  public static void pickMessage(long paramLong1, long remoteId, IPickMessageCallback callback)
  {
    IPickMessageCallback pickCallback = callback;
    if (callback == null) {
      pickCallback = new IPickMessageCallback()
      {
        @Override
        public void onResult(int errorCode, Message message)
        {
          if (errorCode != 0) {
            Logger3.v(MessageManager.group(), "pickMessage", errorCode);
          }
        }
      };
    }
    getConversationService().PickMessage(remoteId, pickCallback, false);
  }
  
  // Listeners are grouped by content type, and each listener is added only once per type, by
  // equals(). Exceptions are swallowed, so a failed add leaves no trace.
  public static void addForwardListener(int contentType, ForwardListener listener)
  {
    try
    {
      List<ForwardListener> listeners = contentTypeHandlers.get(contentType);
      if (listeners == null)
      {
        listeners = new ArrayList<>();
        contentTypeHandlers.put(contentType, listeners);
      }
      if (!listeners.contains(listener)) {
        listeners.add(listener);
      }
    }
    catch (Exception e) {}
  }
  
  // Returns { local video path, local thumbnail path }, each "" when not found locally
  public static String[] getVideoLocalPaths(WwRichmessage.VideoMessage videoMessage, int contentType)
  {
    if (videoMessage == null) {
      return null;
    }
    String[] paths = new String[2];
    try
    {
      StringUtil.bytesToString(videoMessage.videoId);
      StringUtil.bytesToString(videoMessage.thumbnailFileId);
      String videoPath = StringUtil.bytesToString(videoMessage.url);
      boolean videoExists = FileUtil.exists(videoPath);
      String thumbPath = "";
      // The url field is first tried as a local file. Empty files count as missing everywhere in
      // this method.
      if ((!videoExists) || (FileUtil.getFileSize(videoPath) <= 0L))
      {
        if (MessageItem.isVideoMessage(contentType))
        {
          videoPath = FileDownloadEngine.getDownloadedFilePath(StringUtil.bytesToString(videoMessage.videoId), MessageItem.getVideoName(StringUtil.bytesToString(videoMessage.videoId)), true);
          if ((!FileUtil.exists(videoPath)) || (FileUtil.getFileSize(videoPath) <= 0L))
          {
            byte[] fileId;
            // Content type 103 keys the transfer download by url; other video types key it by
            // videoId.
            if (contentType == 103) {
              fileId = videoMessage.url;
            } else {
              fileId = videoMessage.videoId;
            }
            videoPath = FileTransferEngine.getDownloadFilePath(StringUtil.bytesToString(fileId), MessageItem.getVideoName(StringUtil.bytesToString(fileId)), false, true);
            if ((!FileUtil.exists(videoPath)) || (FileUtil.getFileSize(videoPath) <= 0L)) {
              videoPath = "";
            }
          }
        }
        else
        {
          videoPath = "";
        }
      }
      // Thumbnail lookup tries the preview file itself first, then a cache entry chosen by content
      // type.
      String previewPath = StringUtil.bytesToString(videoMessage.previewImgUrl);
      if ((FileUtil.exists(previewPath)) && (FileUtil.getFileSize(previewPath) > 0L))
      {
        thumbPath = previewPath;
      }
      else
      {
        String cachePath;
        if (MessageItem.isFtnVideoThumbnailPic(contentType))
        {
          cachePath = FileCacheManager2.getInstance().getImageCachePath(StringUtil.bytesToString(videoMessage.thumbnailFileId), 0, true);
          if ((FileUtil.exists(cachePath)) && (FileUtil.getFileSize(cachePath) > 0L)) {
            thumbPath = cachePath;
          }
        }
        else if (contentType == 23)
        {
          cachePath = FileCacheManager2.getInstance().getImageCachePath(StringUtil.bytesToString(videoMessage.videoId), 1, true);
          if ((FileUtil.exists(cachePath)) && (FileUtil.getFileSize(cachePath) > 0L)) {
            thumbPath = cachePath;
          }
        }
        else if (MessageItem.isVideoMessage(contentType))
        {
          cachePath = FileCacheManager2.getInstance().getImageCachePath(StringUtil.bytesToString(videoMessage.previewImgUrl), 1, false);
          if ((FileUtil.exists(cachePath)) && (FileUtil.getFileSize(cachePath) > 0L)) {
            thumbPath = cachePath;
          }
        }
      }
      // If the preview file is missing, an existing Glide cache file replaces any thumbnail found
      // above. Here only existence is checked, not size.
      if ((!FileUtil.exists(previewPath)) || (FileUtil.getFileSize(previewPath) <= 0L))
      {
        String glidePath = MessageItem.getPathFromGlideCache(videoMessage.previewImgUrl);
        if (FileUtil.exists(glidePath)) {
          thumbPath = glidePath;
        }
      }
      paths[0] = videoPath;
      paths[1] = thumbPath;
    }
    catch (Throwable throwable)
    {
      Logger3.v(TAG, "getVideoMsgLocalPath contentType: ", contentType, throwable);
    }
    return paths;
  }
  
  // paramInt == 1 hands the list to forwardMessageList before intent is checked, so that path
  // runs even with a null intent. serializable selects merge-forward, which sends the items
  // combined into one message.
  public static boolean forwardMessages(Activity activity, Intent intent, List<MessageItem> items, boolean serializable, int paramInt)
  {
    boolean usersForwarded = true;
    if (paramInt == 1) {
      return forwardMessages(activity, intent, items, serializable);
    }
    if (intent == null)
    {
      Logger3.v(TAG, "forwardMessage", null);
      return false;
    }
    SendOptions sendOptions = buildSendExtraInfo(intent);
    IContactItem[] selectedItems = ContactChooseService.get().getSelectedResultFromIntent(intent);
    long l1 = intent.getLongExtra("extra_key_extra_data_long1", 0L);
    long l2 = intent.getLongExtra("extra_key_extra_data_long2", 0L);
    String subIdText = intent.getStringExtra("extra_key_extra_data_str");
    Bundle savedData = intent.getBundleExtra("select_extra_key_key_saved_data");
    // -1 means no sub-index was saved; it is passed on unchanged to the single-item and by-id
    // forwards.
    long l3 = savedData != null ? savedData.getLong("select_extra_key_select_sub_index", -1L) : -1L;
    int subId;
    // A missing or non-numeric string gives 0, so "12" becomes 12 and "abc" becomes 0.
    if ((subIdText != null) && (StringUtil.isNumeric(subIdText))) {
      subId = Integer.valueOf(subIdText);
    } else {
      subId = 0;
    }
    List<User> userList = new ArrayList<>(selectedItems.length);
    int length = selectedItems.length;
    List<MessageItem> list = items;
    boolean forwarded = false;
    // Conversation entries (type 3) are forwarded one by one as they are met. Users (type 1) are
    // only collected here and forwarded together after the loop. Other types are ignored.
    for (int i = 0; i < length; i++)
    {
      IContactItem contactItem = selectedItems[i];
      int type = contactItem.getType();
      if (type != 1)
      {
        if (type == 3)
        {
          if (!isMessageSendValid(activity, contactItem.getItemId())) {
            // Returns at the first invalid conversation, even if earlier conversations in the
            // array were already forwarded.
            return false;
          }
          // With no ids in the intent and no items, this falls back to the image last recorded by
          // showImageMessage.
          if ((l1 == 0L) && (l2 == 0L) && (WwUtil.isCollectionEmpty(list)) && (ChatBriefHelper.get().getSelectedImageItem() != null))
          {
            list = new ArrayList<>();
            list.add((MessageItem)ChatBriefHelper.get().getSelectedImageItem());
          }
          if (WwUtil.isCollectionEmpty(list))
          {
            // An empty list means forwarding by the ids and index taken from the intent extras.
            forwarded = getInstance().forwardMessageItem(activity, contactItem.getItemId(), l1, l2, subId, l3, sendOptions);
          }
          else if (serializable)
          {
            forwarded = getInstance().forwardMergeToConversation(activity, contactItem.getItemId(), list, sendOptions);
          }
          else if (list.size() == 1)
          {
            ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(contactItem.getItemId());
            if (EncryptionChecker.isEncryptEnabled()) {
              // The current forwarded is passed in, so the result already reached for earlier
              // conversations carries into this call.
              forwarded = getInstance().forwardMessagesWithConfirm(activity, list, conversation, contactItem, forwarded, l3, sendOptions);
            } else {
              forwarded = getInstance().forwardItemToConversation(activity, contactItem.getItemId(), list.get(0), l3, sendOptions);
            }
          }
          else
          {
            ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(contactItem.getItemId());
            if (EncryptionChecker.isEncryptEnabled())
            {
              forwarded = getInstance().forwardMessagesWithConfirm(activity, list, conversation, contactItem, forwarded, -1L, sendOptions);
            }
            else
            {
              // The typed text is sent once after the items, not with each of them
              WwRichmessageBase.RichMessage richMessage = sendOptions.getRichMessage();
              sendOptions.setRichMessage(null);
              // forwarded becomes true once any item is forwarded to any conversation, and stays true
              // after later failures.
              for (MessageItem messageItem : list)
              {
                if ((!getInstance().forwardItem(activity, contactItem.getItemId(), messageItem, sendOptions)) && (!forwarded))
                {
                  forwarded = false;
                  continue;
                }
                forwarded = true;
              }
              if (richMessage != null) {
                sendTextualMessage(contactItem.getItemId(), richMessage, sendOptions, null);
              }
            }
          }
        }
      }
      else
      {
        userList.add(contactItem.getUser());
      }
    }
    if (!userList.isEmpty())
    {
      User[] users = userList.toArray(new User[userList.size()]);
      if (WwUtil.isCollectionEmpty(list))
      {
        if ((!forwarded) && (!getInstance().forwardMessageToUsers(activity, users, l1, l2, subId, l3, sendOptions))) {
          usersForwarded = false;
        }
      }
      else
      {
        if (!serializable) {
          // Plain forwarding to users returns its own result, ignoring what the conversation
          // forwards returned.
          return getInstance().forwardMessage(activity, users, list, sendOptions);
        }
        if ((!forwarded) && (!getInstance().mergeForwardMessage(activity, users, list, sendOptions))) {
          usersForwarded = false;
        }
      }
      // When users were selected, the result is false only if a user forward was attempted and
      // failed.
      forwarded = usersForwarded;
    }
    return forwarded;
  }
  
  // Only image items whose entity is a FileMessage are opened. Returns false otherwise.
  public static boolean showImageMessage(Context context, MessageItem containerItem, MessageItem imageItem)
  {
    if ((imageItem instanceof ImageMessageItem))
    {
      MessageNano entity = imageItem.getMessageEntity();
      if ((entity instanceof WwRichmessage.FileMessage))
      {
        WwRichmessage.FileMessage fileMessage = (WwRichmessage.FileMessage)entity;
        // Recorded so forwardMessages can fall back to this image when it is given neither ids nor
        // items.
        ChatBriefHelper.get().setSelectedImageItem(imageItem);
        Intent intent = MessageHelper.get().obtainIntent_ShowImageByImageFileId2(StringUtil2.fromBytes(fileMessage.fileId), fileMessage.midThumbnailFileId, StringUtil2.fromBytes(fileMessage.thumbnailFileId), fileMessage.size, fileMessage.encryptSize, fileMessage.aesKey, fileMessage.isHd, 0L, 0L, 0, 7, fileMessage.encryptKey, fileMessage.randomKey, fileMessage.sessionId, fileMessage.md5, imageItem.getContentType(), false, StringUtil2.fromBytes(fileMessage.url));
        MultipleMessageItem multipleItem;
        if ((containerItem instanceof MultipleMessageItem)) {
          multipleItem = (MultipleMessageItem)containerItem;
        } else {
          multipleItem = null;
        }
        if (multipleItem != null)
        {
          ForwardMessageProto.ForwardMessages forwardMessages = multipleItem.getMessageEntity();
          if (forwardMessages != null)
          {
            // Inside a merged message, the ids of all child items are passed so the image viewer
            // can page through them.
            ArrayList<Long> itemIds = new ArrayList<>();
            for (MessageItem item : multipleItem.getMessageItemList()) {
              itemIds.add(item.getId());
            }
            MessageHelper.get().globalUpdateImageDataList(itemIds, WwUtil.arrayToList(forwardMessages.messages), 7);
          }
        }
        WwUtil.startActivitySimple(context, intent);
        return true;
      }
    }
    return false;
  }
  
  // false for a null message or an unknown conversation. true only means the message was handed to
  // sendMessage, not that it was delivered.
  public static boolean sendTextualMessage(long conversationId, WwRichmessageBase.RichMessage richMessage, SendOptions sendOptions, ISendMessageCallback callback)
  {
    if (richMessage == null) {
      return false;
    }
    ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
    if (conversationItem == null)
    {
      Logger3.v(TAG, "sendTextualMessage", "conversation is nul");
      return false;
    }
    Message message = buildTextualMessage(richMessage, sendOptions);
    if (message == null) {
      return false;
    }
    sendMessage(conversationItem.getConversation(), message, sendOptions, callback);
    return true;
  }
  
  // Deep copy made by serializing and re-parsing the message. Returns null if that fails.
  public static WwMessage.Message copyMessage(WwMessage.Message message)
  {
    try
    {
      return WwMessage.Message.parseFrom(MessageNano.toByteArray(message));
    }
    catch (Throwable throwable)
    {
      Logger3.log(TAG, throwable.toString());
      return null;
    }
  }
  
  public static boolean sendTextWithMeeting(long conversationId, CharSequence text, boolean fromUser, WwMessage.ExtraMeetingMsg meeting, Callback3<Integer> callback)
  {
    Logger3.d(TAG, "doSendTextualMessage", conversationId);
    // Blank or whitespace-only text is rejected only when a callback is given, and the callback
    // receives -1. With a null callback the text is passed on to sendTextContent.
    if ((TextUtils.isEmpty(StringUtil.trim(text))) && (callback != null))
    {
      callback.call(-1);
      return false;
    }
    SendOptions sendOptions = new SendOptions();
    if (meeting != null)
    {
      sendOptions.setHasMeeting(true);
      sendOptions.setMeetingMsg(meeting);
    }
    return sendTextualMessage(conversationId, text, fromUser, sendOptions);
  }

    public static WwRichmessage.AppCardMessage buildAppCardMessage(int cardType, CharSequence title,
                                                                   CharSequence subject, CharSequence description, String cardJson) {
        WwRichmessage.AppCardMessage message = new WwRichmessage.AppCardMessage();
        message.cardtype = cardType;
        message.title = StringUtil.toUtf8Bytes(StringUtil.toSafeString(title));
        message.subject = StringUtil.toUtf8Bytes(StringUtil.toSafeString(subject));
        message.description = StringUtil.toUtf8Bytes(StringUtil.toSafeString(description));
        message.cardinfo = StringUtil.toUtf8Bytes(StringUtil.toSafeString(cardJson));

        return message;
    }

    // 把一条MessageItem(可以是RichMessage类型)转化成一个新的RichMessage对象
    public static WwRichmessageBase.RichMessage buildRichMessageFromItem(MessageItem message, boolean show_name) {
        WwRichmessageBase.RichMessage item = null;
        // 标题
        WwRichmessageBase.Message title = null;
        WwRichmessage.TextMessage title_content = null;
        // 内容
        WwRichmessageBase.Message content = null;
        WwRichmessage.TextMessage content_detail = null;
        // 底部
        WwRichmessageBase.Message footer = null;
        WwRichmessage.TextMessage footer_content = null;

        if (message != null) {
            List<WwRichmessageBase.Message> result = new ArrayList<WwRichmessageBase.Message>();
            // 构建forward内容
            item = new WwRichmessageBase.RichMessage();

            // ----------------------------------------------------------------------------------------
            // 标题开始
            CharSequence title_text = WwUtil.getStringRes(StringRes10.quoteHeader);
            title = new WwRichmessageBase.Message();
            title_content = new WwRichmessage.TextMessage();

            title_content.content = title_text.toString().getBytes();
            title.contentType = 0;
            title.data = MessageNano.toByteArray(title_content);

            // 标题完成
            result.add(title);
            // ----------------------------------------------------------------------------------------

            // ----------------------------------------------------------------------------------------
            // 正文开始
            if (show_name) {
                // 添加单元：被转发人的姓名
                ContactInfo senderInfo = ConversationEngine.getInstance().getContact(message.getSenderId());

                if (senderInfo != null) {
                    String name = senderInfo.getDisplayName(message.getConversationID(), true);

                    if (!TextUtils.isEmpty(name)) {
                        // The name ends with a line separator, so the quoted body starts on its
                        // own line.
                        CharSequence append = TextUtils.concat(name, StringUtil.lineSeparator());

                        WwRichmessageBase.Message content_name = new WwRichmessageBase.Message();
                        WwRichmessage.TextMessage content_name_detail = new WwRichmessage.TextMessage();
                        content_name_detail.content = append.toString().getBytes();
                        content_name.contentType = 0;
                        content_name.data = MessageNano.toByteArray(content_name_detail);

                        result.add(content_name);
                    }
                }
            }

            // 添加单元：被引用消息的内容信息
            if (!message.isTextMessage() || !(message.getMessageEntity() instanceof WwRichmessageBase.RichMessage)) {
                content = new WwRichmessageBase.Message();
                content_detail = new WwRichmessage.TextMessage();

                CharSequence content_text = null;

                if (message.isImageMessage()) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteImage);
                } else if (message.isFileMessage()) {
                    content_text = WwUtil.formatStringRes(StringRes10.quoteFileFormat, message.getContent());
                } else if (message.isForwardMessage()) {
                    content_text = WwUtil.formatStringRes(StringRes10.quoteFileFormat, message.getExtraContent());
                } else if (MessageItem.isVoiceMessage(message.getContentType())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteVoice);
                } else if (MessageItem.isDynamicExpression(message.getContentType())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteDynamicExpression);
                } else if (MessageItem.isLocation(message.getContentType())) {
                    if (!StringUtil.isNullOrEmpty(message.getQuoteSummary())) {
                        content_text = String.format("%s%s", WwUtil.getStringRes(StringRes10.quoteLocation), message.getQuoteSummary());
                    } else {
                        content_text = WwUtil.getStringRes(StringRes10.quoteLocation);
                    }
                } else if (MessageItem.isVideoMessage(message.getContentType())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteVideo);
                } else if (MessageItem.isLink(message.getContentType())) {
                    if (!StringUtil.isNullOrEmpty(message.getQuoteSummary())) {
                        content_text = String.format("%s%s", WwUtil.getStringRes(StringRes10.quoteLink), message.getQuoteSummary());
                    } else {
                        content_text = WwUtil.getStringRes(StringRes10.quoteLink);
                    }
                } else if (MessageItem.isPersonalCardMessage(message.getContentType())) {
                    if (!StringUtil.isNullOrEmpty(message.getQuoteSummary())) {
                        content_text = String.format("%s%s", WwUtil.getStringRes(StringRes10.quotePersonalCard), message.getQuoteSummary());
                    } else {
                        content_text = WwUtil.getStringRes(StringRes10.quotePersonalCard);
                    }
                } else if (MessageItem.isRedEnvelopeMsg(message.getMessage())) {
                    content_text = WwUtil.getStringRes(StringRes10.quoteRedEnvelope);
                } else {
                    content_text = WwUtil.getStringRes(StringRes10.quoteUnsupported);
                }

                if (!StringUtil.isNullOrEmpty(content_text)) {
                    content_detail.content = content_text.toString().getBytes();
                }
                content.contentType = 0;
                content.data = MessageNano.toByteArray(content_detail);

                result.add(content);
            } else {
                Collections.addAll(result, ((WwRichmessageBase.RichMessage) message
                        .getMessageEntity()).messages);
            }
            // 正文完成
            // ----------------------------------------------------------------------------------------

            // ----------------------------------------------------------------------------------------
            // 结尾开始
            footer = new WwRichmessageBase.Message();
            // The footer ends with a "------" rule followed by a line separator, which separates
            // the quote from the text that follows.
            CharSequence footer_text = TextUtils.concat(WwUtil.getStringRes(StringRes10.quoteFooter), StringUtil.lineSeparator(),
                    "------", StringUtil.lineSeparator());
            footer_content = new WwRichmessage.TextMessage();
            footer_content.content = footer_text.toString().getBytes();
            footer.contentType = 0;
            footer.data = MessageNano.toByteArray(footer_content);

            // 结尾完成
            result.add(footer);
            // ----------------------------------------------------------------------------------------

            // richMessage组装
            item.messages = new WwRichmessageBase.Message[0];
            item.messages = result.toArray(item.messages);
        }

        // Null when message is null. Otherwise the order is header, optional sender name, body,
        // footer.
        return item;
    }

    public static List<String> getFinderLiveStopedIds() {
        String itemStr = MeetingSettings.getStoppedIdsJson();
        List<String> idList = new ArrayList<>();
        try {
            // Gson returns null for null or empty JSON, so callers can get null here as well as a
            // list. A parse error is logged and leaves the empty list in place.
            idList = new Gson().fromJson(itemStr, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable e) {
            WwLog.logWarnDev(TAG, "initWxFinderLiveFeedStopedIds err", e.getMessage());
        }

        return idList;
    }

    public static WwRichmessage.FileMessage buildCloudDiskFileMessage(CloudFileInfo fileInfo, String fileName, long size) {
        if (fileInfo != null && fileInfo.fileId != null) {
            WwRichmessage.FileMessage message = new WwRichmessage.FileMessage();
            message.fileId = fileInfo.fileId;
            message.fileName = StringUtil.toBytes(fileName);
            message.extra = StringUtil.toBytes(fileInfo.extra);
            // The size is logged before it is stored so that each assigned size is recorded.
            Logger3.event(TAG, "FileMsgSizeAssigned", "buildCloudDiskFileMessage size", size);
            message.size = size;
            return message;
        }
        // Null when there is no file info or it has no fileId. Callers must handle this.
        return null;
    }

    public static Message buildTipMessage1092() {
        Message msg = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1092;
        // isZwwxApp selects which app-name resource fills the tip.
        String tip = WwUtil.getStringRes(WwUtil.isZwwxApp ? StringRes10.appNameZwwx : StringRes10.appNameDefault);
        tip = WwUtil.formatStringRes(StringRes10.tipFormat, tip);
        info.content = tip.getBytes();
        msg.setInfo(info);

        return msg;
    }

    public static boolean hasFileP2PMsg(Collection<MessageItem> items) {
        boolean ret = false;
        // Empty input counts as having no such message. The scan stops at the first match.
        if (WwUtil.isCollectionEmpty(items)) {
            return false;
        } else {
            for (MessageItem item : items) {
                ret = item.isFileP2PMsg();
                if (ret) {
                    break;
                }
            }
        }

        return ret;
    }

    public static boolean sendRichTextMessage(Context context, long convesationID, final WwRichmessageBase.RichMessage richMessage, SendOptions extraInfo, ISendMessageCallback callbacks) {
        if (richMessage == null) {
            return false;
        }

        // An empty rich message is only logged here, and sending continues.
        if (isEmptyTextualRichmessage(richMessage)) {
            Logger3.error(TAG, "sendTextualMessage isEmptyTextualRichmessage");
        }
        // RichMessage
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(
                convesationID);

        if (item == null) {
            Logger3.error(TAG, "sendTextualMessage", "conversation is nul");
            return false;
        }

        final WwMessage.Message info = new WwMessage.Message();

        if (extraInfo != null && extraInfo.hasReceipt()) {
            Logger3.debug(TAG, "sendTextualMessage hasReceiption");
            // 是否需要回执
            info.flag |= 2;
            if (extraInfo.isForceReceipt()) {
                Logger3.debug(TAG, "sendTextualMessage isForceReceipt");
                info.flag |= 0x20000;
            }
        }
        info.contentType = 0;
        info.content = MessageNano.toByteArray(richMessage);

        final Message msg = Message.NewMessage();

        if (extraInfo != null) {
            if (extraInfo.getClockTime() > 0) {
                // Whenever a clock time is given, 0x80 is set and 0x40 is cleared together, so
                // both are never left on by this path.
                info.flag |= 0x80;
                info.flag &= ~0x40;
                info.extraContent = buildExtraClockContent(buildExtraClockMessage(extraInfo.getClockTime()));
            }

            if (extraInfo.isMakeAppointment()) {
                info.flag |= 0x800;
            }

            if (extraInfo.hasMeetingMsg()) {

                // Runs after the clock step, so attachMeetingExtra sees info with any clock extra
                // already set.
                info.extraContent = setMeetingCardExtra(info, extraInfo.getMeetingMsg());
            }
        }

        Logger3.debug(TAG, "sendTextualMessage extraInfo", extraInfo);

        msg.setInfo(info);
        sendMessage(context, item.getConversation(), msg, extraInfo, callbacks);
        Logger3.info(TAG, "sendTextualMessage");

        // True means the message was handed to sendMessage. The outcome of the send arrives
        // through callbacks.
        return true;
    }

    public static LinkMessageProto.LinkMessage buildVoteLinkMessage(VoteProtocol.WWVoteCardMsg voteCard, String linkUrl) {
        LinkMessageProto.LinkMessage message = new LinkMessageProto.LinkMessage();
        // The vote card travels as an extension of the link message.
        message.setExtension(LinkMessageProto.vOTECRDMESSAGE, voteCard);
        // The title is taken from the vote card's info, so voteCard.info must be set.
        message.title = voteCard.info.votetitle;
        // Both voteCard and linkUrl are dereferenced, so neither may be null.
        message.linkUrl = linkUrl.getBytes();
        return message;
    }

    public static Message buildTipMessage1097() {
        Message msg = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1097;
        info.content = WwUtil.formatStringRes(StringRes10.tipFormat,
                WwUtil.getStringRes(WwUtil.isZwwxApp ? StringRes10.appNameZwwx : StringRes10.appNameDefault)).getBytes();
        msg.setInfo(info);

        return msg;
    }

    public static boolean containsText(CharSequence text, CharSequence part) {
        // False whenever either side is empty, including an empty part.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(part)
                && TextUtils.indexOf(text, part) > -1;
    }

    public static boolean sendTextMessage(Context context, long conversationId, CharSequence text, boolean extraFlag) {
        Logger3.debug(TAG, "sendTextualMessage", conversationId);
        CharSequence content = StringUtil.trimText(text);
        // Whitespace-only input is trimmed to empty and is never sent.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        SendOptions extraInfo = new SendOptions();
        // 消息中带有预约时间文本时，去掉该文本并标记为预约消息
        if (!TextUtils.isEmpty(emptyString) && content.toString().contains(emptyString)) {
            Logger3.debug(TAG, "EVENT_CODE_MESSAGE_APPOINT_TIME-sendTextualMessage:" + emptyString);
            int end = content.toString().indexOf(emptyString) + emptyString.length();
            if (WwUtil.isInRange(0L, content.toString().length(), end)) {
                content = StringUtil.replaceText(content, content.toString().substring(0, end), "");
            }
            // The marker is cleared as soon as it is used, so the next message is not flagged as
            // an appointment by mistake.
            emptyString = "";
            extraInfo.setMakeAppointment(true);
        }
        extraInfo.conversationId = new ConversationID(conversationId);
        final WwRichmessageBase.RichMessage richMessage = buildRichMessage(content, extraInfo);
        // The user is told only when parsing leaves nothing to send. The appointment marker has
        // already been consumed at this point.
        if (isEmptyTextualRichmessage(richMessage)) {
            ToastUtil.showResourceToast(StringRes10.emptyMessageHint);
            return false;
        }
        if (extraFlag) {
            extraInfo.setExtraFlag(true);
        }
        boolean specialConversation = isSpecialConversation(conversationId);
        // The receipt flag is read only after parseTextToRichMessage has been given extraInfo.
        // Receipts in special conversations are not reported.
        if (extraInfo.hasReceipt() && !specialConversation) {
            SS.report(78502585, "add_receipt_attachment");
        }
        return sendRichTextMessage(context, conversationId, richMessage, extraInfo, new ISendMessageCallback() {
            @Override
            public void onResult(int resultCode, Conversation conversation, Message message) {
                Logger3.debug(MessageManager.getTag(), "sendTextualMessage", "onResult", resultCode,
                        MessageItem.getMessageId(message), MessageItem.getMessageRemoteId(message));
                if (resultCode == 0) {
                    // The appointment text is cleared again only when the send succeeds.
                    MessageManager.setEmptyString("");
                    SS.reportWithExtra(78502210, "send_message_success", 1, AccountManager3.get().getGid());
                } else {
                    SS.reportWithExtra(78502210, "send_message_fail", 1, AccountManager3.get().getGid());
                }
                if (MessageManager.containsExpression(richMessage)) {
                    SS.reportCount(78502210, resultCode == 0 ? "send_expression_success" : "send_expression_fail", 1);
                }
            }

            @Override
            public void onProgress(Message message, long current, long total) {
            }
        });
    }

    public static boolean sendTextualRichMessage(long conversationId, WwRichmessageBase.RichMessage richMessage,
                                                 SendOptions extraInfo, ISendMessageCallback callback) {
        if (richMessage == null) {
            return false;
        }
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (item == null) {
            Logger3.error(TAG, "sendTextualMessage", "conversation is nul");
            return false;
        }
        Message msg = buildTextualMessage(richMessage, extraInfo);
        if (msg == null) {
            return false;
        }
        sendMessage(item.getConversation(), msg, extraInfo, callback);
        // True means the message was handed off for sending, not that it was delivered.
        return true;
    }

    public static Message buildTipMessage1011() {
        Message msg = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 1011;
        info.content = WwUtil.getStringRes(StringRes10.systemTip).getBytes();
        msg.setInfo(info);

        return msg;
    }

    public static boolean hasRedEnvelopeMsg(Collection<MessageItem> items) {
        boolean ret = false;
        // Empty input counts as having no such message. The scan stops at the first match.
        if (WwUtil.isCollectionEmpty(items)) {
            return false;
        } else {
            for (MessageItem item : items) {
                ret = item.isRedEnvlopeMsg();
                if (ret) {
                    break;
                }
            }
        }

        return ret;
    }

    public static void removeListener(int type, ForwardListener listener) {
        try {
            // When no listener list exists for the type, this does nothing. Any exception during
            // removal is swallowed.
            List<ForwardListener> contentHandlers = contentTypeHandlers.get(type);

            if (contentHandlers != null) {
                contentHandlers.remove(listener);
            }
        } catch (Exception e) {

        }
    }

    public static WwMessage.ExtraClockMessage buildExtraClockMessage(long timeStamp) {
        final WwMessage.ExtraClockMessage extraClockMessage = new WwMessage.ExtraClockMessage();
        // The cast keeps only the low 32 bits, so the timestamp must fit in an int.
        extraClockMessage.clockTimeStamp = (int) timeStamp;
        return extraClockMessage;
    }

    public static void loadStopedIds() {
        // Loads only once. Later calls do nothing, even if the stored ids change afterwards.
        if (pendingKeys == null) {
            pendingKeys = new HashSet<>();
            List<String> ids = getFinderLiveStopedIds();
            // Guards against the null that the loader can return.
            if (ids != null && ids.size() > 0) {
                for (String id : ids
                ) {
                    pendingKeys.add(id);
                }
            }
        }
    }

    // 复制消息，去掉预约扩展信息，并把预约时间文本插入到正文开头
    public static Message generateAppointmentMessage(Message message) {
        Message result = null;
        if (message == null) {
            return null;
        }
        WwMessage.Message info = null;
        try {
            // The info is serialized and parsed back, which makes a deep copy, so removing the
            // extension and rewriting the content never touch the original message. If parsing
            // fails, info stays null and the method returns null.
            info = WwMessage.Message.parseFrom((byte[]) MessageNano.toByteArray(message.getInfo()).clone());
        } catch (InvalidProtocolBufferNanoException e) {
        }
        if (info != null) {
            ExtendableMessageNano extraContent = info.extraContent;
            if (extraContent != null) {
                Extension makeAppointment = WwMessage.makeAppointment;
                if (extraContent.hasExtension(makeAppointment)) {
                    // The extension value is read before it is cleared. After this line the copy
                    // no longer carries the appointment extension.
                    WwMessage.ExtraMakeAppointmentMsg extension = (WwMessage.ExtraMakeAppointmentMsg) info.extraContent.getExtension(makeAppointment);
                    info.extraContent.setExtension(makeAppointment, null);
                    if (extension != null) {
                        // The stored time is narrowed to int before lookup, which has the same
                        // range limit as the clock timestamp.
                        String appointmentTimeInfo = AppointmentManager.get().getAppointmentTimeInfo((int) extension.time);
                        try {
                            byte[] content = info.content;
                            if (content != null) {
                                WwRichmessageBase.RichMessage richMessage = WwRichmessageBase.RichMessage.parseFrom(content);
                                if (richMessage != null) {
                                    WwRichmessageBase.Message timeElement = new WwRichmessageBase.Message();
                                    timeElement.contentType = 0;
                                    WwRichmessage.TextMessage timeText = new WwRichmessage.TextMessage();
                                    timeText.content = StringUtil2.utf8Bytes(appointmentTimeInfo);
                                    timeElement.data = MessageNano.toByteArray(timeText);
                                    List list = WwUtil.arrayToList(richMessage.messages);
                                    // The appointment time text goes in as the first element, so
                                    // it is shown ahead of the original content.
                                    list.add(0, timeElement);
                                    richMessage.messages = (WwRichmessageBase.Message[]) list.toArray(new WwRichmessageBase.Message[list.size()]);
                                    info.content = MessageNano.toByteArray(richMessage);
                                    result = Message.NewMessage();
                                    result.setInfo(info);
                                    Logger3.event(TAG, "generateExtraQuoteMessage()-->clickSetTopMessage():",
                                            StringUtil.bytesToString(info.content));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        // Null unless the message carries a non-null appointment extension and its content parses
        // as a RichMessage. Any exception while rebuilding it also yields null.
        return result;
    }

    public static WwMessage.ExtraContent buildExtraClockContent(WwMessage.ExtraClockMessage clockMessage) {
        WwMessage.ExtraContent content = new WwMessage.ExtraContent();
        content.setExtension(WwMessage.eXTRACLOCK, clockMessage);
        return content;
    }

    /**
     * 转发消息
     */
    public static boolean forwardMessageItem(Activity act, Intent data, IMsgItem item, boolean serializable, int i) {
        List<MessageItem> items = null;
        if (item != null) {
            items = new ArrayList<MessageItem>();
            // A null item leaves items null, and the list forwarder receives null.
            items.add(MessageItem.safeCast(item));
        }
        return forwardMessages(act, data, items, serializable, i);
    }

    public static WwMessage.ExtraContent setExtraQuote(WwMessage.Message info, WwMessage.ExtraQuoteMessage extraQuote) {
        if (info.extraContent == null) {
            info.extraContent = new WwMessage.ExtraContent();
        }
        info.extraContent.setExtension(WwMessage.qUOTEMESSAGE, extraQuote);
        return info.extraContent;
    }

    /**
     * 转发消息
     */
    public static boolean forwardMessages(Activity act, Intent data, List<MessageItem> items, boolean serializable) {
        if (data != null) {
            IContactItem[] results = ContactChooseService.get().getSelectedResultFromIntent(data);

            boolean ret = false;
            long originConversationId = data.getLongExtra("extra_key_extra_data_long1", 0);
            long linkId = data.getLongExtra("extra_key_extra_data_long2", 0);
            Object str = data.getStringExtra("extra_key_extra_data_str");

            // -1 means no schedule was chosen. It is also what the multi-item path passes on.
            long scheduleId = -1;
            Bundle bundle = data.getBundleExtra("select_extra_key_key_saved_data");
            if (bundle != null) {
                scheduleId = bundle.getLong("select_extra_key_select_sub_index", -1);
            }
            int type = 0;
            // The type stays 0 unless the extra is a purely numeric string.
            if (str instanceof String && StringUtil.isNumeric((String) str)) {
                type = Integer.valueOf((String) str);
            }

            SendOptions extraInfo = new SendOptions(parseRichMessageExtra(data));

            // Each target gets its own SendOptions parsed afresh from the intent, so changes made
            // while forwarding to one target (such as detaching the rich message) do not carry
            // over to the next. The serial flag is copied across so every target uses the same
            // value.
            extraInfo.setSerialForward(data.getBooleanExtra("select_extra_key_is_serial_forward", false) || extraInfo.getRichMessage() != null);

            // results comes straight from the chooser intent and is iterated without a null check.
            for (IContactItem item : results) {

                SendOptions itemExtraInfo = new SendOptions(parseRichMessageExtra(data));
                itemExtraInfo.setSerialForward(extraInfo.isSerialForward());

                switch (item.getType()) {
                    // Type 1 targets a user; type 3 below targets a conversation by its id.
                    case 1:
                        final User[] targetUsers = new User[]{item.getUser()};
                        if (WwUtil.isCollectionEmpty(items)) {

                            // Without items, the link or schedule taken from the intent is shared
                            // instead.
                            ret = MessageManager.getInstance().forwardShareToUsers(act, targetUsers, originConversationId, linkId, type, scheduleId, itemExtraInfo);
                        } else {

                            if (serializable) {
                                ret = MessageManager.getInstance().mergeForwardMessage(act, targetUsers, items, itemExtraInfo);
                            } else {
                                ret = MessageManager.getInstance().forwardMessage(act, targetUsers, items, itemExtraInfo);
                            }
                        }
                        break;
                    case 3:
                        // A failed check here ends the whole loop and returns false, even if
                        // earlier targets were already sent to.
                        if (!isMessageSendValid(act, item.getItemId())) {
                            return false;
                        }

                        if (WwUtil.isCollectionEmpty(items)) {

                            ret = MessageManager.getInstance().forwardMessageItem(act, item.getItemId(), originConversationId, linkId, type, scheduleId, itemExtraInfo);
                        } else {
                            if (serializable) {

                                ret = MessageManager.getInstance().forwardMergeToConversation(act, item.getItemId(), items, itemExtraInfo);
                            }
                            else {
                                // 处理消息列表只有一个消息对象的情况
                                if (items.size() == 1) {

                                    final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(item.getItemId());
                                    if (EncryptionChecker.isEncryptEnabled()) {
                                        // With the flag on, single-item and multi-item forwards
                                        // share one path. Only the scheduleId passed differs.
                                        ret = MessageManager.getInstance().forwardMessagesWithConfirm(act, items, conversationItem, item, ret, scheduleId, itemExtraInfo);
                                    } else {
                                        ret = MessageManager.getInstance().forwardItemToConversation(act, item.getItemId(), items.get(0), scheduleId, itemExtraInfo);
                                    }
                                } else {
                                    final ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(item.getItemId());
                                    if (EncryptionChecker.isEncryptEnabled()) {
                                        ret = MessageManager.getInstance().forwardMessagesWithConfirm(act, items, conversationItem, item, ret, -1, itemExtraInfo);
                                    } else {
                                        // The attached rich message is taken off the options
                                        // before the items are forwarded, so it is not attached to
                                        // each item. It is then sent once, as a separate textual
                                        // message after all the items.
                                        WwRichmessageBase.RichMessage richMessage = itemExtraInfo.getRichMessage();

                                        itemExtraInfo.setRichMessage(null);

                                        for (MessageItem tempItem : items) {

                                            // ret becomes true if any single item forwards
                                            // successfully.
                                            if (MessageManager.getInstance().forwardItemToConversation(act, item.getItemId(), tempItem, -1L, itemExtraInfo) || ret) {
                                                ret = true;
                                            }
                                        }
                                        MessageManager.sendTextualMessage(item.getItemId(), richMessage, itemExtraInfo, null);
                                    }
                                }
                            }
                        }
                        break;
                }
                extraInfo = itemExtraInfo;
            }
            // Every case assigns ret afresh, so the result reflects the last target handled.
            // Target types other than 1 and 3 are skipped and leave ret unchanged.
            return ret;
        }
        Logger3.error(TAG, "forwardMessage", data);
        // A null intent cannot yield any targets, so the forward is logged and rejected.
        return false;
    }

    /**
     * 判断是否是小表情文件，目前定义大小不大于1M的GIF文件为小表情文件
     *
     * @param path 文件路径
     * @return 如果路径下的文件是小表情（或将发送小表情），返回true，否则返回false
     */
    public static boolean isSmallGifFile(String path) {
        if (FileTypeHelper
                .getFileType(path) == EmojiInfo.TYPE_GIF
                && FileUtil.getFileLength(path) <= 1 * 1024 * 1024) {
            return true;
        }
        return false;
    }

    public static WwMessage.ExtraMeetingMsg buildExtraMeetingMsg(int contentType, byte[] content, int localResolveStatus, byte[] url) {
        final WwMessage.ExtraMeetingMsg extraMeetingMsg = new WwMessage.ExtraMeetingMsg();
        extraMeetingMsg.contentType = contentType;
        extraMeetingMsg.content = content;
        extraMeetingMsg.localResolveStatus = localResolveStatus;
        extraMeetingMsg.url = url;
        return extraMeetingMsg;
    }

    public static void setLocalMessageId(long localId, int subId) {
        emptyMessageId.setLocalId(localId);
        emptyMessageId.setSubId(subId);
    }

    // 文字、@ 均为空时视为空的文字类富文本消息
    public static boolean isEmptyTextualRichmessage(WwRichmessageBase.RichMessage richMessage) {
        // A missing rich message counts as empty.
        if (richMessage == null) {
            return true;
        }
        int length = richMessage.messages.length;
        boolean isEmpty = true;
        // The loop stops at the first part that has content, so later parts are not parsed.
        for (int i = 0; i < length && isEmpty; i++) {
            WwRichmessageBase.Message subMessage = richMessage.messages[i];
            int contentType = subMessage.contentType;
            try {
                // Types 0, 3 and 9 are read as TextMessage. Text made only of whitespace still
                // counts as empty.
                if (contentType == 0 || contentType == 3 || contentType == 9) {
                    if (TextUtils.getTrimmedLength(StringUtil.bytesToString(
                            WwRichmessage.TextMessage.parseFrom(subMessage.data).content)) > 0) {
                        isEmpty = false;
                    }
                } else if (contentType == 5) {
                    // An at-part counts as content whenever its uin is 0 or more.
                    if (WwRichmessage.AtMessage.parseFrom(subMessage.data).uin > -1L) {
                        isEmpty = false;
                    }
                }
            } catch (Exception e) {
                Logger3.v(TAG, "isEmptyTextualRichmessage", subMessage.contentType, e);
            }
        }
        return isEmpty;
    }

    /**
     * *************************** 转发相关****************************
     */

    public static List<ForwardMessageProto.ForwardMessage> generateForwardMessages(MessageItem item, long targetConversationId, boolean noShowText, Collection<Integer> blackEmotionMessages) {
        // Returns null when the item is null, cannot be merge-forwarded, or its conversation is
        // unknown. Otherwise the list always holds at least one message.
        if (item != null && item.isSupportMergeForward()) {
            // This looks up the item's own conversation, not targetConversationId. convType and
            // conversationId below therefore describe where the message came from.
            ConversationItem targetConvItem = ConversationEngine.getInstance().getConversationItem(item.getConversationId());
            if (targetConvItem == null) {
                return null;
            }
            ForwardMessageProto.ForwardMessage forwardMsg = new ForwardMessageProto.ForwardMessage();
            List<ForwardMessageProto.ForwardMessage> messageList = new ArrayList<>();

            forwardMsg.contenttype = item.getContentType();

            forwardMsg.uin = item.getSenderId();
            // The send time is narrowed to int, so values beyond the int range wrap.
            forwardMsg.time = (int) item.getSendTime();
            forwardMsg.isReceipt = item.hasReceiption();

            forwardMsg.convType = targetConvItem.getConversationType();
            forwardMsg.conversationId = targetConvItem.getRemoteId();

            forwardMsg.corpId = item.getFromCorp();

            forwardMsg.corpName = StringUtil2.utf8Bytes(CorpManager.getInstance().getCorpName(item.getFromCorp()));

            ExtendableMessageNano extraContentPb = item.getMessageExtraContent();

            // Appinfo from the room-history extension wins over the item's own appinfo. If neither
            // exists, appinfo stays unset.
            if (extraContentPb != null && extraContentPb.hasExtension(WwMessage.roomhistorymsg)) {
                WwMessage.ExtraRoomHistoryMsg roomHistoryMsg = (WwMessage.ExtraRoomHistoryMsg) extraContentPb.getExtension(WwMessage.roomhistorymsg);
                byte[] bytes = roomHistoryMsg.originalAppinfo;
                forwardMsg.appinfo = bytes;
                Logger3.d(TAG, "generateForwardMessage extension appinfo", WwUtil.bytesToLogString(bytes));
            } else if (item.getAppInfo() != null) {
                byte[] bytes = item.getAppInfo();
                forwardMsg.appinfo = bytes;
                Logger3.d(TAG, "generateForwardMessage appinfo", WwUtil.bytesToLogString(bytes));
            }

            Logger3.info(TAG, "generateForwardMessage", "forwardMsgBuilder.corpId", forwardMsg.corpId, "forwardMsgBuilder.corpName", forwardMsg.corpName);

            // The name falls back to the source conversation's name. If both are empty, senderName
            // is left unset rather than set to "".
            String senderName = ConversationEngine.getInstance().getUserName(forwardMsg.uin,
                    8, 0L, true);
            if (TextUtils.isEmpty(senderName)) {
                ConversationItem sourceConv = ConversationEngine.getInstance().getConversationByRemoteId(forwardMsg.conversationId);
                if (sourceConv != null) {
                    senderName = sourceConv.getName();
                }
            }
            if (!TextUtils.isEmpty(senderName)) {
                forwardMsg.senderName = senderName;
            }

            // Same fallback for the avatar: the user's avatar first, then the source
            // conversation's avatar.
            String senderAvatarUrl = ConversationEngine.getInstance().getUserAvatarUrl(forwardMsg.uin, new UserSceneType(8, 0L));
            if (TextUtils.isEmpty(senderAvatarUrl)) {
                senderAvatarUrl = ConversationEngine.getInstance().getConversationAvatarUrl(forwardMsg.conversationId, true);
            }
            if (!TextUtils.isEmpty(senderAvatarUrl)) {
                forwardMsg.senderAvatarUrl = senderAvatarUrl;
            }

            // This depends only on the target being a local-net conversation. It runs even when no
            // avatar was found above.
            if (ConversationEngine.getInstance().isLocalNetConversation(targetConversationId)) {
                forwardMsg.senderAvatarUrl = WwUtil.appService.convertAvatarUrl(forwardMsg.senderAvatarUrl);
            }
            // Sets the source net of the forward. Local source to non-local target gives 1.
            // Non-local source to local target gives 0. Any other non-local source uses its
            // recorded net status, or the current status if none was recorded. A local source with
            // no target (0) or a local target leaves this null, and no extension is added.
            Integer netStatus = null;
            long conversationId = item.getConversationId();
            if (ConversationEngine.getInstance().isLocalNetConversation(conversationId) && targetConversationId != 0L && !ConversationEngine.getInstance().isLocalNetConversation(targetConversationId)) {
                netStatus = 1;
            } else if (!ConversationEngine.getInstance().isLocalNetConversation(conversationId) && targetConversationId != 0L && ConversationEngine.getInstance().isLocalNetConversation(targetConversationId)) {
                netStatus = 0;
            } else if (!ConversationEngine.getInstance().isLocalNetConversation(conversationId)) {
                WwMessage.ExtraSourceNet messageSourceNet = item.getMessageSourceNet();
                netStatus = messageSourceNet == null ? NetStatusManager.getInstance().getNetStatus() : messageSourceNet.netStatus;
            }

            if (netStatus != null) {
                WwRichmessage.MessageSourceNet msgNet = new WwRichmessage.MessageSourceNet();
                msgNet.netStatus = netStatus;
                forwardMsg.setExtension(ForwardMessageProto.fORWARDSOURCENET, msgNet);
            }
            // Each case attaches the extension that matches the content type. Several cases also
            // rewrite contenttype, because the payload is converted to another kind, such as text
            // (0 or 2) or link (13).
            switch (item.getContentType()) {
                case 0:
                case 2:
                    // With noShowText, a quoted text is flattened to its plain text together with
                    // the quoted origin.
                    if (noShowText && (item instanceof QuoteTextMessageItem)) {
                        QuoteTextMessageItem quoteItem = (QuoteTextMessageItem) item;
                        WwRichmessageBase.RichMessage richMessage = parseRichMessage(new StringBuilder().append(quoteItem.getPlainTextWithOrigin()));
                        forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    } else if (item.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
                        WwRichmessageBase.RichMessage msgEntity = null;
                        // Parsing the stored info content is preferred over the cached entity. The
                        // cached entity is used only when there is no message or info.
                        Message message = generateAppointmentMessage(item.getMessage());
                        try {
                            if (message != null && message.getInfo() != null) {
                                msgEntity = WwRichmessageBase.RichMessage.parseFrom(message.getInfo().content);
                            } else {
                                msgEntity = (WwRichmessageBase.RichMessage) item.getMessageEntity();
                            }

                            // Only messages that have a remote id (> 0) are normalized.
                            if (item.getRemoteId() > 0L) {
                                msgEntity = MessageItem.normalizeMessage(msgEntity);
                            }

                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, msgEntity);
                            forwardMsg.extraDatas = MessageNano.toByteArray(item.getMessage().getInfo().extraContent);
                        } catch (Exception e) {
                            Logger3.d(TAG, e.getMessage());
                        }
                    } else if (item instanceof RichTextMessageItem) {
                        RichTextMessageItem textItem = (RichTextMessageItem) item;
                        if (textItem.isHitForwardOpenapi()) {
                            textItem.updateRichMessageContent(textItem.getForwardMessage());
                            textItem.removeEssageLink();
                        }
                        forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, item.getRichMessage());
                        try {
                            forwardMsg.extraDatas = MessageNano.toByteArray(item.getMessage().getInfo().extraContent);
                        } catch (Exception e) {
                            Logger3.d(TAG, e.getMessage());
                        }
                    }
                    break;
                case 8:
                case 15:
                case 20:
                case 49:
                case 102:
                case 221: {
                    WwRichmessage.FileMessage fileMessage = item.getFileContent();
                    fileMessage.encryptSize = item.getFileEncryptSize();
                    updateFileMsgPath(fileMessage, item.getContentType());
                    forwardMsg.setExtension(ForwardMessageProto.fILEMESSAGE, fileMessage);
                    break;
                }
                case 7:
                case 14:
                case 19:
                case 48:
                case 101: {
                    WwRichmessage.FileMessage fileMessage = item.getFileContent();
                    updateFileMsgPath(fileMessage, item.getContentType());
                    forwardMsg.setExtension(ForwardMessageProto.fILEMESSAGE, fileMessage);
                    break;
                }
                case 6: {
                    WwRichmessage.LocationMessage locationMessage = item.getLocationMessage();
                    forwardMsg.setExtension(ForwardMessageProto.lOCATIONMESSAGE, locationMessage);
                    break;
                }
                case 13:
                case 78: {
                    LinkMessageProto.LinkMessage linkMessage = item.getLinkMessage();
                    // The link is adjusted according to whether the target conversation is
                    // supported.
                    LinkMessageHelper.updateLinkMessage(linkMessage, isConversationSupported(targetConversationId));
                    forwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMessage);
                    if (item.getContentType() == 78) {
                        forwardMsg.contenttype = 78;
                    }
                    break;
                }
                case 29:
                case 104: {
                    WwRichmessage.EmotionMessage emotionMsg = item.getEmotionMsg();
                    // A null set is treated as empty. Types listed in blackEmotionMessages are
                    // forwarded as emotions with type 29. All other types become a text line of
                    // type 2 that describes the emotion.
                    if (WwUtil.nullToEmpty(blackEmotionMessages).contains(item.getContentType())) {
                        forwardMsg.setExtension(ForwardMessageProto.eMOTIONMESSAGE, emotionMsg);
                        forwardMsg.contenttype = 29;
                    } else {
                        StringBuilder emotionText = new StringBuilder();
                        // The emotion's own description is used only for source type 1 with a
                        // non-empty description. Otherwise the generic hint text is used.
                        if (emotionMsg.sourceType == 1 && !WwUtil.isEmptyBytes(emotionMsg.description)) {
                            emotionText.append(WwUtil.formatString(StringRes10.custom_emotion, StringUtil.bytesToString(emotionMsg.description)));
                        } else {
                            emotionText.append(WwUtil.formatString(StringRes10.custom_emotion, WwUtil.getString(StringRes10.custom_emotion_hint)));
                        }
                        WwRichmessageBase.RichMessage richMessage = parseRichMessage(emotionText);
                        forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        forwardMsg.contenttype = 2;
                    }
                    break;
                }
                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                case 103: {
                    WwRichmessage.VideoMessage videoMessage = item.getVideoMessage();
                    updateVideoMessagePath(videoMessage, item.getContentType());
                    forwardMsg.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                    break;
                }
                case 31:
                case 33: {
                    WwRichmessage.Card cardMsg = item.getCardMsg();
                    if (cardMsg != null) {
                        List<LinkMessageProto.LinkMessage> cardList = WwUtil.arrayToList(MessageItem.transformMessage(cardMsg));
                        // 每条链接各生成一条转发消息
                        for (LinkMessageProto.LinkMessage cardLink : cardList) {
                            try {
                                LinkMessageHelper.updateLinkMessage(cardLink, isConversationSupported(targetConversationId));
                                ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                                subForwardMsg.contenttype = 13;
                                subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, cardLink);
                                messageList.add(subForwardMsg);
                            } catch (Exception e) {
                                Logger3.info(TAG, "kCardApp", e);
                            }
                        }
                    }
                    break;
                }
                case 32:
                    WwRichmessage.Card cardMsg = item.getCardMsg();
                    if (cardMsg != null) {
                        try {
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.bytesToString(cardMsg.text));
                            // The round trip replaces forwardMsg with a fresh copy before it is
                            // retyped. If the copy throws, forwardMsg keeps its previous content
                            // and type.
                            forwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                            forwardMsg.contenttype = 0;
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        } catch (Exception e) {
                            Logger3.info(TAG, "kCardPc", e);
                        }
                    }
                    break;
                case 34: {
                    // The content is wrapped in brackets, for example "abc" becomes "[abc]", and
                    // sent as plain text (type 0).
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(new StringBuilder()
                            .append("[").append(item.getContent()).append("]"));
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    forwardMsg.contenttype = 0;
                    break;
                }
                case 37: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof WwRichmessage.API_RichMsg) {
                        try {
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.bytesToString(((WwRichmessage.API_RichMsg) msgEntity).msg));
                            forwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                            forwardMsg.contenttype = 0;
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        } catch (Exception e) {
                            Logger3.info(TAG, "kAppRichMsg", e);
                        }
                    }
                    break;
                }
                case 38: {
                    MessageNano appTextCard = item.getMessageEntity();
                    if (appTextCard instanceof WwRichmessage.API_TextCard) {
                        LinkMessageProto.LinkMessage linkMessage = MessageItem.transformMessage((WwRichmessage.API_TextCard) appTextCard);
                        try {
                            // One link message replaces the base. Because messageList is no longer
                            // empty, the base forwardMsg is not returned.
                            ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                            subForwardMsg.contenttype = 13;
                            subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMessage);
                            messageList.add(subForwardMsg);
                        } catch (Exception e) {
                            Logger3.info(TAG, "kAppTextCard", e);
                        }
                    }
                }
                break;
                case 35: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof WwRichmessage.NewsMsg) {
                        List<LinkMessageProto.LinkMessage> linkMsgs = WwUtil.arrayToList(MessageItem.transformMessage((WwRichmessage.NewsMsg) msgEntity));
                        for (LinkMessageProto.LinkMessage linkMsg : linkMsgs) {
                            try {
                                LinkMessageHelper.updateLinkMessage(linkMsg, isConversationSupported(targetConversationId));
                                ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                                subForwardMsg.contenttype = 13;
                                subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMsg);
                                messageList.add(subForwardMsg);
                            } catch (Exception e) {
                                Logger3.info(TAG, "kAppNews", e);
                            }
                        }
                    }
                    break;
                }
                case 601: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof WwLocalRichMesage.TemplateCard) {
                        WwLocalRichMesage.TemplateCard templateCard = (WwLocalRichMesage.TemplateCard) msgEntity;
                        List<LinkMessageProto.LinkMessage> linkMsgs = WwUtil.arrayToList(MessageItem.transformMessage(templateCard));
                        for (LinkMessageProto.LinkMessage linkMsg : linkMsgs) {
                            try {
                                LinkMessageHelper.updateLinkMessage(linkMsg, isConversationSupported(targetConversationId));
                                ForwardMessageProto.ForwardMessage subForwardMsg = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(forwardMsg));
                                subForwardMsg.contenttype = 13;
                                subForwardMsg.setExtension(ForwardMessageProto.lINKMESSAGE, linkMsg);
                                messageList.add(subForwardMsg);
                            } catch (Exception e) {
                                Logger3.info(TAG, "kAppNews", e);
                            }
                        }
                    }
                    break;
                }
                case 45: {
                    // The red envelope is forwarded only as its wish text, as type 2.
                    CharSequence envelopeSequenceChars = getRedEnvelopeWishText(item.getLishiMsg());
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(envelopeSequenceChars);
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    forwardMsg.contenttype = 2;
                    break;
                }
                case 64: {
                    forwardMsg.contenttype = 0;
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, item.getRichMessage());
                    break;
                }
                case 80: {
                    if (item.getMessageEntity() instanceof WwRichmessage.Markdown) {
                        WwRichmessage.Markdown markdownMsg = (WwRichmessage.Markdown) item.getMessageEntity();
                        if (markdownMsg != null) {
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.bytesToString(markdownMsg.content));
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                            // The type stays 80 while the markdown body travels as a rich message.
                            forwardMsg.contenttype = 80;
                        }
                    }
                    break;
                }
                case 26: {
                    StringBuilder textSpan = new StringBuilder();
                    textSpan.append(WwUtil.getString(StringRes10.file_assistant_report_hint));
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(textSpan);
                    forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    forwardMsg.contenttype = 2;
                    break;
                }
                case 533: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof VoipConference.PFShowMeetingAppointMessage) {
                        VoipConference.PFShowMeetingAppointMessage appointMessage = (VoipConference.PFShowMeetingAppointMessage) msgEntity;
                        StringBuilder textSpan = new StringBuilder();
                        VoipConference.MeetingAppoint appoint = appointMessage.meetingAppoint;
                        // Without an appointment, nothing is attached and the type stays 533.
                        if (appoint != null) {
                            if (appoint.bOpenVideo == 1) {
                                textSpan.append(WwUtil.getString(StringRes10.message_cached_text_hint_voipshowmeeting_subhead_startvideo));
                            } else {
                                textSpan.append(WwUtil.getString(StringRes10.message_cached_text_hint_voipshowmeeting_subhead_startaudio));
                            }
                            WwRichmessageBase.RichMessage richMessage = parseRichMessage(textSpan);
                            forwardMsg.contenttype = 2;
                            forwardMsg.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                        }
                    }
                    break;
                }
                case 570:
                case 656: {
                    // 发布文档到会议室的通知消息
                    WwRichmessage.BytesMessage bytesMessage = new WwRichmessage.BytesMessage();
                    // The entity must be a RoomDocNotice here. The cast is unchecked, and nothing
                    // in this case catches a failure.
                    bytesMessage.content = MessageNano.toByteArray((RoomDocNoticeProto.RoomDocNotice) item.getMessageEntity());
                    forwardMsg.contenttype = item.getContentType();
                    forwardMsg.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                    break;
                }
                case 4:
                case 36:
                case 123: {
                    MessageNano msgEntity = item.getMessageEntity();
                    if (msgEntity instanceof ForwardMessageProto.ForwardMessages) {
                        ForwardMessageProto.ForwardMessages forwardMessages = item.getForwardMessages();
                        // Nested forward messages go through sendForwardMessages with 2 before
                        // being attached.
                        sendForwardMessages(forwardMessages, 2);
                        forwardMsg.setExtension(ForwardMessageProto.fORWARDMESSAGES, forwardMessages);
                    }
                }
                break;
                default:
                    break;
            }

            // The list is empty for every single-message case, so the base message is added. The
            // multi-link cases (31, 33, 35, 38, 601) return only their copies unless all of them
            // failed.
            if (WwUtil.isEmptyList(messageList)) {
                messageList.add(forwardMsg);
            }
            return messageList;
        } else {
            return null;
        }
    }

    /**
     * The text content is stored as bytes in appinfo. quoteText is built only when a quote item is
     * given.
     */
    public static WwMessage.ExtraQuoteMessage buildExtraQuoteMessage(ForwardMessageProto.ForwardMessage forwardMessage, String content, MessageItem quoteItem, boolean bNeedSpecialBeforeAtInfo) {
        WwMessage.ExtraQuoteMessage pb = new WwMessage.ExtraQuoteMessage();
        pb.message = forwardMessage;
        pb.appinfo = StringUtil.stringToBytes(content);
        if (quoteItem != null) {
            pb.quoteText = buildRichMessageFromItem(quoteItem, bNeedSpecialBeforeAtInfo);
        }
        return pb;
    }

    /**
     * True when any non-null part has content type 3. A null message gives false, and the scan
     * stops at the first match.
     */
    public static boolean hasImageMessage(WwRichmessageBase.RichMessage message) {
        boolean result = false;
        if (message == null) {
            return false;
        }
        for (WwRichmessageBase.Message subMessage : message.messages) {
            if (subMessage != null && subMessage.contentType == 3) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 文件或图片消息，且能解析出文件内容并且本地文件可用时返回true
     */
    public static boolean isUsableFileMessage(Message message) {
        if (MessageItem.isFileMessage(message.getInfo().contentType)
            || MessageItem.isImageMessage(message.getInfo().contentType)) {
            // A file or image whose content cannot be parsed counts as unusable even when a local
            // file exists.
            if (MessageItem.parseAsFileMessage(message.getInfo()) == null) {
                return false;
            }
            if (FileCheckUtil.isMessagePassed(message)) {
                return true;
            }
        }
        return false;
    }

    /*
     * 根据 vid 查询用户，并以 extra userid 为 key 填充 extraUserIdMap
     */
    public static void resolveExtraUserIds(
            final WwExtraUseridMapping.ExtraUserIdMapping extraUserIdMapping,
            final Map<String, User> extraUserIdMap,
            final ISuccessCallback callback) {
        // A null mapping, a null map, or no items returns at once without calling the callback.
        if (extraUserIdMapping == null || extraUserIdMap == null || WwUtil.isArrayEmpty(extraUserIdMapping.items)) {
            return;
        }
        final List<Long> extraUserVids = new ArrayList<>();
        for (WwExtraUseridMapping.ExtraUserIdMapping.Item item : extraUserIdMapping.items) {
            extraUserVids.add(item.vid);
        }

        final long [] vids = WwUtil.toLongArray(extraUserVids);

        UserService.getInstance().getUserByIdWithScene(vids, 999, 0L, new IGetUserByIdCallback() {
            @Override
            public void onResult(int errCode, User[] users) {
                if (errCode != 0 || WwUtil.isArrayEmpty(users)) {
                    if (callback != null) {
                        callback.onResult(0);
                    }
                    return;
                }
                // The map is cleared only after a successful, non-empty lookup. On an error or an
                // empty result it keeps its old contents, and the callback is still told 0.
                extraUserIdMap.clear();
                for (int i = 0; i < users.length; i++) {
                    if (users[i] == null) {
                        continue;
                    }

                    String userId = "";
                    for (WwExtraUseridMapping.ExtraUserIdMapping.Item item : extraUserIdMapping.items) {
                        // Users are paired with mapping items by index, so users[i] must belong to
                        // vids[i]. If several items share a vid, the first item's userid wins. If
                        // several users map to the same userid, the later one overwrites the
                        // earlier.
                        if (item.vid == extraUserVids.get(i)) {
                            userId = item.userid;
                            break;
                        }
                    }
                    if (!StringUtil.isEmpty(userId)) {
                        extraUserIdMap.put(userId, users[i]);
                    }
                }


                if (callback != null) {
                    callback.onResult(0);
                }
            }
        });
    }

    public static WwRichmessage.FileMessage buildFileMessage(final String filePath, final int width,
                                                             final int height, final int voicetime, boolean isHd) {
        Logger.trace(TAG, "buildFileMessage", filePath, width, height,
                " file exists: ", FileUtil.isFileExists(filePath),
                "adjust api29 file exists ", ScopedFileUtil.exists(filePath));

        if (StringUtil.isEmpty(filePath)) {
            return null;
        }

        File file = new File(filePath);
        // An empty path or a missing file yields null, so callers must check the result.
        if (!file.exists()) {
            return null;
        }

        WwRichmessage.FileMessage fileMsg = new WwRichmessage.FileMessage();
        fileMsg.url = filePath.getBytes();
        fileMsg.fileName = file.getName().getBytes();
        fileMsg.size = file.length();
        Logger.trace(TAG, "FileMsgSizeAssigned", "buildFileMessage size", fileMsg.size);
        fileMsg.width = width;
        fileMsg.height = height;
        fileMsg.voiceTime = voicetime;
        fileMsg.isHd = isHd;

        // A thumbnail is always attempted, at quality 70. A mid thumbnail, capped at 1280, is made
        // only for HD files.
        String thumbPath = ImageUtils.createThumbnail(filePath, ImageUtil.getThumbnailDimensions(filePath),
                ImageUtil.getThumbnailMaxLength(), 70);
        fileMsg.thumbnailPath = StringUtil.toBytes(thumbPath);

        if (isHd) {
            String midThumbnailPath = ImageUtils.createMidThumbnail(filePath,
                    ImageUtil.getMidThumbnailDimensions(filePath), 1280);
            fileMsg.midThumbnailPath = StringUtil.toBytes(midThumbnailPath);
        }
        String newMidPath = StringUtil.fromBytes(fileMsg.midThumbnailPath);
        String newThumbnailPath = StringUtil.fromBytes(fileMsg.thumbnailPath);
        // Sizes are logged only when at least one thumbnail file exists.
        if (FileUtil.isFileExists(newThumbnailPath) || FileUtil.isFileExists(newMidPath)) {
            final String newFilePath = StringUtil.fromBytes(fileMsg.url);
            Logger.log(4, TAG, "buildFileMessage IMAGESIZES: "+FileUtil.getFileSize(newFilePath) +", "+ FileUtil.getFileSize(newMidPath) +", "+ FileUtil.getFileSize(newThumbnailPath));
            Logger.log(3, TAG, "buildFileMessage: "+newFilePath+", "+ newMidPath+", "+ newThumbnailPath);
        }
        return fileMsg;
    }

    public static List<ForwardMessageProto.ForwardMessage> buildForwardMessages(ConversationItem conversation, MessageItem messageItem, boolean isSerial, boolean hasPicCovered) {
        if (messageItem == null) {
            return null;
        }

        if (conversation == null) {
            // Without a conversation the remote id and type cannot be filled in, so a failed
            // lookup yields null.
            conversation = ConversationEngine.getInstance().getConversationItem(messageItem.getConversationId());
        }
        if (conversation == null) {
            return null;
        }

        ForwardMessageProto.ForwardMessage builder = new ForwardMessageProto.ForwardMessage();
        List<ForwardMessageProto.ForwardMessage> forwardMessages = new ArrayList<ForwardMessageProto.ForwardMessage>();
        builder.contenttype = messageItem.getContentType();
        builder.uin = messageItem.getSenderId();
        // Send time is narrowed to int, so only the low 32 bits of the long value are kept.
        builder.time = (int)(messageItem.getSendTime());
        builder.isReceipt = messageItem.hasReceiption();
        builder.convType = conversation.getConversationType();
        builder.conversationId = conversation.getRemoteId();
        builder.corpId = messageItem.getFromCorp();
        builder.corpName = StringUtil2.utf8Bytes(CorpManager.getInstance().getCorpName(messageItem.getFromCorp()));
        Logger.debug(TAG, "generateQuoteMessage", "forwardMsgBuilder.corpId",
                builder.corpId, "forwardMsgBuilder.corpName", builder.corpName);

        String senderName = ConversationEngine.getInstance().getUserDisplayName(builder.uin, 8, 0L, true);
        // If no user display name is found, the conversation's name is used instead.
        if (TextUtils.isEmpty(senderName)) {
            ConversationItem groupConv = ConversationEngine.getInstance().getConversationByRemoteId(builder.conversationId);
            if (groupConv != null) {
                senderName = groupConv.getName();
            }
        }
        if (!TextUtils.isEmpty(senderName)) {
            builder.senderName = senderName;
        }

        String avatarUrl = ConversationEngine.getInstance().getUserAvatarUrl(builder.uin,
                 new UserSceneType(8, 0L));
        // If the user has no avatar URL, the conversation's avatar is used instead.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = ConversationEngine.getInstance().getConversationAvatarUrl(builder.conversationId, true);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            builder.senderAvatarUrl = avatarUrl;
        }

        switch (messageItem.getContentType()) {

            case 0:
            case 2: {
                // A serial forward of a quoted text flattens the text together with its origin
                // into a single rich message.
                if (isSerial && messageItem instanceof QuoteTextMessageItem) {
                    QuoteTextMessageItem quoteTextMessageItem = (QuoteTextMessageItem)messageItem;
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(new StringBuilder().append(quoteTextMessageItem.getPlainTextWithOrigin()));
                    builder.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                } else if (messageItem.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
                    builder.setExtension(ForwardMessageProto.rICHMESSAGE, (WwRichmessageBase.RichMessage) messageItem.getMessageEntity());
                    try {
                        builder.extraDatas = MessageNano.toByteArray(messageItem.getMessage().getInfo().extraContent);
                    } catch (Exception e) {
                        Logger.error(TAG, "generateQuoteMessage", e.getMessage());
                    }
                }
            } break;

            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103: {
                WwRichmessage.VideoMessage videoMsg = messageItem.getVideoMessage();

                updateVideoMessagePath(videoMsg, messageItem.getContentType());

                builder.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMsg);

                break;
            }

            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
            case 21:
            case 48:
            case 49:
            case 50:
            case 101:
            case 102:
            case 221: {
                WwRichmessage.FileMessage fileMsg = messageItem.getFileContent();

                updateFileMsgPath(fileMsg, messageItem.getContentType());

                builder.setExtension(ForwardMessageProto.fILEMESSAGE, fileMsg);
                try {
                    builder.extraDatas = MessageNano.toByteArray(messageItem.getMessage().getInfo().extraContent);
                } catch (Exception e) {

                }

                break;
            }

            case 6: {
                WwRichmessage.LocationMessage msg = messageItem.getLocationMessage();
                builder.setExtension(ForwardMessageProto.lOCATIONMESSAGE, msg);
            } break;

            case 45: {
                // The red envelope becomes its wish text, forwarded as content type 2.
                CharSequence sequence =  getRedEnvelopeWishText(messageItem.getLishiMsg());
                WwRichmessageBase.RichMessage richMessage = parseRichMessage(sequence);
                builder.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                builder.contenttype = 2;
            } break;
            case 34: {
                // The content is wrapped in square brackets and forwarded as plain text of type 0.
                WwRichmessageBase.RichMessage richMessage = parseRichMessage(new StringBuilder()
                        .append("[").append(messageItem.getContent()).append("]"));
                builder.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                builder.contenttype = 0;
            } break;
            case 31:
            case 33: {
                WwRichmessage.Card card = messageItem.getCardMsg();
                if (card != null) {
                    LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
                    if (links != null) {
                        // 每个链接拆成一条单独的链接转发消息
                        for (LinkMessageProto.LinkMessage link : links) {
                            ForwardMessageProto.ForwardMessage copy = null;
                            try {
                                // Each link gets a deep copy of the shared header, made by
                                // serializing and re-parsing it, so every copy can take its own
                                // content type and link. The builder itself is added only if no
                                // copy succeeds.
                                copy = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(builder));
                                copy.contenttype = 13;
                                copy.setExtension(ForwardMessageProto.lINKMESSAGE, link);
                                forwardMessages.add(copy);
                            } catch (Exception e) {
                                Logger.error(TAG, "kCardApp", e);
                            }
                        }
                    }
                }
            } break;
            case 32: {
                WwRichmessage.Card card = messageItem.getCardMsg();
                if (card != null) {
                    try {
                        WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.fromBytes(card.text));
                        // The builder is replaced by a re-parsed copy before the type changes to
                        // 0. If parseRichMessage throws first, the builder keeps its original type
                        // and gets no rich message.
                        builder = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(builder));
                        builder.contenttype = 0;
                        builder.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    } catch (Exception e) {
                        Logger.error(TAG, "kCardPc", e);
                    }
                }
            } break;
            case 13: {
                LinkMessageProto.LinkMessage link = messageItem.getLinkMessage();
                builder.setExtension(ForwardMessageProto.lINKMESSAGE, link);
            } break;
            case 78: {
                builder.setExtension(ForwardMessageProto.lINKMESSAGE, messageItem.getLinkMessage());
                builder.contenttype = 78;
            } break;
            case 29:
            case 104: {
                WwRichmessage.EmotionMessage emotion = messageItem.getEmotionMsg();
                builder.setExtension(ForwardMessageProto.eMOTIONMESSAGE, emotion);
            } break;
            case 4:
            case 36:
            case 123: {
                if ((messageItem.getMessageEntity() instanceof ForwardMessageProto.ForwardMessages)) {
                    ForwardMessageProto.ForwardMessages forwardMessages2 = (ForwardMessageProto.ForwardMessages)messageItem.getMessageEntity();

                    trimForwardMessages(forwardMessages2, 2, 2);
                    builder.setExtension(ForwardMessageProto.fORWARDMESSAGES, forwardMessages2);

                    builder.extraDatas = MessageNano.toByteArray(messageItem.getMessage().getInfo().extraContent);
                }
            } break;

            case 35: {
                MessageNano entity = messageItem.getMessageEntity();
                if (entity instanceof WwRichmessage.NewsMsg) {
                    for (LinkMessageProto.LinkMessage link : MessageItem.transformMessage((WwRichmessage.NewsMsg) entity)) {
                        try {
                            ForwardMessageProto.ForwardMessage copy = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(builder));
                            copy.contenttype = 13;
                            copy.setExtension(ForwardMessageProto.lINKMESSAGE, link);
                            forwardMessages.add(copy);
                        } catch (Exception e) {
                            Logger.error(TAG, "kAppNews", e);
                        }
                    }
                }
            } break;

            case 38: {
                LinkMessageProto.LinkMessage link = null;
                if ((messageItem.getMessageEntity() instanceof WwRichmessage.API_TextCard)) {
                    link = MessageItem.transformMessage((WwRichmessage.API_TextCard)messageItem.getMessageEntity());
                    ForwardMessageProto.ForwardMessage copy = null;
                    try {
                        copy = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(builder));
                        copy.contenttype = 13;
                        copy.setExtension(ForwardMessageProto.lINKMESSAGE, link);
                        forwardMessages.add(copy);
                    } catch (Exception e) {
                        Logger.error(TAG, "kAppTextCard", e);
                    }
                }
            } break;

            case 37: {
                WwRichmessageBase.RichMessage richMessage = null;
                if ((messageItem.getMessageEntity() instanceof WwRichmessage.API_RichMsg)) {
                    WwRichmessage.API_RichMsg api_richMsg = (WwRichmessage.API_RichMsg)messageItem.getMessageEntity();
                    try {
                        richMessage = parseRichMessage(StringUtil.fromBytes(api_richMsg.msg));
                        // As with type 32, a parse failure leaves the builder unchanged and keeps
                        // the original type.
                        builder = ForwardMessageProto.ForwardMessage.parseFrom(MessageNano.toByteArray(builder));
                        builder.contenttype = 0;
                        builder.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    } catch (Exception e) {
                        Logger.error(TAG, "kAppRichMsg", e);
                    }

                }
            } break;

            case 80:
                WwRichmessage.Markdown markdown = null;
                if ((messageItem.getMessageEntity() instanceof WwRichmessage.Markdown)) {
                    markdown = (WwRichmessage.Markdown)messageItem.getMessageEntity();
                }
                if (markdown != null) {
                    WwRichmessageBase.RichMessage richMessage = parseRichMessage(StringUtil.fromBytes(markdown.content));
                    builder.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    builder.contenttype = 80;
                }
                break;

            default: {
                // Announcements are forwarded as type 13 links. Any other type is forwarded as the
                // raw bytes of its entity.
                if (messageItem.isAnnounce()) {
                    LinkMessageProto.LinkMessage link = MessageItem.transformMessage(
                            messageItem.getAnnouncementTitle(),
                            messageItem.getAnnouncementAbstract(),
                            messageItem.getAnnouncementFinalUrl(),
                            messageItem.getAnnouncementPicUrl()
                    );
                    builder.contenttype = 13;
                    builder.setExtension(ForwardMessageProto.lINKMESSAGE, link);
                } else {
                    WwRichmessage.BytesMessage bytesMessage = new WwRichmessage.BytesMessage();
                    try {
                        bytesMessage.content = MessageNano.toByteArray(messageItem.getMessageEntity());
                    } catch (Exception e) {
                        Logger.error(TAG, "generateQuoteMessage e", e);
                    }
                    builder.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                }
            } break;
        }
        // 没有拆分出单独的消息时，转发原消息本身
        if (WwUtil.isEmpty(forwardMessages)) {
            forwardMessages.add(builder);
        }

        return forwardMessages;
    }

    /**
     * 将CharSequence里的<@id>替换为@人名，返回String
     */
    public static String replaceAtMentions(CharSequence msg, Map<String, User> userDict) {
        Matcher matcher = Pattern.compile("<@(.*?)>").matcher("");
        SpannableStringBuilder sb = new SpannableStringBuilder(msg);
        matcher.reset(sb);
        // The matcher is reset after each replacement because editing sb invalidates its state,
        // and each search resumes at i, just past the inserted name, so an inserted name is never
        // scanned again. For example, "hi <@42>!" with no match in userDict becomes "hi @42!", and
        // i becomes 3 + 3 = 6.
        for(int i = 0; matcher.find(i); matcher.reset(sb)) {
            String uid = matcher.group(1);
            SpannableStringBuilder username;

            // With a null userDict or an unknown uid, the raw uid is shown after the "@".
            if (userDict != null && userDict.get(uid) != null) {
                User user = userDict.get(uid);
                sb.delete(matcher.start(0), matcher.end(0));
                username = new SpannableStringBuilder("@");
                String uidUserName = user.getDisplayName("", true,
                        StringRes10.atNameFallback);
                username.append(uidUserName);

            } else {
                username = new SpannableStringBuilder("@");
                username.append(uid);

                sb.delete(matcher.start(0), matcher.end(0));
            }
            // matcher.start(0) still gives the position of the removed tag here, because the
            // matcher is not reset until the loop update runs.
            sb.insert(matcher.start(0), username);
            i = matcher.start(0) + username.length();
        }
        return sb.toString();
    }

    public static void showConfirmDialog(Context context, int fileCount, DialogInterface.OnClickListener listener) {
        // Only counts above 1 use the plural text, so 0 and 1 both show the single-file text.
        final int textId = fileCount > 1 ? StringRes10.confirmFilesMultiple : StringRes10.confirmFileSingle;
        DialogHelper.showConfirm(context, null, WwUtil.getString(textId),
                WwUtil.getString(StringRes10.confirm), WwUtil.getString(StringRes10.cancel), listener);
    }

    public static Message createFileMessage(String path) {
        // A null result is logged and passed on as null.
        WwRichmessage.FileMessage fileMessage = buildFileMessage(path, 0, 0, 0);
        if (fileMessage == null) {
            Logger.error(TAG, "buildFileMessage return null and filePath is " + path);
            return null;
        }

        WwMessage.Message message = new WwMessage.Message();
        // The message is built as content type 8 and holds only the serialized file message.
        message.contentType = 8;
        message.content = MessageNano.toByteArray(fileMessage);

        Message newMessage = Message.NewMessage();
        newMessage.setInfo(message);

        return newMessage;
    }

    public static SendOptions buildSendExtraInfo(Intent data) {
        SendOptions extraInfo = new SendOptions();
        extraInfo.setRichMessage(parseRichMessageExtra(data));
        // A rich message extra forces serial forwarding even if the flag is absent.
        extraInfo.setSerialForward(
                data.getBooleanExtra("select_extra_key_is_serial_forward", false) || extraInfo.getRichMessage() != null
        );

        int auth = data.getIntExtra("select_extra_key_forward_selcted_auth", 0);
        Logger.info(TAG, "ww306_support_file_tracing generateSendExtraInfo  getIntExtra  SELECT_EXTRA_KEY_FORWARD_SELCTED_AUTH", auth);
        // A file auth of 0 or below is never set. It is also skipped when file tracing is not
        // supported.
        if (WwUtil.IWWUTIL_DELEGATE.ww306SupportFileTracing() && auth > 0) {
            extraInfo.setFileAuth(auth);
            Logger.info(TAG, "ww306_support_file_tracing generateSendExtraInfo  setFileAuth  ", auth);
        }

        return extraInfo;
    }

    public static boolean shouldBlockForward(
            final String sourceconvId,
            final String destconvId,
            String logfix, HashMap convsInForwardSelector, int authideentity) {

        // Missing or null map entries count as false. The key logfix is looked up in the same map
        // as the two conversation ids.
        Boolean srcConvIdIsEnterprise = (Boolean) convsInForwardSelector.get(sourceconvId);
        Boolean srcDestConvIdIsEnterprise = (Boolean) convsInForwardSelector.get(destconvId);
        Boolean isCorpVsible = (Boolean) convsInForwardSelector.get(logfix);

        boolean srcConvType = srcConvIdIsEnterprise != null ? srcConvIdIsEnterprise : false;
        boolean destConvType = srcDestConvIdIsEnterprise != null ? srcDestConvIdIsEnterprise : false;
        boolean corpVisible = isCorpVsible != null ? isCorpVsible : false;
        // Blocking is only possible when the source is flagged. If the source itself permits
        // forwarding, nothing is blocked. Otherwise the forward is blocked when the destination or
        // the logfix entry is flagged and either of those two is not permitted.
        if (srcConvType) {
            if (FileCheckUtil.isForwardPermitted(sourceconvId, authideentity)) {
                return false;
            }
            boolean destPermitted = FileCheckUtil.isForwardPermitted(destconvId, authideentity);
            boolean otherPermitted = FileCheckUtil.isForwardPermitted(logfix, authideentity);
            if ((destConvType || corpVisible) && (!destPermitted || !otherPermitted)) {
                return true;
            }
        }
        return false;
    }

    public static boolean showNoticeDialog(Context context, boolean isInnerForbid
            , boolean isBackendForbid, boolean isEntForbid, boolean isMixForward) {
        boolean needShowDialog = isInnerForbid || isBackendForbid || isEntForbid;
        if (needShowDialog) {
            // The inner reason takes priority over the backend reason, which takes priority over
            // the enterprise reason. isMixForward only picks the wording.
            String title = isInnerForbid
                    ? WwUtil.getString(isMixForward ? StringRes10.innerForbidMixForward : StringRes10.innerForbid) :
                    (isBackendForbid
                            ? WwUtil.getString(isMixForward ? StringRes10.backendForbidMixForward : StringRes10.backendForbid) :
                            WwUtil.getString(isMixForward ? StringRes10.entForbidMixForward : StringRes10.entForbid));
            DialogHelper.showAlert(context, title, null,
                    WwUtil.getString(StringRes10.confirm), null);
            // The return value tells the caller whether a dialog was shown.
            return true;
        }
        return false;
    }


    /**
     * Returns null for a null or empty list. A null srcTitle leaves the title unset. getBytes uses
     * the platform default charset.
     */
    public static Message buildForwardMessage( List<ForwardMessageProto.ForwardMessage> forwardMessages, String srcTitle, boolean isHistoryForward ){
        ForwardMessageProto.ForwardMessages forwardMessages1 = new ForwardMessageProto.ForwardMessages();

        if( forwardMessages != null && forwardMessages.size() >= 1 ) {
            forwardMessages1.messages = forwardMessages.toArray( new ForwardMessageProto.ForwardMessage[forwardMessages.size()] );
        }else{
            Logger3.logInfo(TAG, "buildForwardMessage", "getMessagesCount", forwardMessages != null ? forwardMessages.size() : 0 );
            return null;
        }

        forwardMessages1.isHistoryForward = isHistoryForward;
        if( srcTitle != null ) {
            forwardMessages1.messageTitle = srcTitle.getBytes();
        }

        WwMessage.Message message = new WwMessage.Message();
        message.content = MessageNano.toByteArray( forwardMessages1 );

        // forward message content type
        message.contentType = 4;

        Message result = Message.NewMessage();
        result.setInfo( message );

        return result;
    }

    /**
     * paths must not be null; an empty set returns without calling the service.
     */
    public static void checkFileExpired(Set<String> paths) {
        int size = paths.size();
        if (size < 1) {
            return;
        }
        String[] pathArray = new String[size];
        Iterator<String> iterator = paths.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            pathArray[index] = iterator.next();
            index++;
        }
        ConversationService.getService().CheckFileExpired(pathArray, false, null);
    }

    public static String getPlaceholderTag() {
        return StringUtil.toSafeString(TextUtils.concat("\ufff2", "\ufff0"));
    }

    /**
     * @return whether the received message needs a push notification
     */
    public static boolean isNeedPushMessage(Message message) {
        if (message == null || message.getInfo() == null) {
            return false;
        }

        // PSTN and colleague BBS messages are pushed only while their switches are on; the other
        // kinds are pushed unconditionally.
        boolean pushable = (MessageItem.isPstn( message ) && PstnConfig.getInstance().isPstnEnabled())
                || MessageItem.isAnnounce( message )
                || MessageItem.isMail( message )
                || MessageItem.isClockReminder( message )
                || ( MessageItem.isColleagueBBS( message ) && FeatureSwitch.colleagueBbsPushEnabled )
                || MessageItem.isSetTopRoomMsg( message.getInfo() );
        if( !pushable ){
            Logger3.logInfo( TAG, "isNeedPushMessage: ", message.getInfo().convType, message.getInfo().remoteId );
        }
        return pushable;
    }

    /**
     * conversation and callback must not be null. On failure, or when the response has no share
     * items, the callback gets the original result code with an empty key; otherwise it gets only
     * the first item's key.
     */
    public static void requestShareKey(String token,
                                                String referPagePath,
                                                String referAppId,
                                                String targetPagePath,
                                                String targetAppId,
                                                ConversationItem2 conversation,
                                                long bindCorpId,
                                                long cooperativeAppId,
                                                final ICommonStringCallback callback) {
        WwWeapp.WxaGetShareKeyReq req = new WwWeapp.WxaGetShareKeyReq();
        WwWeapp.WxaGetShareKeyReq.Item item = new WwWeapp.WxaGetShareKeyReq.Item();
        item.convType = conversation.getConversationType();
        item.remoteId = conversation.getRemoteId();
        req.items = new WwWeapp.WxaGetShareKeyReq.Item[]{item};
        req.state = AppPathHelper.encodeState(token);

        req.url = targetPagePath;
        req.bindCorpid = bindCorpId;
        req.corpappid = cooperativeAppId;
        req.appid  = targetAppId;
        req.curAppid = referAppId;
        req.curUrl = referPagePath;

        WwLog.logInfo(TAG, "ShareTicket_GetShareKey", req);
        AppBrandNativeService.getService().ShareTicket_GetShareKey(req,
                new AppBrandNativeService.ShareTicket_GetShareKeyCallback() {
            @Override
            public void onResult(int result, String reason, WwWeapp.WxaGetShareKeyResp resp) {
                // A result of 0 with no share items still reports "" as the key, so callers cannot
                // rely on the code alone.
                if( result == 0 && resp != null &&
                        WwUtil.getArraySize(resp.shareItems) > 0 ){
                    callback.onResult(result, resp.shareItems[0].shareKey);
                } else{
                    callback.onResult(result, "");
                }
            }
        });
    }
    
    /**
     * messageItems must not be null. Items that produce no forward entries are skipped, and null
     * is returned when none remain.
     */
    public static Message buildForwardMessageItems( List<MessageItem> messageItems, String srcTitle, long remoteId, Collection<Integer> contentTypes ){

        List<ForwardMessageProto.ForwardMessage> forwardMessages = new ArrayList<>();
        long conversationId = 0;
        for( MessageItem messageItem : messageItems ){
             List<ForwardMessageProto.ForwardMessage> tempForwardMessages = generateForwardMessages( messageItem, remoteId, true, contentTypes );

            if( !WwUtil.isCollectionEmpty( tempForwardMessages ) ) {
                forwardMessages.addAll( tempForwardMessages );
            }

            // The last item's conversation supplies the title, so mixed conversations are named
            // after the final item.
            conversationId = messageItem.getConversationId();
        }

        if( forwardMessages.size() < 1 ) {
            // we don't send message without content
            Logger3.logInfo(TAG, "buildForwardMessageItem", "getMessagesCount", forwardMessages.size());
            return null;
        }

        // History mode depends only on srcTitle being non-empty, even when the conversation name
        // is used as the title.
        boolean isHistory = !TextUtils.isEmpty( srcTitle );

        String convTitle = getConversationName( conversationId );


        Message fwdMessage = buildForwardMessage( forwardMessages, !TextUtils.isEmpty( convTitle )? convTitle : srcTitle, isHistory );

        return fwdMessage;
    }

    public static String getBlurImagePath(String path) {
        String fileName = FileUtil.getFileKey(path) + "_blur";
        return new StringBuilder(FileUtil.getCacheDir("blurbitmap")).append(fileName).toString();
    }

    /**
     * An empty or null collection is not supported; the loop stops at the first item that cannot
     * be merge-forwarded.
     */
    public static boolean isSupportMergeForward(Collection<MessageItem> items) {
        if (WwUtil.isCollectionEmpty(items)) {
            return false;
        }
        boolean supported = true;
        for (MessageItem item : items) {
            supported = item.isSupportMergeForward();
            if (!supported) {
                break;
            }
        }
        return supported;
    }

    public static void showTipDialog(Context context) {
        if (context == null) {
            return;
        }
        DialogHelper.showDialog(context, null, WwUtil.getString(StringRes10.tipMessage), WwUtil.getString(StringRes10.tipButton), null);
    }

    /**
     * The image size is read from the file. The content type is derived from the built file
     * message rather than fixed.
     */
    public static Message buildImageMessage(String path, boolean isHd) {
        Message message = Message.NewMessage();
        Point size = ImageUtils.getBitmapSizeFromFile(path);
        WwRichmessage.FileMessage fileMessage = buildFileMessage(path, size.x, size.y, 0, isHd);
        int contentType = getFileSendType(fileMessage);
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = contentType;
        info.content = MessageNano.toByteArray(fileMessage);
        message.setInfo(info);
        return message;
    }

    /**
     * Returns null when url is empty; null optional fields are left unset rather than set to empty
     * bytes.
     */
    public static LinkMessageProto.LinkMessage buildLinkMessage(String url, String title, String des, String imageUrl, byte[] imageData) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        LinkMessageProto.LinkMessage pb = new LinkMessageProto.LinkMessage();

        if (title != null) {
            pb.title = title.getBytes();
        }

        pb.linkUrl = url.getBytes();
        if (des != null) {
            pb.description = des.getBytes();
        }

        if (imageUrl != null) {
            pb.imageUrl = imageUrl.getBytes();
        }
        if (imageData != null) {
            pb.imageData = imageData;
        }
        return pb;
    }

    /**
     * message and its info must not be null. Only content type 503 qualifies, and only if the
     * content also parses; a parse failure yields false.
     */
    public static boolean isTencentMeetingRingMsg(Message message) {
        if (message.getInfo().contentType != 503) {
            return false;
        }
        try {
            MessageNano nano = TencentMeetingProtocol.TxhyMeetingRingMsg.parseFrom(message.getInfo().content);
            Logger3.logDebug(TAG, "isTencentMeetingRingMsg", nano.toString());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sending starts only after the preprocessor has prepared the message. If the profile is
     * missing or an argument is null, only a log entry is written and the callback is never
     * called.
     */
    public static void doSendMessage(Context context, Conversation conversation, Message message, ISendMessageCallback callback) {
        if (MK.service(IAccount.class).isProfileExist() && conversation != null && message != null) {
            Logger3.logEvent(TAG, "doSendMessage ConversationID", ConversationID.toLogString(conversation), "MessageID",
                    MessageItem.getMessageID(message), "type", MessageItem.getMessageType(message), "flag",
                    Integer.toHexString(MessageItem.getFlag(message)));
            MessageSendPreprocessor.prepare(message, conversation)
                    .doOnNext(prepared -> doSendMessage(conversation, callback, message, prepared)).subscribe();
            return;
        }
        Logger3.logEvent(TAG, "doSendMessage isProfileExist false");
    }

    public static String getConversationTag(long conversationId) {
        return TextUtils.concat("\ufff4", String.valueOf(conversationId), "\ufff0").toString();
    }

    /**
     * False for non-video messages, unparseable video content, or content that FileCheckUtil
     * rejects.
     */
    public static boolean isVideoMessageMatched(Message message) {
        if (MessageItem.isVideoMessage(message.getInfo().contentType)) {
            WwRichmessage.VideoMessage videoMessage = MessageItem.parseAsVideoMessage(message.getInfo());
            if (videoMessage == null) {
                return false;
            }
            if (FileCheckUtil.isVideoMessagePassed(videoMessage)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The list holds the same message objects as the array, so trimming changes the entries in
     * place. The array itself is never replaced.
     */
    public static void trimForwardMessages(ForwardMessageProto.ForwardMessages forwardMessages, int depth, int maxDepth) {
        if (forwardMessages != null && !WwUtil.isArrayEmpty(forwardMessages.messages)) {
            List<ForwardMessageProto.ForwardMessage> list = new ArrayList<>();
            ForwardMessageProto.ForwardMessage[] messages = forwardMessages.messages;
            for (ForwardMessageProto.ForwardMessage message : messages) {
                list.add(message);
            }
            trimForwardMessageList(list, depth, maxDepth);
        }
    }

    public static void doSendMessageWithOptions(Conversation conversation, Message message, SendOptions options, ISendMessageCallback callback) {
        // The send is reported before the profile check, so it is counted even when nothing is
        // sent.
        OssDefine.SEND_MSG.report();
        // On this early return the callback is never invoked.
        if (!AccountManager2.isProfileExist()) {
            Logger3.logEvent(TAG, "doSendMessage", "isProfileExist false");
            return;
        }
        MessageSendPreprocessor.prepareWithOptions(message, conversation, options)
                .doOnNext(prepared -> sendMessageChecked(conversation, callback, message, options, callback, prepared)).subscribe();
    }

    public static ConversationService getConversationService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetConversationService();
    }

    /**
     * Relies on initPendingKeys leaving pendingKeys non-null; otherwise contains throws.
     */
    public static boolean isPendingKey(String key) {
        if (pendingKeys == null) {
            loadStopedIds();
        }
        return pendingKeys.contains(key);
    }

    /**
     * Strips nested forward messages below the given depth; at the top level,
     * emptied nested forwards are replaced by a text placeholder.
     */
    public static void trimForwardMessageList(List<ForwardMessageProto.ForwardMessage> list, int depth, int maxDepth) {
        if (list != null && !WwUtil.isCollectionEmpty(list)) {
            for (ForwardMessageProto.ForwardMessage message : list) {
                if (message != null && MessageItem.isForwardMessage(message.contenttype)) {
                    Extension forwardExtension = ForwardMessageProto.fORWARDMESSAGES;
                    ForwardMessageProto.ForwardMessages extension = (ForwardMessageProto.ForwardMessages) message.getExtension(forwardExtension);
                    // Above the cut-off depth, the nested list is trimmed in place and the entry
                    // itself is kept unchanged.
                    if (depth > 1) {
                        if (extension != null) {
                            trimForwardMessages(extension, depth - 1, maxDepth);
                        }
                        continue;
                    }
                    // At depth 1 the nested forward payload is cleared, but the entry keeps its
                    // forward content type.
                    message.setExtension(forwardExtension, null);
                }
            }
            // Placeholder replacement runs only in the outermost call, so emptied forwards in
            // deeper lists keep a forward content type with no payload.
            if (depth == maxDepth) {
                for (ForwardMessageProto.ForwardMessage message : list) {
                    if (message != null && MessageItem.isForwardMessage(message.contenttype)) {
                        ForwardMessageProto.ForwardMessages extension = message.getExtension(ForwardMessageProto.fORWARDMESSAGES);
                        // Forward entries that still hold nested messages stay forwards; only
                        // empty or cleared ones are rewritten.
                        if (extension != null && !WwUtil.isArrayEmpty(extension.messages)) {
                            continue;
                        }
                        // The content type is reset to 0 and the entry's payload becomes the
                        // rich-text placeholder built from the string resources.
                        message.contenttype = 0;
                        WwRichmessageBase.RichMessage richMessage = buildRichMessage(WwUtil.formatString(StringRes10.forwardPlaceholderFormat, WwUtil.getString(StringRes10.forwardPlaceholderArg)), null);
                        message.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                    }
                }
            }
        }
    }

    /**
     * Existing extra content and its other extensions are kept; only the meeting card extension is
     * set.
     */
    public static WwMessage.ExtraContent setMeetingCardExtra(WwMessage.Message message, WwMessage.ExtraMeetingMsg msg) {
        if (message.extraContent == null) {
            message.extraContent = new WwMessage.ExtraContent();
        }
        message.extraContent.setExtension(WwMessage.meetingCardMsg, msg);
        return message.extraContent;
    }

    public static void doSendMessageNet(long remoteId, Message message, ISendMessageCallback callback) {
        // On this early return the callback is never invoked, so callers get no result at all.
        if (!AccountManager2.isProfileExist()) {
            Logger3.logEvent(TAG, "doSendMessageNet", "isProfileExist false");
            return;
        }
        getConversationService().SendMessageToSingle(remoteId, message, new ISendMessageCallback() {
            @Override
            public void onProgress(Message sentMessage, long progress, long total) {
                ISendMessageCallback outer = callback;
                if (outer != null) {
                    outer.onProgress(sentMessage, progress, total);
                }
            }

            @Override
            public void onResult(int result, Conversation conversation, Message sentMessage) {
                Logger3.logEvent(MessageManager.getTag(), "doSendMessage()->onResult:", result);
                if (sentMessage != null) {
                    // Any failure refreshing the sent message is swallowed so that the toasts and
                    // the outer callback still run.
                    try {
                        sentMessage.requestInfo();
                    } catch (Throwable e) {}
                }
                if (result != 27) {
                    if (result == 28) {
                        ToastUtil.show(SendErrorText.forCode28());
                    }
                } else {
                    ToastUtil.show(SendErrorText.forCode27());
                }
                if (result == 0 && sentMessage != null && conversation != null) {
                    SendSuccessHandler.onSendSuccess(conversation, sentMessage);
                }
                ISendMessageCallback outer = callback;
                if (outer != null) {
                    outer.onResult(result, conversation, sentMessage);
                }
            }
        });
    }

    /**
     * A null nano leaves the content unset.
     */
    public static Message buildMessage(int contentType, MessageNano nano) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = contentType;
        if (nano != null) {
            info.content = MessageNano.toByteArray(nano);
        }
        Message message = Message.NewMessage();
        message.setInfo(info);
        return message;
    }

    public static void doSendMessageSerial(Conversation conversation, Message message, SendOptions options, ISendMessageCallback callback) {
        // A null conversation or a missing profile returns without invoking the callback.
        if (conversation == null) {
            Logger3.logEvent(TAG, "doSendMessageSerial", "conversation is null.");
            return;
        }
        if (!AccountManager2.isProfileExist()) {
            Logger3.logEvent(TAG, "doSendMessageSerial", "isProfileExist false");
            return;
        }
        MessageSendPreprocessor.prepareWithOptions(message, conversation, options)
                .doOnNext(prepared -> sendMessageSerial(conversation, callback, message, options, callback, prepared)).subscribe();
    }

    /**
     * @return the file size for image and file messages, -1 otherwise
     */
    public static long updateMessagePath(Message message, String path, String thumbPath) {
        long fileSize;
        if (MessageItem.isImageMessage(message.getInfo().contentType)) {
            setImagePath(message, path);
            fileSize = FileUtil.getFileSize(path);
        } else if (MessageItem.isFileMessage(message.getInfo().contentType)) {
            setFilePath(message, path);
            fileSize = FileUtil.getFileSize(path);
        } else {
            if (MessageItem.isVideoMessage(message.getInfo().contentType)) {
                setVideoPath(message, path, thumbPath);
            }
            fileSize = -1L;
        }
        return fileSize;
    }

    /**
     * With neither flag set, the text is fully trimmed. Otherwise only one leading and/or trailing
     * line break is removed, and only when it stands alone: a break followed by text is removed,
     * but two breaks in a row are left as is. Returns null for blank content or a null id.
     */
    public static MessageItem buildTextMessageItem(ConversationID id, CharSequence text, boolean trimFirst, boolean trimLast) {
        CharSequence content = StringUtil.normalizeText(text);
        if (!trimFirst && !trimLast) {
            content = StringUtil.trimText(content);
        } else if (content.length() > 1) {
            if (trimFirst) {
                CharSequence first = content.subSequence(0, 1);
                CharSequence second = content.subSequence(1, 2);
                if (StringUtil.getLineBreak().contentEquals(first) && !StringUtil.getLineBreak().contentEquals(second)) {
                    content = content.subSequence(1, content.length());
                    Logger3.logDebug(TAG, "buildMultipleTxtMessageItems remove first");
                }
            }
            // The length is checked again because removing the first character can leave a single
            // character, and length - 2 would then be negative.
            if (trimLast && content.length() > 1) {
                CharSequence last = content.subSequence(content.length() - 1, content.length());
                CharSequence beforeLast = content.subSequence(content.length() - 2, content.length() - 1);
                if (StringUtil.getLineBreak().contentEquals(last) && !StringUtil.getLineBreak().contentEquals(beforeLast)) {
                    content = content.subSequence(0, content.length() - 1);
                    Logger3.logDebug(TAG, "buildMultipleTxtMessageItems remove last");
                }
            }
        }
        MessageItem item;
        if (!StringUtil.isBlank(content) && id != null) {
            WwMessage.Message info = buildMessage(2, buildRichMessage(content, null)).getInfo();
            info.sender = AccountManager2.getSelfVid();
            info.conversationId = id.getConversationId();
            info.convType = id.getConvType();
            item = MessageItem.buildTemp(Long.valueOf(id.getLocalId()), info);
        } else {
            item = null;
        }
        return item;
    }

    /**
     * Returns false when there is no profile, the conversation is null or the list is empty or
     * null. True only means preparation was started; the send outcome comes through the callback.
     */
    public static boolean doSendMessagesSerial(Conversation conversation, List<Message> messages, ISendMessageCallback callback) {
        // The count comes from the list as passed in and is handed on to the prepared handler.
        int count = WwUtil.getCollectionSize(messages);
        String tag = TAG;
        Object[] logArgs = new Object[4];
        boolean failed = false;
        logArgs[0] = "doSendMessageSerial conversation";
        logArgs[1] = ConversationID.toLogString(conversation);
        logArgs[2] = "message size";
        logArgs[3] = count;
        Logger3.logEvent(tag, logArgs);
        if (MK.service(IAccount.class).isProfileExist() && conversation != null && !WwUtil.isCollectionEmpty(messages)) {
            MessageSendPreprocessor.prepareAll(messages, conversation)
                    .doOnNext(prepared -> sendMessagesSerial(conversation, count, callback, prepared)).subscribe();
        } else {
            failed = true;
        }
        return !failed;
    }

    /**
     * info must not be null; thumbUrl is the fallback when the cover URL is empty.
     */
    public static String getFeedCoverUrl(Team.FeedInfo info) {
        if (StringUtil.isEmpty(info.converUrl)) {
            return info.thumbUrl;
        }
        return info.converUrl;
    }

    public static void setFileMessageUrl(Message message, final String url) {
        WwRichmessage.FileMessage content = MessageItem.parseAsFileMessage(message.requestInfo());
        // Messages that do not parse as file messages are ignored.
        if (content == null) {
            return;
        }
        downloadFile(content, url);
    }

    public static void updateFileMsgPath(WwRichmessage.FileMessage fileMsg, int type) {
        if (fileMsg == null) {
            return;
        }

        try {
            String path = "";
            //判断type是否是7
            boolean hasUrlError = false;
            // For type 7 the path is rewritten only when the fileId is empty and the url field
            // holds a URL.
            if (type == 7) {
                String fileId = StringUtil.decodeBytes(fileMsg.fileId);
                String url = StringUtil.decodeBytes(fileMsg.url);
                hasUrlError = TextUtils.isEmpty(fileId) && StringUtil.isUrl(url);
            }

            //非图片类型或者图片类型url丢失的情况，重新设置url
            if (type != 7 || hasUrlError) {
                path = getFileMsgLocalPath(fileMsg, type, false);
                if (!TextUtils.isEmpty(path)) {
                    //微信消息url为路径
                    if (!MessageItem.isWechatImage(type) && !MessageItem.isWechatFile(type)) {
                        // WeChat image and file types keep their url field. All other types get
                        // the local path written into it.
                        fileMsg.url = path.getBytes();
                    }
                    if (MessageItem.isImageMessage(type)) {
                        updateFileMessagePath(fileMsg, type, path);
                    }
                }
            }
            Logger3.info(TAG, "updateFileMsgPath path: ", path, " fileMsg.url: ", StringUtil.bytesToString(fileMsg.url),
                    FileUtil.isFileExist(StringUtil.bytesToString(fileMsg.url)), " type: ", type);
        } catch (Throwable t) {
            Logger3.warn(TAG, "updateFileMsgPath contentType: ", type, t);
        }
    }

    /**
     * The instance is created once, on first call; synchronized keeps concurrent first calls from
     * creating two.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * 将图文混排编辑窗口的输入的富文本字符串对象转换为富文本消息对象,使用特殊字符作为消息分割
     */
    public static Message buildPicTxtMessage(ConversationID conversationId, CharSequence edittext, boolean withDelivery) {

        CharSequence editableText = StringUtil.nonNullText(edittext);
        List listPicTxtItems = new ArrayList<>();
        Message messageWrapper = null;
        if (null != conversationId) {
            // Fast path: no image marker and no delivery produce a single text item, with no
            // splitting.
            if (!withDelivery && TextUtils.indexOf(editableText, "\ufff5") < 0) {
                MessageBaseItem textMessage = buildTextMessageItem(conversationId, editableText, false, false);
                if (textMessage != null) {
                    messageWrapper = textMessage.getMessage();
                    listPicTxtItems.add(textMessage);
                }
            } else {
                int end;
                // 按图片标记逐段切分, 每段的文字和图片分别生成消息
                for (; !StringUtil.isEmptyText(editableText); editableText = editableText.subSequence(Math.min(end,
                        editableText.length()), editableText.length())) {
                    int start = TextUtils.indexOf(editableText, "\ufff5");
                    // The close marker is searched from the open marker onward. Math.max keeps the
                    // index at 0 when there is no opener. A lone U+FFF0 without a U+FFF5 before it
                    // therefore gives start -1, and the whole rest is treated as plain text.
                    end = TextUtils.indexOf(editableText, "\ufff0", Math.max(0, start));

                    Logger3.debug(TAG, "buildPicTxtMessage start", start, "end", end);
                    if (start < 0 || end < 0) {
                        start = editableText.length();
                        end = editableText.length();
                    }

                    CharSequence srcText = editableText.subSequence(0, start);

                    MessageBaseItem textMessage = buildTextMessageItem(conversationId, srcText,
                            !(WwUtil.getLastElement(listPicTxtItems) instanceof RichTextMessageItem), !TextUtils.isEmpty(srcText) && start < editableText.length());
                    if (textMessage != null) {
                        listPicTxtItems.add(textMessage);
                        messageWrapper = textMessage.getMessage();
                    }

                    // At least one character must sit between the markers. An empty pair yields
                    // text only and no image item.
                    if (end - start > 1) {
                        start++;
                        String imageJson = TextUtils.substring(editableText, start, end);
                        MessageEditInputDataDefine.MessageEditInputImageBaseData inputImageBaseData = EventReportEngine.getJson().parseObject(imageJson.toString(), MessageEditInputDataDefine.MessageEditInputImageBaseData.class);
                        Logger3.debug(TAG, "buildPicTxtMessage imageJson", imageJson);
                        if (inputImageBaseData != null) {

                            // An item already cached under the segment's hashCode is reused as it
                            // is. The conversation fields are not reassigned for it.
                            MessageBaseItem messageItem = getInstance().getCachedItem(inputImageBaseData.hashCode);
                            Logger3.debug(TAG, "buildPicTxtMessage inputImageBaseData", inputImageBaseData, "copied item", messageItem);
                            if (messageItem != null) {
                                listPicTxtItems.add(messageItem);
                            } else {
                                MessageListPicTxtEditHelper.Companion companion = MessageListPicTxtEditHelper.Companion;
                                MessageListPicTxtEditHelper picTxtEditHelper;
                                EmojiInfo emojiInfo;
                                WwRichmessage.EmotionMessage emotionMessage;
                                // A cached emoji from the current edit helper is tried first. Next
                                // comes a source file with nonzero length. If neither is present,
                                // the image segment is dropped and only the log shows it.
                                if (companion.getCurrent() != null
                                        && (picTxtEditHelper = (MessageListPicTxtEditHelper) companion.getCurrent().get()) != null
                                        && (emojiInfo = picTxtEditHelper.getCachedEmoji(inputImageBaseData.emojiUrl)) != null
                                        && (emotionMessage = EmotionCollectionManager.buildEmotionMessage(emojiInfo)) != null) {
                                    WwMessage.Message info = new WwMessage.Message();
                                    info.contentType = 29;
                                    info.content = MessageNano.toByteArray(emotionMessage);
                                    info.sender = AccountManager2.getCurrentUserId();
                                    info.convType = conversationId.getConvType();
                                    info.conversationId = conversationId.getConversationId();
                                    messageItem = MessageItem.buildTemp(Long.valueOf(conversationId.getLocalId()), info);
                                    messageWrapper = messageItem.getMessage();
                                    listPicTxtItems.add(messageItem);
                                } else if (FileUtil.getFileLength(inputImageBaseData.srcPath) > 0L) {
                                    WwMessage.Message info = MessageManager.buildImageMessage(inputImageBaseData.srcPath, inputImageBaseData.hasSourceImage).getInfo();
                                    info.sender = AccountManager2.getCurrentUserId();
                                    info.convType = conversationId.getConvType();
                                    info.conversationId = conversationId.getConversationId();
                                    messageItem = MessageItem.buildTemp(Long.valueOf(conversationId.getLocalId()), info);
                                    messageWrapper = messageItem.getMessage();
                                    listPicTxtItems.add(messageItem);
                                }
                                Logger3.debug(TAG, "buildPicTxtMessage messageItem", messageItem);
                            }
                        }
                    }
                    // Moves past the closing U+FFF0 so the next slice starts after it. With no
                    // markers, end becomes length + 1, and the Math.min in the loop header clamps
                    // it to length, leaving empty text.
                    end++;
                }
            }
        }

        int itemCount = listPicTxtItems.size();
        // 元素足够时合并为图文混排消息发送
        if (withDelivery ? itemCount > 0 : itemCount > 1) {
            messageWrapper = buildForwardMessageItems(listPicTxtItems, "", 0L, WwUtil.wrapInList(29));
            if (messageWrapper != null) {
                WwMessage.Message info = messageWrapper.getInfo();
                if (info != null) {
                    info.contentType = 123;
                    messageWrapper.setInfo(info);
                }
            }
        }

        return messageWrapper;
    }

    public static boolean sendTextualMessage(long conversationId, CharSequence requestMessage, final boolean needCheckMpLink, SendOptions sendOptions) {
        StatisticsReporter.beginEvent("send_txt_wifi");
        Logger3.info(TAG, "sendTextualMessage", conversationId);
        // Input that is empty after trimming returns false before the timing event is ended.
        requestMessage = StringUtil.trimText(requestMessage);
        if (TextUtils.isEmpty(requestMessage)) {
            return false;
        }

        if (sendOptions == null) {
            sendOptions = new SendOptions();
        }

        WwRichmessageBase.RichMessage richMessage = buildRichMessage(requestMessage, sendOptions);
        if (isEmptyTextualRichmessage(richMessage)) {
            ToastUtil.show(StringRes10.msg_content_empty);
            return false;
        }
        richMessage.needCheckMpLink = true;

        if (needCheckMpLink) {
            sendOptions.setCheckLink(true);
        }
        return sendTextualRichMessage(conversationId, richMessage, sendOptions, new ISendMessageCallback() {
            @Override
            public void onResult(int statusRet, Conversation conversation, Message message) {
                // Closes the timing event opened at the start of sendTextualMessage.
                StatisticsReporter.endEvent("send_txt_wifi");
                Logger3.info(MessageManager.getTag(), "sendTextualMessage", "onResult", statusRet, MessageItem.getMessageId(message), MessageItem.getMessageRemoteId(message));
            }

            @Override
            public void onProgress(Message msg, long bytesSent, long totalBytes) {
            }
        });
    }

    /**
     * @param forceOriginalImage 是否加载原图显示
     */
    public static String getFileMsgLocalPath(WwRichmessage.FileMessage fileMsg, int type, boolean forceOriginalImage) {
        String path = "";
        if (fileMsg == null) {
            return "";
        }

        try {
            String fileId = StringUtil.bytesToString(fileMsg.fileId);
            String midThumbnailFileId = StringUtil.bytesToString(fileMsg.midThumbnailFileId);
            String thumbnailFileId = StringUtil.bytesToString(fileMsg.thumbnailFileId);
            String url = StringUtil.bytesToString(fileMsg.url);

            Logger3.log(4, TAG, "getFileMsgLocalPath, contentType: " + type + ", fileId: " + fileId + ", url: " + url);
            // An existing non-empty file at the url field always wins over every cache lookup.
            if (FileUtil.isFileExist(url) && FileUtil.getFileLength(url) > 0) {
                //优先查找url保存的路径
                path = url;
            } else {
                String foundPath;
                if (MessageItem.isFtnPic(type)) {
                    String picUrl = FileCacheManager2.getInstance().getCachedPath(fileId, 0, true);
                    if (!TextUtils.isEmpty(picUrl) && FileUtil.getFileLength(picUrl) > 0) {
                        path = picUrl;
                    } else {
                        picUrl = FileCacheManager2.getInstance().getCachedPath(midThumbnailFileId, 0, true);
                        if (!TextUtils.isEmpty(picUrl) && FileUtil.getFileLength(picUrl) > 0) {
                            path = picUrl;
                        } else if (forceOriginalImage) {
                            picUrl = FileCacheManager2.getInstance().getCachedPath(thumbnailFileId, 0, true);
                            if (!TextUtils.isEmpty(picUrl) && FileUtil.getFileLength(picUrl) > 0) {
                                path = picUrl;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                    // 缓存中没有时从Glide缓存取, 再依次解密
                    path = MessageItem.getPathFromGlideCache(fileId, midThumbnailFileId, thumbnailFileId);
                    // A Glide path with no content is returned as it is, which may be empty.
                    if (FileUtil.getFileLength(path) <= 0) {
                        return path;
                    }
                    // Three decrypt passes are chained, each one taking the previous output path
                    // as its input.
                    path = WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), FileUtil.getFileName(path), path);
                    path = WwFileCrypto.decryptFileToDir("cps_video", FileUtil.getFileName(path), path);
                    foundPath = WwFileCrypto.decryptFileToDir("voicemsg", FileUtil.getFileName(path), path);
                } else if (MessageItem.isWechatImage(type)) {
                    String ldurl = FileCacheManager.getInstance().getLocalPath(url);
                    if (!TextUtils.isEmpty(ldurl) && FileUtil.getFileLength(ldurl) > 0) {
                        return ldurl;
                    }
                    if (!forceOriginalImage) {
                        return path;
                    }
                    //强制显示原图
                    foundPath = FileCacheManager.getInstance().getLocalPath(StringUtil.bytesToString(fileMsg.wechatCdnLdUrl));
                    if (TextUtils.isEmpty(foundPath) || FileUtil.getFileLength(foundPath) <= 0) {
                        return path;
                    }
                } else if (MessageItem.isImageMessage(type)) {
                    String picId = fileId;
                    // For type 7 the url, not the fileId, is the cache key, and the lookup is done
                    // without encryption.
                    if (7 == type) {
                        picId = url;
                    }

                    boolean needEncript = 7 != type;

                    // 依次按不同缓存类型查找
                    String inMsgImgPath = FileCacheManager2.getInstance().getCachedPath(picId, 3, needEncript);
                    if (!TextUtils.isEmpty(inMsgImgPath) && FileUtil.getFileLength(inMsgImgPath) > 0) {
                        return inMsgImgPath;
                    }
                    inMsgImgPath = FileCacheManager2.getInstance().getCachedPath(picId, 2, needEncript);
                    // Only for type 7, when level 2 has no file, the Glide cache entry is
                    // decrypted into the image cache directory under picId.
                    if (!needEncript && !FileUtil.isFileExist(inMsgImgPath)) {
                        String cachePath = GlideImageLoader.getCachedPathByKey(picId, EmptySignature.obtain());
                        String inMsgImgDecryPath = WwFileCrypto.decryptFileToDir(FileUtilLocal.getImageCacheDirName(), picId, cachePath);

                        if (!TextUtils.isEmpty(inMsgImgDecryPath) && FileUtil.getFileLength(inMsgImgDecryPath) > 0) {
                            inMsgImgPath = inMsgImgDecryPath;
                        }
                    }

                    if (!TextUtils.isEmpty(inMsgImgPath) && FileUtil.getFileLength(inMsgImgPath) > 0) {
                        return inMsgImgPath;
                    }
                    if (!forceOriginalImage) {
                        return path;
                    }
                    //强制显示原图
                    inMsgImgPath = FileCacheManager2.getInstance().getCachedPath(picId, 4, needEncript);
                    if (!TextUtils.isEmpty(inMsgImgPath) && FileUtil.getFileLength(inMsgImgPath) > 0) {
                        return inMsgImgPath;
                    }
                    foundPath = FileCacheManager2.getInstance().getCachedPath(picId, 1, needEncript);
                    if (TextUtils.isEmpty(foundPath) || FileUtil.getFileLength(foundPath) <= 0) {
                        return path;
                    }
                } else if (MessageItem.isWechatFile(type)) {
                    String wechatFilePath = FileDownloadEngine.getFilePath(url, StringUtil.bytesToString(fileMsg.fileName));
                    // The local WeChat file counts only when its length equals the declared
                    // fileMsg.size exactly.
                    if (FileUtil.getFileLength(wechatFilePath) <= 0 || fileMsg.size != FileUtil.getFileLength(wechatFilePath)) {
                        return path;
                    }
                    return wechatFilePath;
                } else if (MessageItem.isFileMessage(type)) {
                    foundPath = FileDownloadEngine.getDownloadFilePath(fileId, StringUtil.bytesToString(fileMsg.fileName), true);
                    if (!FileUtil.isFileExist(foundPath) || new File(foundPath).length() <= 0) {
                        return path;
                    }
                } else if (MessageItem.isVoiceMessage(type)) {
                    foundPath = FileDownloadEngine.getFilePath(fileId, fileId);
                    if (!FileUtil.isFileExist(foundPath) || new File(foundPath).length() <= 0) {
                        return path;
                    }
                } else {
                    return path;
                }
                // Reached only from branches that assigned foundPath. Every other branch returns
                // earlier.
                path = foundPath;
            }
        } catch (Throwable t) {
            Logger3.warn(TAG, "getFileMsgLocalPath contentType: ", type, t);
        }
        return path;
    }


    public static String getWechatSphCoverUrl(WwRichmessage.WechatSphFeedMessage sphFeedMessage) {
        // coverUrl is preferred; thumbUrl is used when it is null or empty.
        return !StringUtil.isNullOrEmpty(sphFeedMessage.coverUrl) ? sphFeedMessage.coverUrl : sphFeedMessage.thumbUrl;
    }

    /**
     * 发送ProtoBuffer类型消息
     * protoBufMessage 原始的富文本内容
     * message Message
     */
    public static void sendProtoMessage(int msgType, final MessageNano protoBufMessage, Context context, Conversation conversation, SendOptions sendOptions, ISendMessageCallback sendMessageCallback, int conversationId, String startTime, String endTime) {
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = msgType;
        info.content = MessageNano.toByteArray(protoBufMessage);

        Message message = Message.NewMessage();
        message.setInfo(info);
        sendMessage(context, conversation, message, sendOptions, sendMessageCallback);
    }

    public static WwRichmessage.FileMessage buildFileMessage(String fileId, String url, String fileName, long size, byte[] aesKey) {
        // Returns null when the fileId is null or empty, so callers must check the result.
        if (StringUtil.isNullOrEmpty(fileId)) {
            return null;
        }

        WwRichmessage.FileMessage fileMsg = new WwRichmessage.FileMessage();
        fileMsg.fileId = StringUtil.toBytes(fileId);
        fileMsg.fileName = StringUtil.getBytes(fileName);
        // The url is stored in the extra field, not in url.
        fileMsg.extra = StringUtil.getBytes(url);
        fileMsg.size = size;

        // Only a 16-byte key is passed through ByteCipher.encode. Keys of any other length, and
        // null, are stored unchanged.
        if (null != aesKey && aesKey.length == 16) {
            aesKey = ByteCipher.encode(aesKey, 2);
        }

        fileMsg.aesKey = aesKey;
        return fileMsg;
    }

    public static WwRichmessage.TextMessage buildTextMessage(String text) {
        WwRichmessage.TextMessage textMsg = new WwRichmessage.TextMessage();
        textMsg.content = StringUtil.getBytes(text);
        return textMsg;
    }

    public static Message setMessageConversationId(long conversationId, Message message) {
        if (message != null && message.getInfo() != null) {
            WwMessage.Message info = message.getInfo();
            info.conversationId = conversationId;
            message.setInfo(info);
        }
        return message;
    }

    public static WwRichmessageBase.RichMessage buildRichMessage(CharSequence requestMessage, SendOptions sendOptions) {
        // Null, not an empty RichMessage, is returned for empty input.
        if (android.text.TextUtils.isEmpty(requestMessage)) {
            return null;
        }

        // The header and signature are appended, and their flags set, only when sendOptions is
        // given. Callers that pass null get the text unchanged.
        if (null != sendOptions && isTextEmpty(requestMessage)) {
            requestMessage = appendHeader(requestMessage);
            sendOptions.setCheckLink(true);
        }

        if (null != sendOptions && isSignatureEmpty(requestMessage)) {
            requestMessage = appendSignature(requestMessage);
            sendOptions.setHasSignature(true);
        }

        WwRichmessageBase.RichMessage richText = new WwRichmessageBase.RichMessage();
        SpannableStringBuilder editable = SpannableStringBuilder.valueOf(requestMessage);
        DynamicDrawableSpan[] dynamicDrawableSpans = editable.getSpans(0, editable.length(), DynamicDrawableSpan.class);
        List<WwRichmessageBase.Message> listMessages = new ArrayList<>();

        int count = 0;
        int lastSpanEndIndex = 0;
        DynamicDrawableSpan[] spans = StringUtil.getOrderedSpans(editable);
        count = null == spans ? 0 : spans.length;

        for (int i = 0; i < count; ++i) {
            /**
             * 1.对于PlaceholderSpan对象,不需要做任何处理
             * 2.对于含有数据样式的,需要具体判断
             * 3.对于普通的文字段,直接作为字符串插入
             */
            if (spans[i] instanceof PlaceholderSpan) {
                continue;
            }

            int start = editable.getSpanStart(spans[i]);
            int end = editable.getSpanEnd(spans[i]);

            if (end <= start) {
                continue;
            }

            CharSequence plainString = null;
            // Gap text is taken only when this span starts after the previous span's end.
            // Overlapping or adjacent spans produce no gap text.
            if (lastSpanEndIndex >= start || start > editable.length()) {
                // 不用处理
            } else {
                plainString = editable.subSequence(lastSpanEndIndex, start);
            }

            // Updated even when no gap text was emitted, so every later gap is measured from the
            // latest span end.
            lastSpanEndIndex = end;

            if (null != plainString && plainString.length() > 0) {
                WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                textMessage.content = plainString.toString().getBytes();
                WwRichmessageBase.Message message = new WwRichmessageBase.Message();
                message.contentType = 0;
                message.data = MessageNano.toByteArray(textMessage);
                listMessages.add(message);
            }

            CharSequence richString;
            if (start >= end || end > editable.length()) {
                richString = "";
            } else {
                richString = editable.subSequence(start, end);
            }

            WwRichmessageBase.Message message = new WwRichmessageBase.Message();

            String nickNameString = String.valueOf(richString);

            // The nick placeholder becomes contentType 11 with no data payload.
            if (nickNameString.equals(RichTextMessageItem.getNickSpanConstStr())) {
                message.contentType = 11;
                listMessages.add(message);
            } else
            if (nickNameString.startsWith("\ufff3") && nickNameString.length() > 2) {
                String uin = nickNameString.substring(1, nickNameString.length() - 1);
                Logger3.info(TAG, "buildTextualMessage", 5, nickNameString, uin);
                if (StringUtil.isNumber(uin)) {
                    long iUin = Long.valueOf(uin);
                    String barName = ConversationEngine.getInstance().getUserName(iUin, 0L, true);
                    WwRichmessage.AtMessage atMessage = new WwRichmessage.AtMessage();
                    atMessage.uin = iUin;
                    // A trailing space is appended to the looked-up name before it is encoded.
                    atMessage.name = (barName + " ").getBytes();
                    message.contentType = 5;
                    message.data = MessageNano.toByteArray(atMessage);
                    listMessages.add(message);
                }
            } else {
                // Any span text starting with "[" is sent as contentType 3 with the raw text.
                if (nickNameString.startsWith("[")) //TODO: 暂时用这样判断（表情）
                {
                    WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                    textMessage.content = nickNameString.getBytes();
                    message.contentType = 3;
                    message.data = MessageNano.toByteArray(textMessage);

                    Logger3.info(TAG, "buildTextualMessage", 3, nickNameString);
                } else if (nickNameString.startsWith("\ufff4") && nickNameString.length() > 2) {
                    // The wrapped digits become the send timestamp, but only when sendOptions is
                    // non-null.
                    String time = nickNameString.substring(1, nickNameString.length() - 1);
                    if (android.text.TextUtils.isDigitsOnly(time)) {
                        int second = Integer.valueOf(time);
                        if (null != sendOptions) {
                            sendOptions.setTimestamp(second);
                        }
                    }

                    Logger3.info(TAG, "buildTextualMessage", "timestamp", time);
                } else {
                    WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
                    textMessage.content = nickNameString.getBytes();
                    message.contentType = 0;
                    message.data = MessageNano.toByteArray(textMessage);

                    Logger3.info(TAG, "buildTextualMessage", 0, nickNameString);
                }

                listMessages.add(message);
            }
        }


        CharSequence lastString = null;
        // Whatever text follows the last span is appended as a final contentType 0 piece.
        if (lastSpanEndIndex >= editable.length()) {
        } else {
            lastString = editable.subSequence(lastSpanEndIndex, editable.length());
        }

        if (null != lastString && lastString.length() > 0) {
            WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
            textMessage.content = lastString.toString().getBytes();
            WwRichmessageBase.Message message = new WwRichmessageBase.Message();
            message.contentType = 0;
            message.data = MessageNano.toByteArray(textMessage);
            listMessages.add(message);
        }

        richText.messages = new WwRichmessageBase.Message[listMessages.size()];
        listMessages.toArray(richText.messages);

        return richText;
    }

    public static void updateSendOptionsSourceType(IMsgItem msgItem, SendOptions sendOptions) {
        if (msgItem != null && msgItem.getMessage() != null && sendOptions != null) {
            if (msgItem.isSaas()) {
                sendOptions.sourceType = 2;
            }
            // Checked after the SaaS case, so an outer conversation's sourceType 1 overrides 2.
            ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(msgItem.getMessage().getInfo().conversationId);
            if (conversationItem != null && conversationItem.isOuterConversation()) {
                sendOptions.sourceType = 1;
            }
        }
    }

    public static WwRichmessage.VideoMessage buildVideoMessage(String url, String previewImageUrl) {
        Logger3.info(TAG, "buildVideoMessage", url);

        // The path may be replaced by a decrypted cache copy. All later fields describe that copy.
        url = WwFileCrypto.decryptToCache(url, url);
        File videoFile = new File(url);
        if (!videoFile.exists()) {
            Logger3.error(TAG, "video file is not exists.", url);
            return null;
        }

        long fileSize = videoFile.length();
        int duration = 0, width = 0, height = 0, rotate = 0;

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            // Duration metadata is in milliseconds and is truncated to seconds, e.g. 12345 becomes
            // 12. Any missing key makes parseInt throw, and the method returns null.
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            Logger3.error(TAG, "retrieve video information failed. ", url, e.getMessage());
            return null;
        } finally {
            try {
                // Release runs on both success and failure; any error from it is ignored.
                retriever.release();
            } catch (Throwable t) {
            }
        }

        // Swaps the dimensions so they match the displayed orientation, e.g. 1920x1080 at rotation
        // 90 becomes 1080x1920.
        if (90 == rotate || 270 == rotate) {
            int temp;
            temp = width;
            width = height;
            height = temp;
        }

        WwRichmessage.VideoMessage videoMessage = new WwRichmessage.VideoMessage();
        videoMessage.url = url.getBytes(); /// 视频本地路径
        videoMessage.size = fileSize; //未加密原始视频的大小
        videoMessage.videoWidth = width;
        videoMessage.videoHeight = height;
        videoMessage.videoDuration = duration;
        videoMessage.previewImgUrl = previewImageUrl; // 视频封面的本地路径
        videoMessage.encryptSize = fileSize; // 未加密原始视频的大小

        videoMessage.rawUrl = url.getBytes();
        return videoMessage;
    }

    /**
     * @param video 视频
     */
    public static void prepareMessageForUpload(Message requestMessage, boolean video, SendResultCallback sendResultCallback) {
        WwMessage.Message info = requestMessage.getInfo();
        // The callback is called exactly once on every path: false on a parse or check failure,
        // true after the content is rewritten.
        if (video) {
            WwRichmessage.VideoMessage videoInfo = MessageItem.parseAsVideoMessage(requestMessage.getInfo());
            if (videoInfo == null) {
                sendResultCallback.onComplete(false, requestMessage);
                return;
            } else {
                //校验
                if (!FileCheckUtil.isVideoMessagePassed(videoInfo)) {
                    //videoMessage 校验失败
                    sendResultCallback.onComplete(false, requestMessage);
                    return;
                }

                videoInfo.originFileId = StringUtil2.bytesToString(videoInfo.videoId);
                // The url bytes are decoded and re-encoded, and the result replaces the original
                // bytes.
                videoInfo.url = StringUtil.decodeBytes(videoInfo.url).getBytes();
                info.content = MessageNano.toByteArray(videoInfo);
            }
        } else {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(requestMessage.getInfo());
            if (fileMessage == null) {
                sendResultCallback.onComplete(false, requestMessage);
                return;
            } else {
                //校验
                if (!FileCheckUtil.isMessagePassed(requestMessage)) {
                    sendResultCallback.onComplete(false, requestMessage);
                    return;
                }
                fileMessage.originFileId = StringUtil.decodeBytes(fileMessage.fileId);
                // The url is replaced with the download path derived from the fileId and fileName.
                fileMessage.url = FileDownloadEngine.getDownloadPath(StringUtil.decodeBytes(fileMessage.fileId), StringUtil.decodeBytes(fileMessage.fileName), true).getBytes();
                info.content = MessageNano.toByteArray(fileMessage);
            }
        }

        // Must follow the content rewrite so that the message carries the updated bytes.
        requestMessage.setInfo(info);
        sendResultCallback.onComplete(true, requestMessage);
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

    public static void updateImageCacheByUrl(Message message, String path) {
        // Returns quietly when the request info does not parse as a file message.
        WwRichmessage.FileMessage imageMessage = MessageItem.parseAsFileMessage(message.requestInfo());
        if (imageMessage == null) {
            return;
        }
        // Only key lengths and flag states are logged, never key bytes. A null key logs as 0.
        Logger3.info(TAG, "sendImageMessage updateImageCacheByUrl aesKeySize: ", imageMessage.aesKey == null ? 0 : imageMessage.aesKey.length, EncryptionChecker.isEncryptEnabled(), FeatureFlags2.isEncrypted(message), FeatureFlags2.isDecryptSucc(message), imageMessage.encryptKey == null ? 0 : imageMessage.encryptKey.length, imageMessage.randomKey == null ? 0 : imageMessage.randomKey.length, imageMessage.sessionId != null ? imageMessage.sessionId.length : 0);
        saveFileToCache(imageMessage, path);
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
        if (!EncryptionChecker.isEncryptEnabled()) {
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
        sendMessage(context, conversationItem.getConversation(), newMessage, null, new ISendMessageCallback() {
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
            int indexOf = messageList.indexOf(obtainMessageItem(remoteId, localId, subId));
            if (indexOf < 0) {
                // Fall back to the parent item and pick the sub item from it
                int parentIndex = messageList.indexOf(obtainMessageItem(remoteId, localId, 0));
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
            ArrayList<WeakReference<EmojiCallback>> callbackRefs = this.listenersByKey.get(emojiInfo.getEmoUrl());
            if (callbackRefs.size() > 0) {
                Iterator<WeakReference<EmojiCallback>> it = callbackRefs.iterator();
                while (it.hasNext()) {
                    WeakReference<EmojiCallback> callbackRef = it.next();
                    // Listeners that have been collected are skipped.
                    if (!(callbackRef == null || callbackRef.get() == null)) {
                        callbackRef.get().onEmojiLoaded(emojiInfo);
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
                ArrayList<WeakReference<EmojiCallback>> callbackRefs = this.listenersByKey.get(url);
                if (callbackRefs.size() > 0) {
                    for (WeakReference<EmojiCallback> weakReference : callbackRefs) {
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
                if (getInstance().forwardMessage(activity, contactItem.getItemId(), messageItem, extraId, sendOptions, null) || result) {
                    sent = true;
                } else {
                    sent = false;
                }
                result = sent;
            }
            // The text typed on the forward dialog goes once, after the messages
            if (result && sendOptions != null && sendOptions.getRichMessage() != null) {
                sendTextualMessage(contactItem.getItemId(), sendOptions.getRichMessage(), sendOptions, null);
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
                        MessageManager.getInstance().forwardMessage(activity, itemId, messageItem, extraId, sendOptions, null);
                    }
                    if (sendOptions != null && sendOptions.getRichMessage() != null) {
                        sendTextualMessage(itemId, sendOptions.getRichMessage(), sendOptions, null);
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
        doSendMessageWithOptions(conversationItem.getConversation(), newMessage, sendOptions, sendMessageCallback);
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
        doSendMessageWithOptions(conversationItem.getConversation(), newMessage, sendOptions, sendMessageCallback);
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
        getConversationService().ClearConvMsgs(conversationItem.getConversation(), new ICommonResultCallback() {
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
                                localIdSet.add((int) collectionItem.localId);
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
        String text;
        Date date = new Date(time);
        if (richMessage == null) {
            text = "";
        } else {
            text = new String(MessageNano.toByteArray(richMessage));
        }
        Logger3.info(TAG, "AddClock", conversation, message, Long.valueOf(time));
        getConversationService().AddMessageAlert(conversation, message, date.getTime(), text, new IAddMessageAlertCallback() {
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
        sendMessage(context, conversationItem.getConversation(), newMessage, sendOptions, sendMessageCallback);
        Logger3.warn(TAG, "sendMessage", Integer.valueOf(contentType), Long.valueOf(conversationId), Long.valueOf(conversationItem.getRemoteId()));
        return true;
    }

    public void cancelMessageAlert(Message message, final ICancelMessageAlertCallback cancelMessageAlertCallback) {
        Logger3.info(TAG, "CancelMessageAlert", message);
        getConversationService().CancelMessageAlert(message, message.getInfo().conversationId, new ICancelMessageAlertCallback() {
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
            WwMessage.Message info = new WwMessage.Message();
            // seq and remoteId are zeroed so the copy goes out as a new message rather than
            // referring to the original.
            info.seq = 0;
            info.remoteId = 0;
            info.contentType = message.getInfo().contentType;
            info.content = message.getInfo().content;
            info.extraContent = message.getInfo().extraContent;
            int flag = message.getInfo().flag;
            // Bit 2 is always set and 0x4000 only when a receipt is wanted. For example, an
            // original flag of 0x1 with withReceipt becomes 0x4003, and without it 0x3.
            info.flag = (withReceipt ? flag | 0x4000 : flag) | 2;
            newMessage.setInfo(info);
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
            getConversationService().GetHistoryMessage(conversationItem.getConversation(), message, count, true, new IGetHistoryMessageCallback() {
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

    // Wraps the content in a burn message (content type 202). With no image paths, the text
    // becomes one text item. Otherwise each image becomes a file item and the text is ignored.
    // Returns false only for an unknown conversation, and true means queued, not delivered.
    public boolean sendBurnMessage(long conversationId, CharSequence text, String[] imagePaths, ISendMessageCallback callback) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return false;
        }
        ArrayList messages = new ArrayList();
        if (imagePaths == null || imagePaths.length <= 0) {
            WwRichmessage.TextMessage textMessage = new WwRichmessage.TextMessage();
            textMessage.content = text.toString().getBytes();
            WwRichmessageBase.Message message = new WwRichmessageBase.Message();
            message.contentType = 0;
            message.data = MessageNano.toByteArray(textMessage);
            messages.add(message);
        } else {
            for (String imagePath : imagePaths) {
                Point size = ImageUtils.getBitmapSizeFromFile(imagePath);
                WwRichmessage.FileMessage fileMessage = buildFileMessage(imagePath, size.x, size.y, 0, false);
                // Images whose file message cannot be built are dropped. If all of them fail, the
                // burn message goes out with no items.
                if (fileMessage != null) {
                    WwRichmessageBase.Message imageMessage = new WwRichmessageBase.Message();
                    imageMessage.contentType = 1;
                    imageMessage.data = MessageNano.toByteArray(fileMessage);
                    messages.add(imageMessage);
                }
            }
        }
        WwRichmessage.BurnMessage burnMessage = new WwRichmessage.BurnMessage();
        burnMessage.messages = new WwRichmessageBase.Message[messages.size()];
        burnMessage.messages = (WwRichmessageBase.Message[]) messages.toArray(burnMessage.messages);
        Message newMessage = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 202;
        info.content = MessageNano.toByteArray(burnMessage);
        newMessage.setInfo(info);
        SendOptions sendOptions = new SendOptions();
        sendMessage(conversationItem.getConversation(), newMessage, sendOptions, callback);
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
        List<FileDownloadInfo> downloadInfos = new ArrayList<>();
        Iterator<MessageItem> it;
        boolean found = false;
        // set on the anchor item, cleared once an item has been collected after it
        boolean valid = false;
        for (it = list.iterator(); it.hasNext();) {
            MessageItem item = it.next();
            if (item == null) {
                continue;
            }
            if (!found) {
                found = item.getId() == messageId && item.getSubId() == subId;
                valid = valid || found;
            }
            // take the anchor item, then the unread voice messages that follow it
            if (!valid && (!found || item.getViewType() != 9 || !item.ismIsVoiceUnread())
                    || MessageLimitChecker.getInstance().shouldLimit(item, false)) {
                continue;
            }
            FileDownloadInfo info = new FileDownloadInfo(item.getFileId(), item.getContent() == null ? "" : item.getContent().toString(), item.getFileSize(), item.getFileEncryptSize(), StringUtil.encodeKey(item.getmAesKey()), item.getConversationId(), item.getId(), item.getSubId(), item.getContentType(), item.getFileEncryptKey(), item.getFileRandomKey(), item.getFileSessionId(), item.getMd5());
            downloadInfos.add(info);
            // Stop at a cross-network-limited item. Also stop right after the anchor when the
            // anchor is not itself an unread voice message, so only the anchor is returned.
            if (item.isCrossNetworkLimited() || valid && !item.ismIsVoiceUnread()) {
                break;
            }
            valid = false;
        }
        return downloadInfos;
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

    public void putExtra(MessageID messageID, Object extra) {
        // The map is created even when the arguments are null. Null ids or values are ignored, not
        // stored.
        if (this.extras == null) {
            this.extras = new HashMap<>();
        }
        if (messageID == null || extra == null) {
            return;
        }
        this.extras.put(messageID, extra);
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
                        MessageManager.doSendMessagesSerial((Conversation) pair2.first, (List) pair2.second, MessageManager.getSendCallback(MessageManager.this));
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
            WwUtil.getSingletonHelper().dispatch("topic_message_list_file_upload", 108, 0, 0, new TransferProgress(MessageItem.getMessageId(message), done, total));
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
            CharSequence textToSend = text;
            // The marker applies only once it has been set non-empty, and it is reset after one
            // use. For text "abcXYZhi" with marker "XYZ", the cut point is 3 + 3 = 6 and "hi" is
            // sent.
            if (!TextUtils.isEmpty(emptyString) && text.toString().contains(emptyString)) {
                AppLogger.d("devuser", "EVENT_CODE_MESSAGE_APPOINT_TIME-sendTextualMessage:" + emptyString);
                int length = text.toString().indexOf(emptyString) + emptyString.length();
                // strip everything up to and including the marker
                if (WwUtil.isInRange(0L, (long) text.toString().length(), length)) {
                    textToSend = StringUtil.replace(text, text.toString().substring(0, length), "");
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
            return sendTextualMessage(conversationId, textToSend, extraFlag, sendOptions);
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

    /**
     * Writes the schedule a card now shows (after a join) into its message and redraws the chat; with no
     * detail the card keeps what its message holds.
     */
    public void refreshScheduleCard(MessageID id, com.tencent.wework.foundation.model.pb.CalendarCgi.ScheduleDetail detail, boolean isLocal) {
        MessageItem item = detail == null || id == null ? null : findMessageItem(id);
        if (item == null || item.getMessage() == null || !(item.getMessageEntity() instanceof com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage)) {
            return;
        }
        com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage share = (com.tencent.wework.foundation.model.pb.WwCalendar.CalEventShareMessage) item.getMessageEntity();
        share.event = detail;
        item.getMessage().getInfo().content = MessageNano.toByteArray(share);
        ConversationService.getService().UpdateMessage(item.getMessage(), item.getMessage());
        refreshMessageContent(item.getConversationId());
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
        String prefix = WwUtil.getString(StringRes10.linkPrefix);
        String suffix = WwUtil.getString(StringRes10.linkSuffix);
        if (plain) {
            prefix = WwUtil.getString(StringRes10.plainPrefix);
            suffix = WwUtil.getString(StringRes10.plainSuffix);
        }
        String join;
        // More than 20 names are cut to the first 19 and followed by a "more" suffix. ids is cut
        // the same way, so the two arrays stay aligned.
        if (names.length > 20) {
            names = Arrays.copyOfRange(names, 0, 19);
            ids = Arrays.copyOfRange(ids, 0, 19);
            join = String.join("、", names) + WwUtil.getString(StringRes10.moreSuffix);
        } else {
            join = String.join("、", names);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(prefix).append(join).append(suffix);
        // Plain text gets the plain prefix and suffix and no click spans.
        if (plain) {
            return spannableStringBuilder;
        }
        // each name is followed by a one-character separator
        int offset = 0;
        while (i < ids.length) {
            MessageApplySpan messageApplySpan = new MessageApplySpan(names[i], ids[i], context);
            int length = prefix.length() + offset;
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a name's edges is not
            // linked.
            spannableStringBuilder.setSpan(messageApplySpan, length, length + names[i].length(), 33);
            offset = names[i].length() + offset + 1;
            i++;
        }
        return spannableStringBuilder;
    }

    /**
     * Link span for an apply entry. A click opens the apply dialog for applyId.
     */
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

	// Builds the outgoing payload for targetItem by content type and hands it to forwardMessages.
	// Returns false on every rejection and true once the item has been handed over. Outcomes after
	// that arrive through callback.
	public boolean forwardMessage(final Context context, final long conversationId, final MessageItem targetItem, final long appid, SendOptions options, final ISendMessageCallback callback) {
		if (targetItem == null || (context != null && checkConversationAvailable(context, conversationId)))  {

			Logger3.warn(TAG, "forwardMessage", "null");
			return false;
		}
		if (!targetItem.isSupportForward()) {
			Logger3.warn(TAG, "forwardMessage", "not support", targetItem.getContentType(), targetItem.getId());
			return false;
		} else if (!isMessageSendValid(context, conversationId)) {
			return false;
		} else {
			ConversationItem destItem = ConversationEngine.getInstance().getConversationItem(conversationId);
			if (destItem == null) {

				Logger3.warn(TAG, "forwardMessage", "conversation is nul");
				return false;
			}
			if (targetItem.isExpired()) {
				ToastUtil.showResourceToast(StringRes10.message_expired);
				return false;
			}

			Logger3.info(TAG, "forwardMessage", "selectSubId", appid, targetItem.toString());
			byte[] content = null;
			byte[][] appData = null;

			long fileSize = 0;  //文件大小（仅文件消息取值，其它消息类型取0）
			boolean needShowFileLimitNotice = false;  //是否需要提示文件大小限制
			boolean needShowWavLimitNotice = false;   //是否需要提示部分文件类型的大小限制
			boolean needShowPictureLimitNotice = false;   //是否需要提示视频大小限制

			boolean needRemoveEmptyReplyPrefix = false;

			// Per-type encoding applies only to new-user items that are not chat-apply items. All
			// others fall back to their rich message or quoted text.
			if (!targetItem.isChatApplyMessageItem() && targetItem.isNewUserItem()) {
				switch (targetItem.getContentType()) {
					case 4:
					case 36:
					case 123: {
						ForwardMessageProto.ForwardMessages messages = targetItem.getForwardMessages();
						if (messages != null) {
							ForwardMessageProto.ForwardMessages forwardMessages = messages;
							try {
								// The byte round trip makes a separate copy, so setting
								// messageTitle leaves the item's own messages untouched. If
								// parseFrom throws, forwardMessages still holds the original and
								// is sent without a title. If messages.messages is empty, the
								// index throws after the copy is made, and the copy is sent
								// without a title.
								forwardMessages = ForwardMessageProto.ForwardMessages.parseFrom(MessageNano.toByteArray(messages));
								if (ConversationTypeHelper.needForwardTitle(messages.messages[0].convType)) {
									forwardMessages.messageTitle = MessageItem.getForwardMessageTitle(WwUtil.getStringRes(StringRes10.forward_chat_history), messages.isHistoryForward).getBytes();
								}
							} catch (Exception e) {
								// 复制失败时转发原消息
							} finally {
								// This runs whether or not the copy or the title step threw, so
								// this case always yields content when messages is non-null.
								if (forwardMessages != null) {
									content = MessageNano.toByteArray(forwardMessages);
								}
							}
							// Tells forwardMessages to drop an empty reply prefix for forwarded
							// history.
							needRemoveEmptyReplyPrefix = true;
						}
						break;
					}
					case 6: {
						WwRichmessage.LocationMessage location = targetItem.getLocationMessage();
						if (location != null) {
							content = MessageNano.toByteArray(location);
						}
						break;
					}
					case 7:
					case 8:
					case 14:
					case 15:
					case 19:
					case 20:
					case 48:
					case 49:
					case 101:
					case 102:
					case 221: {
						WwRichmessage.FileMessage fileMsg = targetItem.getFileContent();
						if (fileMsg != null) {
							if (shouldClearEncryptSize(targetItem, destItem)) {
								fileMsg.encryptSize = 0;
							}
							updateFileMessagePath(fileMsg, targetItem.getContentType(), StringUtil.fromUtf8(fileMsg.url));
							content = MessageNano.toByteArray(fileMsg);
							fileSize = fileMsg.size;
							// 104857600 = 100 × 1024 × 1024 bytes. This only picks the notice
							// shown in the dialog. The hard size stop is isFileSizeOverLimit
							// below.
							needShowFileLimitNotice = fileSize > 104857600L;
							int contentType = targetItem.getContentType();
							// 6291456 = 6 × 1024 × 1024 bytes. The notice applies to content types
							// 7, 14, 19 and 48 only.
							needShowWavLimitNotice = (contentType == 7 || contentType == 14 || contentType == 19 || contentType == 48)
									&& fileMsg.size > 6291456L;
						}
						break;
					}
					case 31:
					case 33: {
						if (targetItem.getCardMsg() != null) {
							WwRichmessage.Card card = targetItem.getCardMsg();
							if (card != null) {
								// With appid >= 0 the card becomes one link for that appid in
								// content. With a negative appid each converted link is encoded
								// into its own appData slot.
								if (appid >= 0) {
                                    LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card, appid);
									content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
								} else {
                                    LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
									int size = WwUtil.getArraySize(links);
									if (size > 0) {
                                        appData = new byte[size][];
										for (int i = 0; i < size; i++) {
											appData[i] = LinkMessageEncoder.encode(links[i], destItem.getLinkEncodeParam());
										}
									}
								}
							}
						}
						break;
					}
					case 32: {
						WwRichmessage.Card card = targetItem.getCardMsg();
						if (card != null) {
							WwRichmessageBase.RichMessage message = MessageManager.parseRichMessage(StringUtil.bytesToString(card.text));
							if (message != null) {
								content = MessageNano.toByteArray(message);
							}
						}
						break;
					}
					case 29:
					case 104: {
						WwRichmessage.EmotionMessage emotion = targetItem.getEmotionMsg();
						if (emotion != null) {
							content = MessageNano.toByteArray(emotion);
						}
						break;
					}
					case 41: {
						WwRichmessage.PersonalCard personalCard = targetItem.getPersonalCard();
						if (personalCard != null) {
							content = MessageNano.toByteArray(personalCard);
						}
						break;
					}
					case 45: {
                        WwRichmessageBase.RichMessage pbRichMessage = MessageManager.parseRichMessage(MessageManager.getRedEnvelopeWishText(targetItem.getLishiMsg()));
						if (pbRichMessage != null) {
							content = MessageNano.toByteArray(pbRichMessage);
						}
						break;
					}
					case 13:
					case 78: {
						content = LinkMessageEncoder.encode(targetItem.getLinkMessage(), destItem.getLinkEncodeParam());
						break;
					}
					case 62: {
						// 不支持转发
						break;
					}
					case 63: {
						WwRichmessage.ChatApplicationMsg msg = targetItem.getChatApplicationMsg();
						// When msg is null an empty rich message is still built. The item
						// therefore passes the unsupported-message check and is forwarded with
						// empty text.
						String chatMsg = "";
						if (msg != null) {
							String appName = ConversationEngine.getInstance().getDisplayName(msg.vid, 0L);
							String text0 = String.format(WwUtil.getStringRes(StringRes10.chat_application_from), appName);
							// Puts the message body on its own line under the "from" text.
							String text1 = System.getProperty("line.separator") + getTextFromRichMessage(msg.content); //消息体
							chatMsg = text0 + text1;
						}
						WwRichmessageBase.RichMessage pbRichMessage = MessageManager.buildRichMessage(chatMsg, new SendOptions());
						content = MessageNano.toByteArray(pbRichMessage);
						break;
					}
					case 5:
					case 17:
					case 22:
					case 23:
					case 51:
					case 103: {
						WwRichmessage.VideoMessage videoMsg = targetItem.getVideoMessage();
						if (videoMsg != null) {
							updateVideoMessagePath(videoMsg, targetItem.getContentType());
							content = MessageNano.toByteArray(videoMsg);

							// 20971520 = 20 × 1024 × 1024 bytes, measured on the video message
							// size.
							needShowPictureLimitNotice = videoMsg.size > 20971520L;
						}
						break;
					}
					case 80: {
						if (targetItem.getMessageEntity() instanceof WwRichmessage.Markdown) {
							WwRichmessage.Markdown markdown = (WwRichmessage.Markdown)targetItem.getMessageEntity();
							if (markdown != null) {
								WwRichmessageBase.RichMessage richMessage = MessageManager.parseRichMessage(StringUtil.bytesToString(markdown.content));
								content = MessageNano.toByteArray(richMessage);
							}
						}
						break;
					}
					case 533: {//语音会议预约
						if (targetItem.getMessageEntity() instanceof VoipConference.PFShowMeetingAppointMessage) {
							VoipConference.PFShowMeetingAppointMessage appointMsg = (VoipConference.PFShowMeetingAppointMessage)targetItem.getMessageEntity();
							StringBuilder sbMsg = new StringBuilder();
							if (appointMsg.meetingAppoint != null) {
								if (appointMsg.meetingAppoint.bOpenVideo == 1) {
									sbMsg.append(WwUtil.getStringRes(StringRes10.meeting_appoint_video));
								} else {
									sbMsg.append(WwUtil.getStringRes(StringRes10.meeting_appoint_voice));
								}
                                WwRichmessageBase.RichMessage richMessage = MessageManager.parseRichMessage(sbMsg);
								if (richMessage != null) {
									content = MessageNano.toByteArray(richMessage);
								}
							}
						}
						break;
					}
					case 601: {  //自定义卡片消息
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwLocalRichMesage.TemplateCard) {
							WwLocalRichMesage.TemplateCard card = (WwLocalRichMesage.TemplateCard) messageEntity;

							if (appid < 0) {
                                LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
								int size = WwUtil.getArraySize(links);
								if (size > 0) {
									appData = new byte[size][];
									for (int i = 0; i < size; i++) {
										appData[i] = LinkMessageEncoder.encode(links[i], destItem.getLinkEncodeParam());
									}
								}
							} else {
                                LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card, appid);
								content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
							}
						}
						break;
					}
					case 35: {
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwRichmessage.NewsMsg) {
							WwRichmessage.NewsMsg card = (WwRichmessage.NewsMsg) messageEntity;

							if (appid < 0) {
                                LinkMessageProto.LinkMessage[] links = MessageItem.transformMessage(card);
								int size = WwUtil.getArraySize(links);
								if (size > 0) {
									appData = new byte[size][];
									for (int i = 0; i < size; i++) {
										appData[i] = LinkMessageEncoder.encode(links[i], destItem.getLinkEncodeParam());
									}
								}
							} else {
                                LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card, appid);
								content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
							}
						}
						break;
					}
					case 38: {
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwRichmessage.API_TextCard) {
							WwRichmessage.API_TextCard card = (WwRichmessage.API_TextCard) messageEntity;
                            LinkMessageProto.LinkMessage link = MessageItem.transformMessage(card);
							content = LinkMessageEncoder.encode(link, destItem.getLinkEncodeParam());
						}
						break;
					}
					case 37: {
						MessageNano messageEntity = targetItem.getMessageEntity();
						if (messageEntity instanceof WwRichmessage.API_RichMsg) {
							WwRichmessage.API_RichMsg msg = (WwRichmessage.API_RichMsg) messageEntity;
							WwRichmessageBase.RichMessage message = parseRichMessage(StringUtil.bytesToString(msg.msg));
							if (message != null) {
								content = MessageNano.toByteArray(message);
							}
						}
						break;
					}

					// Any content type not listed must have a MessageNano entity, because the cast
					// is unchecked.
					default: {
						Object msg = targetItem.getMessageEntity();
						if (msg != null) {
							content = MessageNano.toByteArray((MessageNano) msg);
						}
						break;
					}
				}
			} else if (targetItem.getRichMessage() != null) {
				// The item's rich message is rewritten in place before it is read below, so the
				// change stays on the item.
				if (targetItem instanceof RichTextMessageItem) {
					RichTextMessageItem item = (RichTextMessageItem) targetItem;
					if (item.isHitForwardOpenapi()) {
						item.updateRichMessageContent(item.getForwardMessage());
						item.removeEssageLink();
					}
				}
				WwRichmessageBase.RichMessage message = MessageItem.normalizeMessage(targetItem.getRichMessage());
				content = MessageNano.toByteArray(message);
			} else if (targetItem.getMessageEntity() instanceof WwRichmessageBase.RichMessage) {
				WwRichmessageBase.RichMessage message = MessageItem.normalizeMessage((WwRichmessageBase.RichMessage)targetItem.getMessageEntity());
				content = MessageNano.toByteArray(message);
			} else if (targetItem.getRichMessage() != null) {
				WwRichmessageBase.RichMessage message = MessageItem.normalizeMessage(targetItem.getRichMessage());
				content = MessageNano.toByteArray(message);
			} else if (targetItem instanceof QuoteTextMessageItem) {
                WwRichmessageBase.RichMessage message = MessageManager.parseRichMessage(targetItem.getContent());
				if (targetItem.isEmptyReplyMsg()) {
                    message = MessageManager.parseRichMessage(WwUtil.getStringRes(StringRes10.reply_empty_content));
				}
				if (message != null) {
					content = MessageNano.toByteArray(message);
				}
			}
			// Every case that found nothing leaves both payloads null, including case 62 and link
			// lists of size zero. Such items are logged and rejected here, before any dialog is
			// shown.
			if (content == null && appData == null)  {

				Logger3.warn(TAG, "forwardMessage", "unsupported message", targetItem.getContentType());
				return false;
			}
			// Size notices are only considered for conversations that need send-limit checks. A
			// true result from showNoticeDialog ends the forward.
			if (ConversationEngine.getInstance().shouldCheckSendLimit(conversationId)) {
				ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
				//添加转发Dialog
				if (MessageManager.showNoticeDialog(context, needShowFileLimitNotice, needShowPictureLimitNotice, needShowWavLimitNotice,
						item != null && item.isEnterpriseMember())) {
					return false;
				}
			}
			// fileSize stays 0 for every non-file type, so this check only bites on file messages.
			if (MessageListFragment.isFileSizeOverLimit(context, fileSize)) {
				return false;
			}

			// A single content payload is wrapped as a one-element appData, so forwardMessages
			// always receives its payload through appData. Every case sets either content or
			// appData, never both.
			if (content != null) {
				appData = new byte[][] {
						content
				};
			}

			// The flag is set on the source item's extra content before sending, so the item
			// itself keeps it afterwards.
			if (targetItem.getContentType() == 570 || targetItem.getContentType() == 656) {
				targetItem.getMessageExtraContent().setExtension(WwMessage.isForwardNotice, Boolean.TRUE);
			}
			forwardMessages(context,targetItem, options, callback, destItem, appData, needRemoveEmptyReplyPrefix);
			return true;
		}
	}

	// Registers listener under emojiId, held weakly so registration never keeps it alive. An empty
	// or null id is ignored. The map is created on first use.
	public void addListener(String emojiId, EmojiCallback listener) {
		if (StringUtil.isNullOrEmpty(emojiId)) {
			return;
		}

		if (listenersByKey == null) {
			listenersByKey = new HashMap<String, ArrayList<WeakReference<EmojiCallback>>>();
		}

		ArrayList<WeakReference<EmojiCallback>> listeners;
		if (listenersByKey.get(emojiId) == null) {
			listeners = new ArrayList<WeakReference<EmojiCallback>>();
		} else {
			listeners = listenersByKey.get(emojiId);
		}

		// Duplicates are matched by identity against live referents. Cleared references stay in
		// the list and are skipped.
		for (WeakReference<EmojiCallback> l : listeners) {
			if (l != null && l.get() == listener) {
				return;
			}
		}
		listeners.add(new WeakReference<EmojiCallback>(listener));
		// The put only matters for a newly created list. For an existing list it stores the same
		// object again.
		listenersByKey.put(emojiId, listeners);
	}

	public final RTXReplaceProtocol.WWCollectOpAckMsg buildCollectOpAckMsg(RTXReplaceProtocol.CollectDetail detail, long opvid) {
		RTXReplaceProtocol.WWCollectOpAckMsg msg = new RTXReplaceProtocol.WWCollectOpAckMsg();
		msg.detail = detail;
		msg.opvid = opvid;
		return msg;
	}

	// Returns false and shows a toast when the video message cannot be built. Otherwise returns
	// what doSendVideoMessage returns.
	public boolean sendVideoMessage(long conversationId, final String videoPath, final String thumbnailPath) {
		WwRichmessage.VideoMessage message = buildVideoMessage(videoPath, thumbnailPath);
		if (message == null) {
			ToastUtil.showCenterToastWithDuration(WwUtil.getStringRes(StringRes10.video_build_failed), 1);
			Logger3.error(TAG, "sendVideoMessage", "buildVideoMessage return null");
			return false;
		}
		return sendVideoMessage(conversationId, message, new ISendMessageCallback() {
			@Override
			public void onResult(int resultCode, Conversation conversation, Message message) {
				Logger3.info(MessageManager.getTag(), "sendVideoMessage errorCode: ", resultCode, " filePath: ", videoPath, " thunmbnailPath: ", thumbnailPath,
						(message != null && message.getInfo() != null) ? message.getInfo().contentType : -1);
				// The message is reported only on result code 0.
				if (resultCode == 0) {
					MessageManager.reportMessage(message, videoPath, thumbnailPath);
				}
			}

			@Override
			public void onProgress(Message message, long sendSize, long totalSize) {

				Logger3.info(MessageManager.getTag(), "sendVideoMessage onProgress now: ", sendSize, " total: ", totalSize);
				// Upload progress is broadcast on the message-list topic so the list can update
				// the video item.
				WwUtil.getEventDispatcher().dispatch("topic_message_list_video_upload", 101, (int)sendSize, (int)totalSize,
						message);
			}
		});
	}

	// Re-registers the decrypt entry only when url is already the decrypt path derived from its
	// own file name's download location.
	public final void restoreFile(String url) {
		String fileName = FileUtil.getFileName(url);
		String encryptPath = FileUtil.getDownloadFilePath(null, fileName, false);

		String decryptPath = WwFileCrypto.getFileDecryptPath(encryptPath, FileUtil.getFileCacheSubdir());
		if (decryptPath.equals(url)) {
			WwFileCrypto.updateDecryptEntry(encryptPath, url);
		}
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
                        MessageManager.this.forwardMessage(context, conversation.getInfo().id, item, -1L, cloneSendOptions, null);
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
                    getConversationService().GetHistoryMessage(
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
                        getConversationService().PickMessage(searMsgID,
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
            getConversationService().ReSendMessage(convItem.getConversation(), messageItem.getOriginalMessage(),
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
                                                getConversationService().addLocalMessage(sendConversation, buildTipMessage1092());
                                            }
                                        }, 500L);

                                    } else if (MessageRuleManager.getInstance().checkLocalMessageRule(conversation,
                                            2) == 1) {

                                        getConversationService().addLocalMessage(sendConversation, buildTipMessage1097());
                                        writeCallback.callBack(1, null);//终止消息发送
                                    } else if (MessageRuleManager.getInstance().checkLocalMessageRule(conversation,
                                            2) == 2) {
                                        getConversationService().addLocalMessage(sendConversation, buildTipMessage1011());
                                        writeCallback.callBack(1, null);//终止消息发送
                                    } else {
                                        //检查发送状态
                                        checkFileExpiry(msgInfo, sendConversation, null, new SendResultCallback() {
                                            @Override
                                            public void onComplete(boolean canOpenFile, Message newMsg) {
                                                if (!canOpenFile) {
                                                    getConversationService().addLocalMessage(sendConversation, buildTipMessage());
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
                                                            final WwMessage.Message message = cloneMessageInfo(newMsgInfo);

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
        getItemMap().first = localConversationId;
        getItemMap().second = pendingMessage;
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
        getConversationService().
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

        doSendMessageNet(localConversationId, message, new ISendMessageCallback() {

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
        getConversationService().GetNewerMessageListByMsg(conversation.getConversation(), startSeq, endSeq, new NewerMessageListCallback(this, conversation, category, callback, callbackData, startSeq, endSeq));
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
                                    public void onLoginParam(LoginSaasParm loginSaasParm, SaasLoginCallback other) {
                                        SaasLoginCallbackDefaults.handleLoginParm(this, loginSaasParm, other);
                                    }

                                    @Override
                                    public void onResult(int code, int subCode, String data, LoginSaasParm parm) {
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
        return sendFileMessageDefault(conversationId, fm, 8, new FileSendCallback(this, startTime, filePath, isHD));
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
        return sendFileMessageWithOptions(conversationId, fm, 8, options, new FileSendCallbackWithOptions(this, startTime, filePath, isHD));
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
        return sendFileMessageWithExtension(ctx, conversationId, fm, 8, options, new FileSendWithPathCallback(this, filePath, startTime, isHD));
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
        getConversationService().SendAck(message);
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
                            fileIdSet.add(StringUtil2.bytesToString(videoMessage.videoId));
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
            checkFileExpired(fileIdSet);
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
            Message message = createMergedMessageAt(forwardItems, leaveMessage, conversationId);
            if (sendOptions == null) {
                sendOptions = new ForwardMessageInfo();
            }
            // Merged forwards always go with needSecure false, whatever the caller set. Options
            // are created when null, so the leave-message check below always has an object.
            sendOptions.setNeedSecure(false);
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
                                FeatureFlags2.showEncryptedFileTip(activity);
                            }
                        });
                    } else if (errorCode == 36) {
                        DebugLog.info(MessageManager.getTag(), "LEC_FILE_NOT_EXIST_TO_NONENCRYPT_CONV");
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FeatureFlags2.showNonEncryptedFileTip(activity);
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
        return doSendMessagesSerial(conversation, list, callback);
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
                    MessageManager.sendNanoMessage(conversation, nano, contentType, sendOptions, callback);
                    MessageManager.sendTextualMessage(ConversationItem.getConversationIdOf(conversation), richMessage, sendOptions, null);
                }
            }
        });
    }

    public static void accessProcessMessage(Message message, boolean flag, SendResultCallback callback) {
        prepareMessageForUpload(message, flag, callback);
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
        return stripMarker(sequence, getPlaceholderText());
    }

    public static void accessUpdateFileCachePath(Message message, String path) {
        setFilePath(message, path);
    }

    public static void accessUpdateVideoCache(Message message, String first, String second) {
        setVideoPath(message, first, second);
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
        return forwardMessages(activity, intent, null, false, -1);
    }

    /**
     * Resets the shared instance in place, so every reference from getEmptyMessageId sees the
     * reset.
     */
    public static void resetEmptyMessageId() {
        emptyMessageId.setDefault();
    }

    public static boolean handleForwardIntent(Activity activity, Intent intent, List<MessageItem> list, boolean isRecord) {
        return forwardMessages(activity, intent, list, isRecord, -1);
    }

    public static CharSequence removeSecondaryMarker(CharSequence sequence) {
        return stripMarker(sequence, getPlaceholderTag());
    }

    public static void executeBackgroundTask(String first, String second, BackgroundCallback callback) {
        ThreadUtil.runOnBackground(new BackgroundTask(first, second, callback));
    }

    public static boolean containsPrimaryMarker(CharSequence sequence) {
        return containsMarker(sequence, getPlaceholderText());
    }

    public static boolean forwardMessage(Context context, long conversationId, IMsgItem item, long sourceId,
                                         SendOptions sendOptions, ISendMessageCallback callback) {
        return getInstance().forwardMessage(context, conversationId, MessageItem.safeCast(item), sourceId, (SendOptions) sendOptions, callback);
    }

    public static boolean containsSecondaryMarker(CharSequence sequence) {
        return containsMarker(sequence, getPlaceholderTag());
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
        return generateForwardMessages(item, id, flag, null);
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

  /**
   * Emits exactly one Boolean and then completes on every path. It emits true only when the
   * service reports the file as expired and the message still can't be used locally. The expired
   * path answers from the service callback, not on the subscribing thread.
   */
  public static Observable<Boolean> observeFileExpired(final MessageItem messageItem) {
    return Observable.create(new Observable.OnSubscribe<Boolean>() {
      @Override
      public void call(final Subscriber<? super Boolean> subscriber) {
        // A null item, or an item without a message, counts as not expired.
        MessageBaseItem baseItem = messageItem;
        final Message info = baseItem != null ? baseItem.getMessage() : null;
        if (info == null) {
          subscriber.onNext(Boolean.FALSE);
          subscriber.onCompleted();
          return;
        }
        // Only file, image and video messages can expire; every other content type emits false
        // without asking the service.
        if (!MessageItem.isFileMessage(info.getInfo().contentType)
            && !MessageItem.isImageMessage(info.getInfo())
            && !MessageItem.isVideoMessage(info.getInfo().contentType)) {
          subscriber.onNext(Boolean.FALSE);
          subscriber.onCompleted();
          return;
        }
        // The service is queried only when the message is neither a usable file nor a valid video.
        // Otherwise the code falls through to emit false.
        if (!MessageManager.isUsableFileMessage(info) && !MessageManager.isValidVideoMessage(info)) {
          String fileId;
          String imageFileId;
          boolean isImage;
          String thumbnailFileId;
          String midThumbnailFileId;
          boolean isVideo;
          if (MessageItem.isFileMessage(info.getInfo().contentType)) {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(info.getInfo());
            // For content type 102 the url field is used as the id instead of fileId. A message
            // that fails to parse gives an empty id.
            fileId = fileMessage != null
                ? (102 == info.getInfo().contentType ? StringUtil.toStringOrEmpty(fileMessage.url) : StringUtil.toStringOrEmpty(fileMessage.fileId))
                : "";
            imageFileId = "";
            midThumbnailFileId = "";
            thumbnailFileId = "";
            isVideo = false;
            isImage = false;
          } else if (MessageItem.isImageMessage(info.getInfo())) {
            WwRichmessage.FileMessage fileMessage = MessageItem.parseAsFileMessage(info.getInfo());
            // An image that fails to parse leaves all three ids empty and isImage false. It is
            // then checked through the single, empty file id.
            if (fileMessage != null) {
              imageFileId = StringUtil.toStringOrEmpty(fileMessage.fileId);
              midThumbnailFileId = StringUtil.toStringOrEmpty(fileMessage.midThumbnailFileId);
              thumbnailFileId = StringUtil.toStringOrEmpty(fileMessage.thumbnailFileId);
              int contentType = info.getInfo().contentType;
              isImage = true;
            } else {
              thumbnailFileId = "";
              imageFileId = "";
              midThumbnailFileId = "";
              isImage = false;
            }
            isVideo = false;
            fileId = "";
          } else {
            WwRichmessage.VideoMessage videoMessage;
            // A video that fails to parse is checked with an empty id and isVideo false. Usability
            // then falls back to the file test.
            if (MessageItem.isVideoMessage(info.getInfo().contentType)
                && (videoMessage = MessageItem.parseAsVideoMessage(info.getInfo())) != null) {
              fileId = StringUtil.toStringOrEmpty(videoMessage.videoId);
              imageFileId = "";
              midThumbnailFileId = "";
              thumbnailFileId = "";
              isVideo = true;
            } else {
              fileId = "";
              imageFileId = "";
              midThumbnailFileId = "";
              thumbnailFileId = "";
              isVideo = false;
            }
            isImage = false;
          }
          // Both arrays are built, but only one is passed, chosen by isImage.
          String[] fileIds = {fileId};
          String[] imageFileIds = {imageFileId, midThumbnailFileId, thumbnailFileId};
          ConversationService service = ConversationService.getService();

          final String finalFileId = fileId;
          final boolean finalIsVideo = isVideo;
          final boolean finalIsImage = isImage;
          final String finalImageFileId = imageFileId;
          final String finalMidThumbnailFileId = midThumbnailFileId;
          final String finalThumbnailFileId = thumbnailFileId;

          // images are checked by their three file ids, files and videos by one
          service.CheckFileExpired(
              isImage ? imageFileIds : fileIds,
              true,
              new ICommonMapCallback() {
                @Override
                public void onResult(int errcode, HashMap statuses) {
                  // An id missing from the status map counts as not expired.
                  Boolean isExpiredFlag = (Boolean) statuses.get(finalFileId);
                  boolean isExpired = isExpiredFlag != null ? isExpiredFlag.booleanValue() : false;
                  // Usability is tested again when the result arrives, so a message that became
                  // usable meanwhile is not reported as expired.
                  boolean isUsable = finalIsVideo
                      ? MessageManager.isValidVideoMessage(info)
                      : MessageManager.isUsableFileMessage(info);
                  // Images are judged from the statuses of all three ids by sendExternalMessage.
                  // The single-id lookup above only applies to files and videos.
                  boolean shouldExpire = finalIsImage
                      ? MessageManager.sendExternalMessage(finalImageFileId, finalMidThumbnailFileId, finalThumbnailFileId, statuses, info.getInfo().contentType)
                      : isExpired;
                  if (shouldExpire && !isUsable) {
                    subscriber.onNext(Boolean.TRUE);
                  } else {
                    subscriber.onNext(Boolean.FALSE);
                  }
                  subscriber.onCompleted();
                }
              }
          );
          return;
        }
        // Locally usable files and videos are never sent to the service.
        subscriber.onNext(Boolean.FALSE);
        subscriber.onCompleted();
      }
    });
  }

  public static void showNoticeDialog(Context context) {
    DialogHelper.showAlert(context, null, WwUtil.getString(StringRes10.noticeDialogMessage), WwUtil.getString(StringRes10.dialogConfirmText), null);
  }

  public static Message createMergedMessage(List<MessageItem> messages, String title) {
    return createMergedMessageAt(messages, title, 0L);
  }

  public static String getCurrentKey() {
    return currentKey;
  }

  public static boolean hasMessages(Collection<MessageItem> items) {
    return countForwardable(items) > 0;
  }

  public static void showWarningDialog(Context context) {
    DialogHelper.showAlert(context, null, WwUtil.getString(StringRes10.warningDialogMessage), WwUtil.getString(StringRes10.dialogConfirmText), null);
  }

  public static Message createMergedMessageAt(List<MessageItem> messages, String title, long time) {
    return buildForwardMessageItems(messages, title, time, null);
  }

  public static int getUnreadCount() {
    return unreadCount;
  }

  /**
   * forwardEnabled gates every type, so when it is false nothing is forwardable.
   */
  public static boolean canForwardType(int i) {
    return forwardEnabled && MessageItem.isForwardMessage(i);
  }

  /**
   * Any Throwable from showing the toast is swallowed, so this call never throws.
   */
  public static void showNoticeToast(Context context) {
    try {
      ToastUtil.showResToast(StringRes10.noticeToastMessage);
    } catch (Throwable e) {
    }
  }

  public static ISendMessageCallback getSendCallbackProxy(MessageManager manager) {
    return manager.sendCallbackProxy;
  }

  public static HashMap getSendCallbacks(MessageManager manager) {
    return manager.sendCallbacks;
  }

  public static boolean hasMessageInfo(Message message) {
    return message != null && message.getInfo() != null;
  }

  // files under 28 MB without flag bit 1 get type 7, the others type 8
  public static int getFileSendType(WwRichmessage.FileMessage fileMessage) {
    return fileMessage.size < 29360128L && !WwUtil.hasFlag(fileMessage.flags, 1) ? 7 : 8;
  }

  public static void requestRestoreFile(MessageManager manager, String key) {
    manager.restoreFile(key);
  }

  public static void sendForwardMessages(ForwardMessageProto.ForwardMessages pb, int targetConversationId) {
    trimForwardMessages(pb, targetConversationId, targetConversationId);
  }

  public static void sendBatchItems(MessageManager manager, ConversationItem conversationItem, int start, int count, Message[] messages, MessageListCallback loadCallback, Object callbackData, long startMessageId, long endMessageId) {
    manager.onMessageListResult(conversationItem, start, count, messages, loadCallback, callbackData, startMessageId, endMessageId);
  }

  public static void sendItemBatch(MessageManager manager, ConversationItem conversationItem, long startMessageId, long conversationId, int batchSize, MessageListCallback loadCallback, Object callbackData) {
    manager.loadNewerMessages(conversationItem, startMessageId, conversationId, batchSize, loadCallback, callbackData);
  }

  public static void removeMessage(MessageManager manager, long conversationId, int subId) {
    manager.notifyMessageForward(conversationId, subId);
  }

  /**
   * message and options go to SingleSendCallback, while messageToSend is the one handed to
   * SendMessage.
   */
  public static void sendMessageChecked(Conversation conversation, ISendMessageCallback callback, Message message, SendOptions options,
      ISendMessageCallback resultCallback, Message messageToSend) {
    getConversationService().SendMessage(conversation, messageToSend, new SingleSendCallback(callback, message, conversation, options, resultCallback));
  }

  public static void resetExtras(MessageManager manager, long id, long itemIdentifier, int subId) {
    manager.notifyMessageResend(id, itemIdentifier, subId);
  }

  /**
   * messageToSend is what goes out, while the sensitive-word check and the log in onBeforeNet use
   * message. Callers may pass two different objects.
   */
  public static void doSendMessage(final Conversation conversation, final ISendMessageCallback callback, final Message message, Message messageToSend) {
    getConversationService().SendMessage(conversation, messageToSend, new ILocalSendMessageCallback() {
      @Override
      public void onProgress(Message progressMessage, long uploaded, long total) {
        ISendMessageCallback sendCallback = callback;
        if (sendCallback != null) {
          sendCallback.onProgress(progressMessage, uploaded, total);
        }
      }

      @Override
      public void onBeforeNet(final int errcode, final Conversation netConversation, Message netMessage, final CommonNativeCallback nativeCallback) {
        Logger3.info(MessageManager.getTag(), "onBeforeNet, errorCode: " + errcode + ", message: " + String.valueOf(message));
        // Every branch below answers nativeCallback exactly once. A branch that returned without
        // calling it would leave the native send waiting.
        MessageManager.getConversationService().CheckMessageMatchSensitiveWords(message.getInfo(), new ICommonBooleanCallback() {
          @Override
          public void onResult(boolean matched) {
            Logger3.info(MessageManager.getTag(), "checkMessageMatchSensitiveWords : ", matched, " callback null ? ", nativeCallback == null);
            if (matched) {
              // A matched message is answered with 1. After a 500 delay a local message is added
              // to the conversation.
              nativeCallback.callBack(1, null);
              ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                  MessageManager.getConversationService().addLocalMessage(conversation, MessageManager.buildTipMessage1092());
                }
              }, 500L);
            } else {
              // checkLocalMessageRule is evaluated anew for each test. Result 1 adds an empty
              // local message and result 2 adds a text template; both answer 1.
              if (AppBridge.getInstance().checkLocalMessageRule(netConversation, 2) == 1) {
                MessageManager.getConversationService().addLocalMessage(conversation, MessageManager.buildTipMessage1097());
                nativeCallback.callBack(1, null);
                return;
              }
              if (AppBridge.getInstance().checkLocalMessageRule(netConversation, 2) == 2) {
                MessageManager.getConversationService().addLocalMessage(conversation, MessageManager.buildTipMessage1011());
                nativeCallback.callBack(1, null);
                return;
              }
              // With no match and no local rule hit, the native side receives the errcode it
              // passed in.
              nativeCallback.callBack(errcode, null);
            }
          }
        });
      }

      @Override
      public void onResult(int errcode, Conversation resultConversation, Message resultMessage) {
        Logger3.info(MessageManager.getTag(), "doSendMessage()->onResult:"
            , errcode
            , "ConversationID", ConversationID.from(resultConversation)
            , "Message"
        );
        // Any failure in requestInfo is swallowed, so the toasts and the caller's callback still
        // run.
        if (resultMessage != null) {
          try {
            resultMessage.requestInfo();
          } catch (Throwable e) {
          }
        }
        // The blocked or rejected toast is shown before the caller's callback runs.
        if (errcode == 27) {
          ToastUtil.showTextToast(SendErrorTips.getBlockedTip());
        } else if (errcode == 28) {
          ToastUtil.showTextToast(SendErrorTips.getRejectedTip());
        }

        ISendMessageCallback sendCallback = callback;
        if (sendCallback != null) {
          sendCallback.onResult(errcode, resultConversation, resultMessage);
        }

        // counts messages sent to the customer-service account
        if (resultConversation != null && resultConversation.getInfo() != null
            && resultConversation.getInfo().remoteId == 1688850522843493L) {
          SS.reportCount(SS.EmCountReportItem.KEFUMSG_VID, 1);
        }
        // Runs last, after the caller's callback and the count report, for every errcode.
        MessageManager.onSendResult(errcode);
      }
    });
  }

  public static void dispatchMessageUpdate(MessageManager manager, Message message) {
    manager.onMessageUpdated(message);
  }

  /**
   * count only sizes the array for toArray. If it is smaller than messages.size() a new array is
   * allocated; if larger, the slots past the list stay null.
   */
  public static void sendMessagesSerial(Conversation conversation, int count, ISendMessageCallback callback, List messages) {
    getConversationService().SendMessagesSerial(conversation, (Message[]) messages.toArray(new Message[count]),
        new BatchSendCallback(callback, conversation));
  }

  public static void downloadFile(WwRichmessage.FileMessage fileMsg, String path) {
    FileDownloadEngine.download(StringUtil.toUtf8String(fileMsg.fileId), StringUtil.toUtf8String(fileMsg.fileName), path);
  }

  public static void expireMessage(MessageManager manager, Message msg, String key) {
    manager.onMessageKeyExpired(msg, key);
  }

  /**
   * Sends one message through the serial API, with the same callback split as sendMessageChecked.
   */
  public static void sendMessageSerial(Conversation conversation, ISendMessageCallback callback, Message message, SendOptions options,
      ISendMessageCallback resultCallback, Message messageToSend) {
    getConversationService().SendMessagesSerial(conversation, new Message[]{messageToSend},
        new SerialSendCallback(callback, message, conversation, options, resultCallback));
  }

  public static String getTag() {
    return TAG;
  }

  public static void setCurrentKey(String key) {
    currentKey = key;
  }

  public static void requestFileExpiryCheck(Message info, Conversation conversation, SendOptions options, SendResultCallback callback) {
    checkFileExpiry(info, conversation, options, callback);
  }

  public static WwRichmessageBase.RichMessage toRichMessage(CharSequence text) {
    return buildRichMessage(text, null);
  }

  public static void notifyConversationMessages(Collection conversationMessages, SendCallback sendCallback) {
    callbackConversationMessages(conversationMessages, sendCallback);
  }

  public static void onSendResult(int result) {
    notifySendResult(result);
  }

  public static void saveFileToCache(WwRichmessage.FileMessage fileMsg, String path) {
    FileCacheManager.getInstance().cacheImageFiles(path, StringUtil.toUtf8String(fileMsg.fileId), fileMsg.midThumbnailFileId,
        StringUtil.toUtf8String(fileMsg.thumbnailFileId));
  }

  public static void requestClearOriginFileId(Message info, boolean decrypt, SendResultCallback callback) {
    clearOriginFileId(info, decrypt, callback);
  }

  /**
   * Both callers of getMessageItemBySub pass the conversation's local id first and the message's
   * local id second.
   */
  public MessageItem getMessageItem(long conversationId, long messageId) {
    return getMessageItemBySub(conversationId, messageId, 0);
  }

  public boolean mergeForwardMessage(final Activity activity, final User[] members, final List<MessageItem> messages, final SendOptions sendOptions) {
    if (members == null) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
      @Override
      public void onResult(int errcode, Conversation conversation, String err) {
        Logger3.info(MessageManager.getTag(), "mergeForwardMessage", "onResult", errcode);

        // errcode 6 is handled like 0, provided a conversation with info came back. Any other
        // outcome goes to handleCreateError.
        boolean ignoreError = errcode == 0 || errcode == 6;

        if (ignoreError && conversation != null && conversation.getInfo() != null) {
          MessageManager.this.forwardMergeToConversation(activity, conversation.getInfo().id, messages, sendOptions);
        } else {
          ConversationEngine.handleCreateError(activity, errcode, err, Boolean.TRUE, members);
        }
      }
    });
    // true only means the create request was issued. The forward itself happens later in the
    // callback. false is returned only for a null member array.
    return true;
  }

  public MessageItem getMessageItemBySub(long messageId, long conversationId, int msgType) {
    return findMessageItem(messageId, conversationId, 0L, msgType);
  }

  public void startReadBurn(Message message, int burnType, ICommonResultCallback callback) {
    getConversationService().NewReadBurnMessage(message, burnType, callback);
  }

  public final boolean sendFileMessageWithOptions(long conversationId, WwRichmessage.FileMessage fileMessage, int contentType, SendOptions options, ISendMessageCallback callback) {
    return sendFileMessage(conversationId, fileMessage, contentType, 0, options, callback);
  }

  public final boolean sendFileMessageDefault(long conversationId, WwRichmessage.FileMessage fileMessage, int contentType, ISendMessageCallback callback) {
    return sendFileMessage(conversationId, fileMessage, contentType, 0, null, callback);
  }

  /**
   * Calling this with a null item, or a conversationItem without a conversation, throws. It is
   * true only for a non-SaaS message in a SaaS conversation.
   */
  public final boolean isSaasMismatch(MessageItem item, ConversationItem conversationItem) {
    return item.getMessage() != null && !item.getMessage().isSaasMessage() && conversationItem.getConversation().isSaasConversation();
  }

  public boolean forwardItem(Activity activity, long conversationId, MessageItem msgItem, SendOptions forwardOptions) {
    return forwardItemToConversation(activity, conversationId, msgItem, -1L, forwardOptions);
  }

  /**
   * Maps 35, 38, 601, 31 and 33 to 13, and 45 to 2. It maps 80, 533, 37, 63, 64 and 32 to 0. Every
   * other code is returned unchanged.
   */
  public final int mapErrorCode(int code) {
    if (code != 35) {
      if (code == 45) {
        code = 2;
        return code;
      }
      if (code == 80 || code == 533) {
        code = 0;
        return code;
      }
      if (code != 601) {
        if (code == 37) {
          code = 0;
          return code;
        }
        if (code != 38) {
          if (code == 63 || code == 64) {
            code = 0;
            return code;
          }
          switch (code) {
            case 31:
            case 33:
              break;
            case 32:
              code = 0;
              return code;
            default:
              return code;
          }
        }
      }
    }
    code = 13;
    return code;
  }

  /**
   * A null item stores nothing and returns 0. Otherwise the item's hashCode is both the key and
   * the return value, for later lookup with getCachedItem.
   */
  public int cacheItem(MessageItem item) {
    int hashCode;
    if (item != null) {
      SparseArray<MessageItem> cache = itemCache;
      hashCode = item.hashCode();
      cache.put(hashCode, item);
    } else {
      hashCode = 0;
    }
    return hashCode;
  }

  public boolean forwardMessageToUsers(final Activity activity, final User[] members, final long conversationId, final long id, final int subId, final long targetConversationId, final SendOptions forwardOptions) {
    if (members == null) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
      @Override
      public void onResult(int errcode, Conversation conversation, String s) {
        Logger3.info(MessageManager.getTag(), "forwardMessage", errcode, "member count", ConversationItem.getMemberCount(conversation), "errMsg", s);

        // Same rule as in mergeForwardMessage: 0 or 6 with a usable conversation forwards,
        // anything else reports the create error.
        boolean ignoreError = errcode == 0 || errcode == 6;

        if (ignoreError && conversation != null && conversation.getInfo() != null) {
          MessageManager.this.forwardMessageItem(activity, conversation.getInfo().id, conversationId, id, subId, targetConversationId, forwardOptions);
        } else {
          ConversationEngine.handleCreateError(activity, errcode, s, Boolean.TRUE, members);
        }
      }
    });
    return true;
  }

  public boolean forwardItemToUsers(Activity activity, User[] recepients, final MessageItem item) {
    return forwardItemWithOp(activity, recepients, item, null);
  }

  public boolean forwardItemWithOp(Activity activity, User[] recepients, final MessageItem item, SendOptions forwardOptions) {
    return forwardItemToMembers(activity, recepients, item, forwardOptions, null);
  }

  /**
   * True when any message for the conversation is currently loaded, since it only counts the list
   * from getLoadedMessages.
   */
  public boolean hasUnread(long conversationId) {
    return countMessages(conversationId) > 0;
  }

  public boolean forwardItemToConversation(Context context, long conversationId, MessageItem srcMessage, long targetConversationId, SendOptions opt) {
    boolean forwarded = forwardMessage(context, conversationId, srcMessage, targetConversationId, opt, null);
    // The text typed on the forward dialog follows the forwarded message (a list's forward takes it off first and sends it once).
    if (forwarded && opt != null && opt.getRichMessage() != null) {
      sendTextualMessage(conversationId, opt.getRichMessage(), opt, null);
    }
    return forwarded;
  }

  public boolean forwardItemToMembers(final Context ctx, final User[] members, final MessageItem msgItem, final SendOptions forwardOptions, final ISendMessageCallback sndCallback) {
    if (members == null) {
      return false;
    }
    ConversationEngine.getInstance().createConversation(members, new ICommonConversationOperateCallback() {
      @Override
      public void onResult(int errcode, Conversation conversation, String errMsg) {
        Logger3.info(MessageManager.getTag(), "forwardMessage", errcode, "member count", ConversationItem.getMemberCount(conversation), "errMsg", errMsg);

        boolean ignoreError = errcode == 0 || errcode == 6;

        if (ignoreError && conversation != null && conversation.getInfo() != null) {
          MessageManager.this.forwardMessage(ctx, conversation.getInfo().id, msgItem, -1L, forwardOptions, sndCallback);
        } else {
          // The failure toast appears only when handleCreateError returns true.
          if (ConversationEngine.handleCreateError(ctx, errcode, errMsg, Boolean.TRUE, members)) {
            ToastUtil.showResToast(StringRes10.forwardFailedToast);
          }
        }
      }
    });
    return true;
  }

  @Override
  public MessageItem findMessageItem(MessageID id) {
    // A null id gives null. Otherwise the id's conversation local id, local id and sub id are
    // passed on.
    return id != null ? getMessageItemBySub(id.getConversationLocalId(), id.getLocalId(), id.getSubId()) : null;
  }

  /**
   * Deletes the single item through deleteMessageItems, with no result callback.
   */
  public boolean sendItemInConversation(final Context context, final ConversationItem conversationItem, final MessageItem messageItem) {
    return deleteMessageItems(context, conversationItem, WwUtil.wrapInList(messageItem), null);
  }

  /**
   * Deletes the single message through deleteMessages.
   */
  public boolean sendMessageInConversation(final Context context, final Conversation conversation, final Message message, final ICommonResultCallback iCommonResultCallback) {
    return deleteMessages(context, conversation, WwUtil.wrapInList(message), iCommonResultCallback);
  }

  /**
   * Looks the message up by local id alone; the other part of the id is 0.
   */
  public boolean removeMessageByLocalId(long conversationId, long localId) {
    MessageID messageId = new MessageID(localId, 0);
    return deleteMessage(conversationId, messageId);
  }

  /**
   * Looks the message up by the second id part alone, with the first and last parts 0.
   */
  public boolean removeMessageBySubId(long conversationId, long subId) {
    MessageID messageId = new MessageID(0L, subId, 0);
    return deleteMessage(conversationId, messageId);
  }

  /**
   * The revoke runs on whatever GetMessageWithAppInfo returned, whatever its errcode. The caller's
   * callback may be null and is then skipped.
   */
  public void revokeMessage(Message message, final IRevokeMessageCallback callback) {
    getConversationService().GetMessageWithAppInfo(message, new IPickMessageCallback() {
      @Override
      public void onResult(int errcode, Message pickedMessage) {
        Logger3.debug(MessageManager.getTag(), "doRevoke()-->GetMessageWithAppInfo():", errcode,
            pickedMessage != null && pickedMessage.getInfo() != null ? StringUtil.toUtf8String(pickedMessage.getInfo().appinfo)
            : "null");
        MessageManager.getConversationService().RevokeMessage(pickedMessage, new IRevokeMessageCallback() {
          @Override
          public void onResult(int result, Message revokedMessage) {
            Logger3.info(MessageManager.getTag(), "doRevoke", "onResult", result, MessageItem.getMessageId(revokedMessage));
            IRevokeMessageCallback revokeCallback = callback;
            if (revokeCallback != null) {
              revokeCallback.onResult(result, revokedMessage);
            }
          }
        });
      }
    });
  }

  public int countMessages(long id) {
    return WwUtil.getCollectionSize(getMessageList(id));
  }

  @Override
  public void onTPFEvent(TpfEvent event) {
    TpfEventDispatcher.onTPFEvent(this, event);
  }

  /**
   * Returns null for a key that was never cached.
   */
  public MessageItem getCachedItem(int id) {
    return this.itemCache.get(id);
  }

  /**
   * Created lazily as an empty pair, so callers never receive null.
   */
  public final Pair2<ConversationID, MessageItem> getItemMap() {
    if (conversationItem == null) {
      conversationItem = new Pair2<ConversationID, MessageItem>(null, null);
    }
    return conversationItem;
  }

  public boolean sendText(long conversationId, String text) {
    return sendTextWithType(conversationId, text, 0);
  }

  public boolean sendTextWithType(long conversationId, String text, int type) {
    return sendTextWithCallback(conversationId, text, type, null);
  }

  @Override
  public boolean useNewMode() {
    return TpfEventDispatcher.useNewMode(this);
  }

  public List<MessageItem> getMessageList2(long conversationId) {
    return getMessageItems(conversationId, 0L, false);
  }

  /**
   * conversationId is captured for the delayed run, and markRead uses it once the delay has
   * passed.
   */
  public void markReadDelay(final long conversationId, int delay) {
    ThreadUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        Logger3.info(MessageManager.getTag(), "markReadDelay");
        MessageManager.this.markRead(conversationId);
      }
    }, delay);
  }

  public boolean sendTextWithCallback(long conversationId, String text, int type, ISendMessageCallback callback) {
    return sendTextualRichMessage(conversationId, buildRichMessage(text, null), null, callback);
  }

  public boolean sendTextWithOptions(long conversationId, String text, SendOptions options) {
    return sendTextualMessage(conversationId, text, false, options);
  }

  public boolean forwardMergeToConversation(Activity activity, long conversationId, List<MessageItem> messages, SendOptions forwardOptions) {
    return mergeForwardMessage(activity, conversationId, messages, true, null, ForwardMessageInfo.of(forwardOptions));
  }

  public void clearBurnMessages(long conversationId, IBurnMessagesCallback callback) {
  }

  // ---- what the message items ask of the manager (msg) ------------------------------------------

  /** The draft prefix of a message with a clock reminder: its time, highlighted. */
  public static CharSequence buildClockDraftPrefix(long clockTimeStamp) {
    String text = WwUtil.formatStringRes(StringRes10.clockDraftFormat,
        unnamed.TimeFormatUtil.formatDateTime(1000L * clockTimeStamp, false));
    return unnamed.SpanUtil.applyColor(text, WwUtil.getColor(unnamed.ColorRes9.highlight));
  }

  /** The draft prefix of a message that asks for read receipts, highlighted. */
  public static CharSequence buildReceiptDraftPrefix() {
    return unnamed.SpanUtil.applyColor(WwUtil.getStringRes(StringRes10.receiptLabel),
        WwUtil.getColor(unnamed.ColorRes9.highlight));
  }

  /** The entries of a forwarded record item; empty when it holds none. */
  public static List<ForwardMessageProto.ForwardMessage> getForwardMessages(MessageItem item) {
    ForwardMessageProto.ForwardMessages messages = item == null ? null : item.getForwardMessages();
    if (messages == null || messages.messages == null) {
      return new java.util.ArrayList<>();
    }
    return new java.util.ArrayList<>(Arrays.asList(messages.messages));
  }

  /** The line a gift-money message shows: its wishing, else the generic gift label. */
  public static CharSequence generateLishiSummary(WwRedenvelopes.LiShiMsgContent content) {
    String wishing = content == null ? "" : unnamed.StringUtil2.bytesToString(content.wishing);
    return wishing.isEmpty() ? WwUtil.getString(StringRes10.lishiSummary) : wishing;
  }

  /** The tip of a chat-apply system message (1090..1094 apply, 1097 denied). */
  public CharSequence getChatApplyTips(MessageItem item, int contentType, long vid) {
    return WwUtil.getString(contentType == 1097 ? StringRes10.chatApplyDeniedTip : StringRes10.chatApplyTip);
  }

  // ---- what the manager's own calls need (msg2) -------------------------------------------------

  /** The text as a rich text message (its spans become its parts); null for empty text. */
  public static WwRichmessageBase.RichMessage parseRichMessage(CharSequence text) {
    return buildRichMessage(text, null);
  }

  /** The paint the mentions put into the edit box are drawn with (the box's 16sp text). */
  private static TextPaint mentionPaint() {
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 16,
        WwUtil.appContext.getResources().getDisplayMetrics()));
    return paint;
  }

  /** Appends the mention of a user under the user's own display name, as the edit box holds it. */
  public static void commonAppend(SpannableStringBuilder ssb, long userId) {
    ssb.append(buildConversationNameSpan(userId, null, mentionPaint(), null));
  }

  /** Appends the mention of a user under the name given (members whose names are alike). */
  public static void newAppend(SpannableStringBuilder ssb, String name, long userId) {
    if (TextUtils.isEmpty(name)) {
      return;
    }
    String title = WwUtil.formatStringRes(StringRes10.mention_format, name);
    SpanRecycler recycler = new SpanRecycler(WwUtil.appContext, ImageUtils.textToBitmap(title, mentionPaint()),
        userId, name, null);
    int start = ssb.length();
    ssb.append("\ufff3").append(String.valueOf(userId)).append("\ufff0");
    ssb.setSpan(recycler, start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
  }

  /** Records that the file of the message (its part subId) was opened in a preview. */
  public static void markPreviewed(long messageId, int subId) {
    Logger3.info(TAG, "markPreviewed", messageId, subId);
    getConversationService().MarkMessagePreviewed(messageId, subId);
  }

  /**
   * The input's tag for a formatted value: the time marker (U+FFF4) around the number, which the
   * edit bar shows as a time (seconds) until it is sent.
   */
  public static String buildMessageIdTag(int id) {
    return StringUtil.toSafeString(TextUtils.concat("\ufff4", String.valueOf(id), "\ufff0"));
  }

    /** The loaded item of a message (its remote id, else its local id) and sub item; null when not loaded. */
    public MessageItem getMessage(long conversationId, long remoteId, int localId, int subId) {
        return findMessageItem(conversationId, localId, remoteId, subId);
    }

    /** The message item a screen hands to the next one (set before opening it, read there). */
    private static MessageItem sTempMessageItem;

    public static void setCurrentMessageItem(MessageItem item) {
        sTempMessageItem = item;
    }

    public static MessageItem getTempMessageItem() {
        return sTempMessageItem;
    }

    /** Forwards one message as forwardMessages forwards a selection. */
    public static boolean forwardMessageSingle(Activity activity, Intent intent, IMsgItem item, boolean serializable, int opType) {
        MessageItem messageItem = MessageItem.safeCast(item);
        if (messageItem == null) {
            return false;
        }
        List<MessageItem> list = new ArrayList<>();
        list.add(messageItem);
        return forwardMessages(activity, intent, list, serializable, opType);
    }

    /**
     * Whether the signed-in user has left the conversation (or it was dismissed): nothing can be sent
     * to it then, and the user is told so.
     */
    public static boolean checkSelfExit(Context context, long conversationId) {
        ConversationItem item = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (item == null || item.hasActiveSession()) {
            return false;
        }
        unnamed.ToastUtil.show(unnamed.StringRes10.conversation_self_exited);
        return true;
    }

    /** A call may start from the conversation only when its chat record rules allow it (as for saving records). */
    public static boolean checkChatRecordChatEnable(Context context, ConversationItem item) {
        return checkFinancialRecordSave(context, item);
    }

    /**
     * True (after a toast: tip, else the default one) when files may not be shared in the conversation: the corp's
     * file security forbids sharing, or the conversation is under chat restrictions.
     */
    public static boolean checkFileShareBan(Context context, long conversationId, String tip) {
        boolean banned = com.tencent.weworklocal.foundation.logic.QyDiskService.getService().IsFileSecurityDisableShare()
                || ConversationEngine.getInstance().isRestrictedConv(conversationId);
        if (banned) {
            if (tip != null) {
                unnamed.ToastUtil.show(tip);
            } else {
                unnamed.ToastUtil.show(unnamed.StringRes10.file_share_banned_tip);
            }
        }
        return banned;
    }

  // ---- the file preview's calls (FileDownloadPreviewBaseFragment) ----

  /** The item of the conversation's message (local id) and sub index; null when the loaded list lacks it. */
  public MessageItem getMessageItem(long conversationId, long messageId, int subId) {
    return findMessageItem(conversationId, messageId, 0L, subId);
  }

  public MessageItem getMessageBaseItem(long conversationId, long messageId) {
    return getMessageItem(conversationId, messageId);
  }

  /** The item of the conversation's message by its remote id (and local id, sub index). */
  public MessageItem getMessageItemByRemoteId(long conversationId, long remoteId, long localId, int subId) {
    return findMessageItem(conversationId, localId, remoteId, subId);
  }

  /** The loaded items of the conversation; empty when none are loaded. */
  public List<MessageItem> getMessageItems(long conversationId) {
    List<MessageItem> list = getMessageList(conversationId);
    return list == null ? new ArrayList<MessageItem>() : list;
  }

  /**
   * Whether the item may not be forwarded (or collected): a file while the corp's file security forbids
   * sharing files.
   */
  public static rx.Observable<Boolean> checkForwardRestricted(MessageItem item) {
    return rx.Observable.just(item != null && MessageItem.isFileMessage(item.getContentType())
        && QyDiskService.getService().IsFileSecurityDisableShare());
  }

  /** The picker's answer: the items are forwarded to the chosen targets (merged when merge, opType as picked). */
  public static boolean handleForwardResult(Activity activity, Intent data, List<MessageItem> items, boolean merge, int opType) {
    return forwardMessages(activity, data, items, merge, opType);
  }

  /** The picker of forward targets for the items (kept as the items to forward); files follow the security rule. */
  public static Intent obtainSelectIntent(Activity activity, CommonSelectFragment_CommonSelectParams params, Intent data, List<MessageItem> items) {
    boolean hasFile = false;
    if (items != null) {
      for (MessageItem item : items) {
        hasFile |= item != null && MessageItem.isFileMessage(item.getContentType());
      }
      if (items.size() == 1) {
        MessageCacheManager.getInstance().setForwardItem(items.get(0));
      }
    }
    return buildForwardSelectIntent(activity, params, data, hasFile);
  }

  /** Sends the local file at path into the conversation (by local id) as a file message; false when it isn't there. */
  public boolean sendFileToConversation(long conversationId, String path, boolean silent) {
    if (TextUtils.isEmpty(path) || !FileUtil.fileExists(path)) {
      return false;
    }
    WwRichmessage.FileMessage fileMessage = MessageHelper.get().buildFileMessage(path, 0, 0, 0);
    return sendFileMessageWithOptions(conversationId, fileMessage, 8, null, null);
  }

    // ---- what a message row asks of the manager

    /** The message last pressed long (its menu is for it). */
    public static volatile MessageID sLongPressedMessage;

    public boolean resend(Context context, long conversationId, long localId, int subId) {
        return resendMessage(context, conversationId, localId, subId);
    }

    public MessageItem findMessageItem(long conversationId, long localId) {
        return getMessageItemBySub(conversationId, localId, 0);
    }

    public MessageItem findMessageItemByRemoteId(long conversationId, long remoteId, long localId, int subId) {
        return findMessageItem(conversationId, localId, remoteId, subId);
    }

    public static void markLongPressed(long localId, int subId) {
        sLongPressedMessage = new MessageID(localId, subId);
    }

    /** Nothing may be done with messages of the conversation: it is gone, dismissed or left, or the account is muted in it. */
    public static boolean isForbidden(MessageItem item, long conversationId) {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        return conversation == null || !ConversationEngine.getInstance().isInteractive(conversationId) || conversation.isBanned();
    }

    /** isForbidden for the item's conversation, as one answer. */
    public static io.reactivex.Observable<Boolean> checkForbidden(MessageItem item) {
        long conversationId = item == null || item.getConversationID() == null ? 0 : item.getConversationID().getLocalId();
        return io.reactivex.Observable.just(item == null || isForbidden(item, conversationId));
    }

    /** Asks whether to delete count messages; the listener hears the positive button as -1. */
    public static void showDeleteDialog(Context context, int count, android.content.DialogInterface.OnClickListener listener) {
        unnamed.DialogHelper.showDialog(context, null, WwUtil.getString(unnamed.StringRes.delete_messages_confirm, count), 0,
                WwUtil.getString(unnamed.StringRes.delete), WwUtil.getString(unnamed.StringRes.cancel), listener);
    }

    public boolean deleteMessage(Context context, ConversationItem conversationItem, MessageItem messageItem) {
        return conversationItem != null && messageItem != null
                && deleteMessageItems(context, conversationItem, WwUtil.wrapInList(messageItem), null);
    }

    /** A message that failed to send is taken out of the conversation. */
    public boolean deleteFailedMessage(long conversationId, long localId) {
        return removeMessageByLocalId(conversationId, localId);
    }

    /** The message's clock (bits 64/128 of its flags) is taken off and the message stored again. */
    public void cancelClock(Message message, ICommonResultCallback callback) {
        if (message == null || message.getInfo() == null) {
            if (callback != null) {
                callback.onResult(-1);
            }
            return;
        }
        WwMessage.Message info = message.getInfo();
        info.flag &= ~(64 | 128);
        stubs.engine.EngineStore.get().put(Message.TABLE, info.id, info);
        if (callback != null) {
            callback.onResult(0);
        }
    }

    /** Whether the message's file has expired on the server (answered at once). */
    public static Observable<Boolean> checkFileExpired(MessageItem item) {
        return Observable.just(item != null && item.isExpired());
    }

    /** Sends the picture at path to the conversation (the send options of a forward go with it). */
    public boolean sendMessageWithOp(long conversationId, String path, SendOptions options) {
        return sendImageMessage(conversationId, path, 0, 0, null, null);
    }

    public boolean sendMessageWithDefault(long conversationId, String path) {
        return sendImageMessage(conversationId, path, 0, 0, null, null);
    }

    /** Forwards the message the viewer cached to the picked receivers. */
    public static boolean forwardCachedMessage(Activity activity, Intent data, MessageItem item) {
        return item != null && forwardSingleItem(activity, data, item);
    }

    /** Forwards the messages with the picker's op type (one by one or merged). */
    public static boolean forwardMessagesWithOpType(Activity activity, Intent data, List<MessageItem> items, boolean serializable) {
        int opType = unnamed.ContactChooseService.getInstance().getForwardOpTypeFromIntent(data);
        return forwardMessages(activity, data, items, serializable, opType);
    }

    /** sendImageMessage with plain send options (taken as forward options: their rich text follows the picture). */
    public boolean sendImageMessage(long conversationId, String filePath, int flags, int firstFrame, SendOptions sendOptions, ISendMessageCallback callback) {
        return sendImageMessage(conversationId, filePath, flags, firstFrame, ForwardMessageInfo.of(sendOptions), callback);
    }

    /** Sends the local file into the conversation (needOriginal: as the original) with the caller's options. */
    public boolean sendFileMessage(Context context, long conversationId, String filePath, boolean needOriginal, SendOptions options) {
        return sendFileWithCallback(conversationId, filePath, needOriginal, options);
    }

    /** A merged message (content type msgType) sent to the users' chat, made first (see sendMessageToUsers). */
    public static void mergeForwardToUsers(Context context, User[] users, MessageNano nano, int msgType, SendOptions options, ISendMessageCallback callback) {
        sendMessageToUsers(context, users, nano, msgType, ForwardMessageInfo.of(options), callback);
    }

    /**
     * Forwards one message to the chat with the users (made first); the callback hears the forward's send.
     * False when there are no users or no message; true once the chat is being made.
     */
    public boolean forwardToUsers(final Context context, final User[] users, final MessageItem item, final SendOptions options,
            final ISendMessageCallback callback) {
        if (users == null || users.length == 0 || item == null) {
            return false;
        }
        ConversationEngine.getInstance().createConversation(users, new ICommonConversationOperateCallback() {
            @Override
            public void onResult(int errorCode, Conversation conversation, String errMsg) {
                if ((errorCode == 0 || errorCode == 6) && conversation != null && conversation.getInfo() != null) {
                    forwardMessage(context, conversation.getInfo().id, item, -1L, options == null ? new SendOptions() : options, callback);
                } else {
                    ConversationEngine.showCreateConversationError(context, errorCode, errMsg, true, users);
                }
            }
        });
        return true;
    }

    /** The title of a merged forward from the conversation: its name and the chat-record suffix. */
    public static String getMergeForwardMessageName(long conversationId) {
        ConversationItem conversation = ConversationEngine.getInstance().getConversationItem(conversationId);
        String name = conversation == null || conversation.getName() == null ? "" : conversation.getName();
        return name + WwUtil.getStringRes(unnamed.StringRes10.chat_record_suffix);
    }

    /** Sends the picture at the local path into the conversation, with no options. */
    public boolean sendImageMessage(long conversationId, String localPath) {
        return sendMessageWithDefault(conversationId, localPath);
    }

    /** The loaded item of the conversation's message by its remote id, local id and sub index (as MessageHelper's). */
    public MessageItem getMessageItem(long conversationId, long remoteId, long localId, int subId) {
        return getMessageItemByRemoteId(conversationId, remoteId, localId, subId);
    }

    /**
     * History messages to share with members added to a group: any that the corp limits stops the share (a notice on
     * the screen, callback 1, false); otherwise callback 0 and true.
     */
    public static boolean checkShareHistoryMessages(Context context, List<MessageItem> items,
            com.tencent.weworklocal.foundation.callback.ICommonResultCallback callback) {
        if (items != null) {
            for (MessageItem item : items) {
                if (item != null && unnamed.MessageLimitChecker.getInstance().shouldLimit(item, false)) {
                    if (context instanceof android.app.Activity) {
                        unnamed.MessageLimitChecker.getInstance().showLimitDialog((android.app.Activity) context);
                    }
                    if (callback != null) {
                        callback.onResult(1);
                    }
                    return false;
                }
            }
        }
        if (callback != null) {
            callback.onResult(0);
        }
        return true;
    }

    /** The stored message of the local id when there is one (its sent state and ids), else the message given. */
    public static Message fillRealMessage(long id, Message message) {
        Message stored = id == 0 ? null : Message.find(id);
        return stored != null ? stored : message;
    }

    /** Before a forward: the tip of the last forward is dropped, so this one starts clean. */
    public static void prepareForwardMessage() {
        unnamed.MessageCacheManager.getInstance().setForwardTip(null);
    }

    /** Opens the picture viewer at a picture inside a merged record (the record's message, the picture's sub id). */
    public static boolean previewMultiMessageImage(Context context, MessageItem record, MessageItem picture) {
        if (record == null || picture == null) {
            return false;
        }
        return com.tencent.wework.msg.controller.ShowImageController.openByImageMsgId(record.getConversationId(),
                record.getLocalId(), record.getRemoteId(), picture.getSubId(), 0);
    }

    /** A message's extra content carrying the meeting card: the message's own extra content (a new one if it has none) with the card set in it. */
    public static WwMessage.ExtraContent buildMeetingExtraContent(WwMessage.Message message, WwMessage.ExtraMeetingMsg card) {
        WwMessage.ExtraContent content = message.extraContent != null ? message.extraContent : new WwMessage.ExtraContent();
        content.setExtension(WwMessage.meetingCardMsg, card);
        return content;
    }
}
