package com.tencent.wework.msg.model;

import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import unnamed.AbilityManager;
import unnamed.CastUtil;
import unnamed.ColorRes10;
import unnamed.ColorRes9;
import unnamed.CrossNetworkPolicy;
import unnamed.DimenRes2;
import unnamed.ExpressionConfig;
import unnamed.FeatureFlags;
import unnamed.FileCheckCache;
import unnamed.H5MessageInfo;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.MessageLimitChecker;
import unnamed.NameSpanCallback;
import unnamed.RefreshResult;
import unnamed.SpecialMessageHelper;
import unnamed.StringRes10;
import unnamed.StringUtil2;
import unnamed.TextChangeDispatcher;
import unnamed.TimeFormatUtil2;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {
    /**
     * Static and shared by every item; when true, refreshContent skips refreshQuoteInfo.
     */
    public static boolean ignoreUnnecessaryOperationCached;
    public String timeDesc = null;
    public boolean contentRefreshed = false;
    public MessageNano messageEntity = null;
    public byte[] rawContent;
    public long deadline = -1;
    public int extraState = 0;
    public int extraSubState = 0;
    public WwMessage.ExtraSourceApp sourceApp = null;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage = null;
    public int displayState = 0;
    public int displaySubState = 0;

    public static class ForwardSummaryParts {
        public String subtitle;
        public String title;
        public String url;
    }

    public static class IdCountText {
        public int end;
        public int start;
        public String text;

        public IdCountText(int s, int e, String t) {
            this.start = s;
            this.end = e;
            this.text = t;
        }
    }

    public static class InviteRoomTip {
        public int type;
        public CharSequence text;
        public long id;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
        public boolean enabled;

        public int getType() {
            return type;
        }

        public CharSequence getText() {
            return text;
        }

        public long getId() {
            return id;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public void setId(long id) {
            this.id = id;
        }
    }

    /**
     * A null message gives 0.
     */
    public static long getMessageRemoteId(Message message) {
        if (null != message) {
            return getMessageRemoteId(message.getInfo());
        }
        return 0L;
    }

    public static WwMessage.ExtraSourceNet getMessageSourceNet(MessageItem item) {
        WwMessage.Message entity;
        if (item != null) {
            Message originMessage = item.getOriginalMessage();
            if (originMessage != null) {
                entity = originMessage.getInfo();
            } else {
                entity = null;
            }
            if (entity != null && entity.extraContent != null && entity.extraContent.hasExtension(WwMessage.sOURCENET)) {
                WwMessage.ExtraSourceNet extraSourceNet = entity.extraContent.getExtension(WwMessage.sOURCENET);
                return extraSourceNet;
            }
            return null;
        }
        return null;
    }

    /**
     * Any exception while reading the source net is swallowed. 0 is returned both then and when no
     * source net is attached.
     */
    public static int getMessageSourceNetStatus(MessageItem item) {
        try {
            WwMessage.ExtraSourceNet sourceNetInfo = getMessageSourceNet(item);
            if (sourceNetInfo != null) {
                return sourceNetInfo.netStatus;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * A null message gives -1, which callers can tell apart from a real type.
     */
    public static int getMessageType(Message message) {
        if (null != message) {
            return getMessageType(message.getInfo());
        }
        return -1;
    }

    /**
     * Never returns null: a null message or missing content gives an empty array.
     */
    public static byte[] getOriginalContent(Message message) {
        byte[] originContent = null;
        if (message != null) {
            originContent = getOriginalContent(message.getInfo());
        }
        if (originContent == null) {
            return new byte[0];
        }
        return originContent;
    }

    public static long getSenderId(WwMessage.Message entity) {
        if (null != entity) {
            return entity.sender;
        }
        return 0L;
    }

    public static boolean hasClock(Message message) {
        if (message == null) {
            return false;
        }
        return hasClock(message.getInfo());
    }

    public static boolean hasForceReceipt(WwMessage.Message entity) {
        int flag = getFlag(entity);
        return hasForceReceipt(flag);
    }

    public static boolean hasReceiption(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int flag = entity.flag;
        return hasReceiption(flag);
    }

    public static boolean isAnnounce(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int type = entity.convType;
        long cid = entity.conversationId;
        return isAnnounce(type, cid);
    }

    public static boolean isAnonymousMessage(Message message) {
        if (message != null) {
            return isAnonymousMessage(message.getInfo());
        }
        return false;
    }

    public static boolean isAppAdmin(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int contentType = entity.contentType;
        // Content type 0 counts here as well as 501.
        return contentType == 501 || contentType == 0;
    }

    public static boolean isAppConversation(Message message) {
        if (message != null) {
            return isAppConversation(message.getInfo());
        }
        return false;
    }

    public static boolean isApply(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        // Both the conversation type and the fixed conversation id must match; the same pattern
        // holds for the other fixed-id checks below.
        return entity.convType == 3 && entity.conversationId == 10017;
    }

    public static boolean isAvailable(WwMessage.Message entity) {
        if (entity != null) {
            return isAvailable(entity.flag);
        }
        return false;
    }

    public static boolean isBizMail(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 11008;
    }

    public static boolean isCalendarSchedule(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10049;
    }

    private static boolean isChatApplyMessageItem(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isChatApplyMessageItem(entity.contentType);
    }

    public static boolean isClockReminder(Message message) {
        if (message == null) {
            return false;
        }
        return isClockReminder(message.getInfo());
    }

    public static boolean isCloseCloudServiceOpenTips(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isCloseCloudServiceOpenTips(entity.contentType);
    }

    public static boolean isColleagueBBS(WwMessage.Message entity) {
        // While the feature flag is off, no message counts as a colleague BBS item.
        if (entity == null || !FeatureFlags.colleagueBbsEnabled) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10034;
    }

    /**
     * Cross items are never limited. Other items are limited when the limit checker fires for an
     * item absent from FileCheckCache, or when CrossNetworkPolicy restricts them. The checker may
     * run even for cross items, since it is consulted before isCross. msgItem must not be null
     * because isCross is always called.
     */
    public static boolean isCrossNetworkLimited(MessageItem msgItem) {
        boolean mustSend = true;
        if (!FileCheckCache.contains(msgItem) && MessageLimitChecker.getInstance().shouldLimit(msgItem, false)) {
            mustSend = false;
        }
        return !msgItem.isCross() && (!mustSend || CrossNetworkPolicy.getInstance().isRestricted(msgItem));
    }

    /**
     * Null, voice and image messages are not file messages; any other message is.
     */
    public static boolean isFileMessage(WwRichmessage.FileMessage message) {
        return (message == null || isVoiceMessage(message) || isImageMessage(message)) ? false : true;
    }

    private static boolean isGroupNotice(int flag) {
        return WwUtil.hasBit(flag, 65536L);
    }

    public static boolean isHadBurn(int flag) {
        return WwUtil.isBitSet(flag, 524288);
    }

    public static boolean isImageMessage(WwMessage.Message entity) {
        if (entity != null) {
            return isImageMessage(entity.contentType);
        }
        return false;
    }

    public static boolean isMail(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10004;
    }

    public static boolean isMeetingSysHeadNotify(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        // All three fields must match, unlike the other fixed-id checks, which ignore the content
        // type.
        return entity.convType == 105 && entity.conversationId == 10193 && entity.contentType == 584;
    }

    public static boolean isNewUserItem(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isNewUserItem(entity.contentType);
    }

    public static boolean isOutgoing(WwMessage.Message entity) {
        if (entity != null) {
            return isOutgoing(entity.sender);
        }
        return false;
    }

    public static boolean isPVMergeReminder(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isPVMergeReminder(entity.contentType);
    }

    public static boolean isPstn(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.contentType == 12;
    }

    public static boolean isReadBurnReading(int flag) {
        return WwUtil.isBitSet(flag, 1048576);
    }

    public static boolean isReceiptionAcked(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int flag = entity.flag;
        return isReceiptionAcked(flag);
    }

    public static boolean isRevokeNotrace(Message message) {
        if (message == null) {
            return false;
        }
        return isRevokeNotrace(message.getInfo());
    }

    public static boolean isRevoked(Message message) {
        if (message == null) {
            return false;
        }
        return isRevoked(message.getInfo());
    }

    public static boolean isRevokedByAck(Message message) {
        if (message == null) {
            return false;
        }
        return isRevokedByAck(message.getInfo());
    }

    /**
     * Video content never counts as secret file data, whatever the flag holds.
     */
    public static boolean isSecretFileData(int contentType, int flag) {
        if (isVideoMessage(contentType)) {
            return false;
        }
        return WwUtil.isBitSet(flag, 1073741824);
    }

    public static boolean isSelfSend(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isLoginUser(entity.sender);
    }

    /**
     * Null and revoked items never qualify. Types 13 and 78 defer to the item's own checks. Any
     * type not listed falls back to isAnnounce, so an unlisted type qualifies only for
     * announcements.
     */
    public static boolean isSupportOriginalMergeForward(MessageItem item) {
        if (item == null || item.isRevoked()) {
            return false;
        }
        int contentType = item.getContentType();
        switch (contentType) {
            case 0:
            case 2:
            case 17:
            case 29:
            case 51:
                return true;
            case 13:
                return item.isLinkMessageSupportMergeForward();
            case 14:
            case 15:
                return true;
            case 80:
            case 123:
            case 213:
            case 221:
                return true;
            case 19:
            case 20:
            case 22:
            case 23:
            case 48:
            case 49:
                return true;
            default:
                switch (contentType) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        return true;
                    default:
                        switch (contentType) {
                            case 31:
                            case 32:
                            case 33:
                                return true;
                            default:
                                switch (contentType) {
                                    case 35:
                                    case 36:
                                    case 37:
                                    case 38:
                                        return true;
                                    default:
                                        switch (contentType) {
                                            case 78:
                                                return item.isWxaMessageSupportMergeForward();
                                            case 101:
                                            case 102:
                                            case 103:
                                            case 104:
                                                return true;
                                            default:
                                                return item.isAnnounce();
                                        }
                                }
                        }
                }
        }
    }

    private static boolean isSystemItem(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return isSystemItem(entity.contentType);
    }

    public static boolean isTextMessage(WwMessage.Message entity) {
        if (entity != null) {
            return isTextMessage(entity.contentType);
        }
        return false;
    }

    public static boolean isUserItem(Message message) {
        if (message == null) {
            return false;
        }
        return isUserItem(message.getInfo());
    }

    public static boolean isVoiceMessage(Message message) {
        if (message != null) {
            return isVoiceMessage(getMessageType(message));
        }
        return false;
    }

    public static boolean isWxTimeLine(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        return entity.convType == 3 && entity.conversationId == 10086;
    }

    public static WwRichmessage.NewsMsg parseAsNewsMsg(byte[] content) {
        if (content != null) {
            try {
                return WwRichmessage.NewsMsg.parseFrom(content);
            } catch (Exception e) {
                Logger3.v("MessageItem", "parseAsNewsMsg", e);
            }
        }
        return null;
    }

    public static String parseAsStringMessage(WwMessage.Message entity) {
        if (entity == null) {
            return "";
        }
        return parseAsStringMessage(entity.content);
    }

    /**
     * Only content types 0, 3 and 9 are parsed. Type 11 yields a nickname span and every other
     * type an empty builder. On a parse failure "" is returned and name is left untouched.
     */
    public static CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(WwRichmessageBase.Message msg, AtomicReference<String> name, WwMessage.ExtraContent extraContent, ConversationID cidEntry) {
        if (msg == null) {
            return "";
        }
        SpannableStringBuilder message = new SpannableStringBuilder();
        WwRichmessage.TextMessage textMessage = null;
        int contentType = msg.contentType;
        if (contentType != 0 && contentType != 3 && contentType != 9) {
            if (contentType == 11) {
                message.append(AbilityManager.getInstance().getNickNameSpan(null, WwUtil.getColor(ColorRes10.nickNameColor)));
            }
            return message;
        }
        try {
            textMessage = WwRichmessage.TextMessage.parseFrom(msg.data);
        } catch (Exception e) {
            Logger3.d("MessageItem", "parseAsTextMessageForMessageContent", msg.contentType, e);
        }
        if (textMessage == null) {
            return "";
        }
        String sourceMessage = StringUtil2.bytesToString(textMessage.content);
        // name receives the decoded text before normalization, so callers get the unformatted
        // original. name must not be null once parsing succeeds.
        name.set(sourceMessage);
        String text = StringUtil.normalizeText(sourceMessage, false);
        if (3 == contentType) {
            CharSequence str = ExpressionConfig.getInstance().parseExpression(text, WwUtil.getDimensionPixelSize(DimenRes2.expressionSize));
            // If expression parsing yields nothing, the normalized text is used as is.
            if (TextUtils.isEmpty(str)) {
                message.append(text);
            } else {
                message.append(str);
            }
        } else if (contentType == 0) {
            // Only type 0 text passes through TextChangeDispatcher, which also receives the extra
            // content.
            CharSequence convertString = TextChangeDispatcher.INSTANCE.convert(text, extraContent);
            message.append(convertString);
        } else {
            message.append(text);
        }
        return message;
    }

    public static CharSequence parseAtMessage(ConversationID cidEntry, WwRichmessage.AtMessage atMessage, Paint paint, NameSpanCallback callback) {
        if (atMessage == null) {
            return "";
        }
        return MessageManager.buildConversationNameSpan(atMessage.uin, cidEntry, paint, callback);
    }

    /**
     * Builds a one-line summary from the sub messages in order. Text pieces (types 0, 64, 3, 9)
     * and a parsed @ piece (5) append to what is there. Every other type sets the flag, so the
     * next piece starts from an empty builder. The result is the last run of adjacent text and @
     * pieces, or the placeholder of the last non-text piece. For example, [text "a", image, text
     * "c"] gives "c", while [text "c", image] gives the image summary. An empty messages array
     * returns an empty builder.
     */
    public static CharSequence parseRichMessage(long cid, WwRichmessageBase.RichMessage richMessage, Paint paint, boolean isRevoke) {
        if (richMessage == null) {
            return "";
        }
        SpannableStringBuilder msg = new SpannableStringBuilder();
        int i = 0;
        // whether the summary is cleared before the next sub message is appended
        boolean firstClear = true;
        while (true) {
            WwRichmessageBase.Message[] messageArr = richMessage.messages;
            if (i < messageArr.length) {
                WwRichmessageBase.Message subMessage = messageArr[i];
                if (firstClear) {
                    msg.clear();
                }
                int contentType = subMessage.contentType;
                boolean firstClear2 = true;
                // Only types 0 and 64 are trimmed for revoked messages; types 3 and 9 are appended
                // untrimmed.
                if (contentType == 0 || contentType == 64) {
                    if (isRevoke) {
                        msg.append(parseAsTextMessageForMessageContent(subMessage).toString().trim());
                    } else {
                        msg.append(parseAsTextMessageForMessageContent(subMessage).toString());
                    }
                    firstClear2 = false;
                } else if (contentType == 1) {
                    msg.clear();
                    msg.append(WwUtil.getString(StringRes10.imageSummary));
                } else if (contentType == 2) {
                    // The builder is cleared before parsing, so a file piece that fails to parse
                    // leaves the summary empty rather than keeping earlier text.
                    try {
                        msg.clear();
                        WwRichmessage.FileMessage fileMsg = WwRichmessage.FileMessage.parseFrom(subMessage.data);
                        msg.append(WwUtil.formatString(StringRes10.fileSummaryFormat, parseFileMessage(fileMsg)));
                    } catch (Exception e) {
                        Logger3.v("MessageItem", "generateRichMessageSummary", "CONTENT_FILE", e);
                    }
                } else if (contentType == 3) {
                    msg.append(parseAsTextMessageForMessageContent(subMessage));
                    firstClear2 = false;
                } else if (contentType == 5) {
                    // If parsing fails, nothing is appended and the flag stays true, so the next
                    // piece wipes the text gathered so far.
                    try {
                        WwRichmessage.AtMessage atMsg = WwRichmessage.AtMessage.parseFrom(subMessage.data);
                        msg.append(parseAtMessage(new ConversationID(cid), atMsg, paint));
                        firstClear2 = false;
                    } catch (Exception e2) {
                        Logger3.v("MessageItem", "generateRichMessageSummary", "CONTENT_AT", e2);
                    }
                } else if (contentType == 6) {
                    msg.clear();
                    msg.append(parseVoiceSummary(null));
                } else if (contentType == 7) {
                    msg.clear();
                    msg.append(WwUtil.getString(StringRes10.videoSummary));
                } else if (contentType == 9) {
                    msg.append(parseAsTextMessageForMessageContent(subMessage));
                    firstClear2 = false;
                } else if (contentType != 8) {
                    msg.clear();
                    msg.append(getUnsupportMessageTip(subMessage.contentType));
                }
                firstClear = firstClear2;
                i++;
            } else {
                return msg;
            }
        }
    }

    /**
     * Returns false only when generateSystemMessage fails. Every other path returns true,
     * including one where doRefreshContent throws. The view type is set first so each branch can
     * override it.
     */
    private final boolean refreshContent(boolean skipRevokeCheck) {
        setViewType(getViewType(isOutgoing()));
        boolean result = true;
        // skipRevokeCheck lets a caller refresh the content of a revoked item instead of marking
        // it revoked.
        if (!skipRevokeCheck && isRevoked()) {
            markRevoked();
        } else if (isSystemItem()) {
            result = generateSystemMessage();
            // A failed system message, a type flagged by SpecialMessageHelper, or an externally
            // created system item also goes through the regular content refresh.
            if (!result || SpecialMessageHelper.needsContentRefresh(getContentType()) || isExternalCreateSys()) {
                RefreshResult refreshResult = null;
                // Any Throwable from the quote or content refresh is swallowed, so
                // generateExtraContent below still runs.
                try {
                    setViewType(getViewType(isOutgoing()));
                    // The static flag is shared by every item; while it is set, quote info is not
                    // refreshed in either branch.
                    if (!ignoreUnnecessaryOperationCached) {
                        refreshQuoteInfo();
                    }
                    refreshResult = doRefreshContent();
                } catch (Throwable e) {
                }
                // An empty summary from the refresh never overwrites the one generateSystemMessage
                // produced.
                if (refreshResult != null && !TextUtils.isEmpty(refreshResult.getSummary())) {
                    setSummary(refreshResult.getSummary());
                }
                generateExtraContent(null);
            }
        } else if (isAnnounce()) {
            // messageEntity must hold an AnnounceInfo here, or the cast throws ClassCastException.
            generateContent((WwAnnouncement.AnnounceInfo) messageEntity);
        } else if (isEncryptFail()) {
            // Uses the same 71 outgoing / 70 incoming view types as createItem, so both entry
            // points agree.
            if (isOutgoing()) {
                viewType = 71;
            } else {
                viewType = 70;
            }
            updateNameAndPhotoUrl();
        } else {
            updateNameAndPhotoUrl();
            if (isSupportUserItem()) {
                RefreshResult refreshResult;
                // On a Throwable the summary keeps its previous value and the method returns true.
                try {
                    if (!ignoreUnnecessaryOperationCached) {
                        refreshQuoteInfo();
                    }
                    refreshResult = doRefreshContent();
                } catch (Throwable e) {
                    return result;
                }
                if (refreshResult != null && !TextUtils.isEmpty(refreshResult.getSummary())) {
                    setSummary(refreshResult.getSummary());
                }
            } else {
                Logger3.d("MessageItem", "MessageItem unsupport type :", contentType);
                // Unsupported types get view type 0 when outgoing and 5 when incoming, and the
                // summary becomes the unsupported-type tip.
                viewType = !isOutgoing() ? 5 : 0;
                summary = getUnsupportMessageTip(contentType);
            }
        }
        return result;
    }

    public static IMsgItem safeCast(MessageItem messageItem) {
        return CastUtil.safeCast(messageItem, IMsgItem.class);
    }

    @Override
    public String getH5RepresentString(H5MessageInfo messageInfo, int serviceId) {
        switch (getContentType()) {
            case 26:
                return "<div style=\"color:#262626;\">[红包]</div>";
            case 45:
                return getTextMessageH5Str();
            default:
                return null;
        }
    }

    /**
     * Unchecked: a mismatch between T and the stored entity surfaces as ClassCastException where
     * the caller uses the result.
     */
    @Override
    public T getMessageEntity() {
        return (T) WwUtil.uncheckedCast(this.messageEntity);
    }

    @Override
    public CharSequence getTitleWithCorpSuffix(String conversationName) {
        return getTitleWithCorpSuffix(conversationName, ColorRes9.corpSuffixColor, -1);
    }

    @Override
    public boolean isMarkDownMessage() {
        return this.contentType == 80;
    }

    @Override
    public boolean isOutFileSendFail() {
        return 1500 == this.contentType;
    }

    @Override
    public boolean isRoomChangeTips() {
        return 1022 == this.contentType;
    }

    @Override
    public boolean isSetTopRoomMsg() {
        return isSetTopRoomMsg(this.contentType);
    }

    @Override
    public void updateTimeDesc(long currentMessageTime, boolean isGroup, boolean isOpen) {
        // Send times are in seconds and are multiplied by 1000 for formatting. A label is shown
        // only when the send time differs from currentMessageTime by more than 300 seconds, or
        // when currentMessageTime is 0. For example, a send time of 1000 gives "" against 1200 and
        // a label against 1400. A negative send time always clears the label.
        if (getSendTime() >= 0L && (Math.abs(currentMessageTime - getSendTime()) > 300L || 0L == currentMessageTime)) {
            // An existing label is kept. Later calls with a different isGroup or isOpen do not
            // reformat it until it has been cleared.
            if (TextUtils.isEmpty(this.timeDesc)) {
                this.timeDesc = TimeFormatUtil2.formatMessageTime(getSendTime() * 1000L, isGroup, isOpen);
            }
        } else {
            this.timeDesc = "";
        }
    }

    /**
     * Returns null when createBaseItem does. Encrypt-fail items get view type 71 when outgoing and
     * 70 when incoming, matching refreshContent. The raw content is stored on every created item,
     * encrypt-fail or not.
     */
    public static MessageItem createItem(MessageItem parent, WwConversation.Conversation conv, Message msg, int viewPosition, byte[] rawContent) {
        MessageItem item = createBaseItem(parent, conv, msg, viewPosition);
        if (item != null) {
            if (item.isEncryptFail()) {
                if (item.isOutgoing()) {
                    item.setViewType(71);
                } else {
                    item.setViewType(70);
                }
            }
            item.setOriginalData(rawContent);
        }
        return item;
    }

    /**
     * A null or empty list gives "", and only the first message decides the title. Without
     * history, or with a null first element, the message count is shown. For history, a single
     * conversation uses a fixed title and any other conversation uses the first message's
     * conversation name.
     */
    public static CharSequence generateForwardMessageSummaryForMulti(List<MessageItem> selectedMessages, boolean isHistory) {
        if (WwUtil.isEmpty(selectedMessages)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (isHistory) {
            sb.append(WwUtil.getString(StringRes10.forwardHistoryPrefix));
        } else {
            sb.append(WwUtil.getString(StringRes10.forwardMessagesPrefix));
        }
        MessageBaseItem sourceUser = (MessageItem) WwUtil.getFirst(selectedMessages);
        if (!isHistory || sourceUser == null) {
            sb.append(WwUtil.formatString(StringRes10.forwardCountFormat, Integer.valueOf(WwUtil.getSize(selectedMessages))));
        } else if (ConversationTypeUtil.isSingleConversation(sourceUser.getConversationType())) {
            sb.append(TextUtils.concat(WwUtil.getString(StringRes10.forwardTitleStart), WwUtil.getString(StringRes10.forwardTitleEnd)));
        } else {
            sb.append(getForwardMessageTitle(MessageManager.getConversationName(sourceUser.getConversationId()), false));
        }
        return sb;
    }

    /**
     * An encryptSize of 0 falls back to the plain size: encryptSize 0 with size 2048 returns 2048.
     */
    public static long getFileEncryptSize(WwRichmessage.VideoMessage msg) {
        if (msg == null) {
            return 0L;
        }
        long encryptSize = msg.encryptSize;
        if (encryptSize != 0) {
            return encryptSize;
        }
        return msg.size;
    }

    public static String getForwardMessageTitle(String conversationName, boolean isRoom) {
        return getForwardMessageTitle(conversationName, WwUtil.getString(isRoom ? StringRes10.roomChatHistoryTitle : StringRes10.chatHistoryTitle));
    }

    /**
     * Either of the two bits counts as a clock.
     */
    public static boolean hasClock(WwMessage.Message entity) {
        int flag = getFlag(entity);
        return WwUtil.isBitSet(flag, 64) || WwUtil.isBitSet(flag, 128);
    }

    public static boolean isAnonymousMessage(WwMessage.Message entity) {
        if (entity != null) {
            return isAnonymousMessage(entity.flag, entity.sender);
        }
        return false;
    }

    public static boolean isAppConversation(WwMessage.Message entity) {
        return entity != null && 3 == entity.convType;
    }

    /**
     * Unlike the entity overload, a null message counts as available.
     */
    public static boolean isAvailable(Message message) {
        if (message != null) {
            return isAvailable(message.getInfo());
        }
        return true;
    }

    public static boolean isExpired(Message message) {
        if (message != null) {
            return isExpired(message.getInfo());
        }
        return false;
    }

    public static boolean isGroupNotice(WwMessage.Message entity) {
        if (entity == null) {
            return false;
        }
        int flag = entity.flag;
        return isGroupNotice(flag);
    }
}
