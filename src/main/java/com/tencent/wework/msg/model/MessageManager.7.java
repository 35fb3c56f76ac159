package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.ImageUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.Team;
import com.tencent.wework.foundation.model.pb.TencentMeetingProtocol;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.foundation.model.pb.nano.WwWeapp;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.callback.ICommonStringCallback;
import com.tencent.weworklocal.foundation.callback.ISendMessageCallback;
import com.tencent.weworklocal.foundation.logic.AppBrandNativeService;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import moai.oss.local.OssDefine;
import unnamed.MessageSendPreprocessor;
import unnamed.ConversationItem2;
import unnamed.ToastUtil;
import unnamed.SendErrorText;
import unnamed.MessageApplyService;
import unnamed.PstnConfig;
import unnamed.AppPathHelper;
import unnamed.DialogHelper;
import unnamed.SendSuccessHandler;
import unnamed.SendOptions;
import unnamed.AccountManager2;
import unnamed.FeatureSwitch;
import unnamed.MessageDelegate;
import unnamed.Logger3;
import unnamed.ColorRes10;
import unnamed.StringRes10;
import unnamed.FileCheckUtil;
import unnamed.WwLog;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {
    public static String TAG = "MessageManager";

    public static HashSet<String> pendingKeys = null;

    public Message pendingMessage = null;

    public long lastMarkTime = Long.MIN_VALUE;

    public interface EmojiCallback {

        void onEmojiLoaded(EmojiInfo info);

        void onEmojiProgress(String key, int doneCount, int total);

    }

    public static class MessageApplySpan extends ClickableSpan {
        public long applyId;
        public Context context;

        public String text;

        public MessageApplySpan(String text, long applyId,
                                Context context) {
            this.applyId = applyId;
            this.context = context;
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            // instanceof already rules out null; the dialog opens only for an Activity context.
            if (context != null && context instanceof Activity) {
                MessageApplyService.getInstance().showMessageApplyDialog(context, applyId);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(WwUtil.getColorFallback(ColorRes10.applyLinkText));
            ds.setUnderlineText(false);
        }
    }

    public interface SendResultCallback {
        void onComplete(boolean success, Message message);
    }

    /**
     * progress is not derived from done and total; it stays 0 until setProgress is called.
     */
    public static class TransferProgress {

        public float progress = 0.0F;
        public long localId;
        public long done;
        public long total;

        public TransferProgress(long localId, long done,
                                long total) {
            this.localId = localId;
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
            return this.localId;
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
            return StringUtil.joinFields(total, localId, done, progress);
        }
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
            public void onResult(int result, String reason, WwWeapp.WxaGetShareKeyResp obj) {
                // A result of 0 with no share items still reports "" as the key, so callers cannot
                // rely on the code alone.
                if( result == 0 && obj != null &&
                        WwUtil.getArraySize(obj.shareItems) > 0 ){
                    callback.onResult(result, obj.shareItems[0].shareKey);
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
        Point size = ImageUtil.getImageSize(path);
        WwRichmessage.FileMessage fileMessage = buildFileMessage(path, size.x, size.y, 0, isHd);
        int contentType = getContentType(fileMessage);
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
                    .doOnNext(prepared -> onSendMessagePrepared(conversation, callback, message, prepared)).subscribe();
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
            if (FileCheckUtil.isValid(videoMessage)) {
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
                .doOnNext(prepared -> onSendMessageWithOptionsPrepared(conversation, callback, message, options, callback, prepared)).subscribe();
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
            initPendingKeys();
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
                        WwRichmessageBase.RichMessage richMessage = buildRichMessage(WwUtil.formatString(StringRes10.forwardPlaceholderFormat, WwUtil.getString(StringRes10.forwardPlaceholderArg)));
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
                .doOnNext(prepared -> onSerialMessagePrepared(conversation, callback, message, options, callback, prepared)).subscribe();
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
            WwMessage.Message info = buildMessage(2, buildRichMessage(content)).getInfo();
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
                    .doOnNext(prepared -> onMessagesPrepared(conversation, count, callback, prepared)).subscribe();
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

}
