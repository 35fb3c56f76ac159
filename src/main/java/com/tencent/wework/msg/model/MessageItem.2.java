package com.tencent.wework.msg.model;

import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.pb.emoji.storage.EmojiInfoBuilder;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WeAppMessageProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.wework.msg.views.MessageListDynamicExpressionBaseItemView;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import unnamed.CollectUrlChecker;
import unnamed.ConversationManager;
import unnamed.CorpManager;
import unnamed.Enterprise;
import unnamed.ImageTextArea;
import unnamed.LinkMessageConverter;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.StringRes10;
import unnamed.TimeFormatUtil;

/**
 * Carries a message's parsed content; the generate methods fill these public fields from the
 * protobuf payload.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider
{
    public static boolean ignoreUnnecessaryOperation;
    public long fileSize;
    public String fileId;
    public byte[] rawContent;
    public byte[] aesKey;
    public int durationSec;
    public int fileTypeImageId;
    public EmojiInfo emojiInfo;
    public int fileState;
    public ImageTextArea imageTextArea = new ImageTextArea();
    public CharSequence title = null;
    public String url = null;
    public Point picSize = null;
    public String description = null;
    public long timeStamp = 0L;
    public ForwardMessageProto.ForwardMessages forwardMessages = null;
    public LocationDataItem locationData = null;
    public AdminMessageProto.AdminMessage adminMessage = null;
    public WwMail.NewMailTips newMailTips = null;
    public WwRichmessage.Card card = null;
    public MessageNano messageEntity = null;
    public int timeOut = 0;
    public int extraFlags = 0;
    public WwRedenvelopes.LiShiMsgContent liShiMsgContent = null;
    public WwMessage.ExtraInviteRoomMessage inviteRoomMessage = null;
    public int inviteType = 0;
    public int recordType = 0;
    public int acceptOrRejectPlatform = 0;
    public int recordStatus = 0;
    public String acceptOrRejectImei = null;
    public CharSequence md5 = null;
    public boolean emojiFlag = false;
    public boolean hadReadBurn = false;
    public boolean contentRefreshed = false;
    public WwRichmessage.CheckinPushMessage checkinPushMessage = null;
    public long deadline = -1L;

    public static class ForwardSummaryParts
    {
        public String title;
        public String subtitle;
        public String url;
    }

    /**
     * Filled by generateCommonExternalCorpInfo, which sets code 107 and the text.
     */
    public static class RoomInviteInfo
    {
        public int code;
        public CharSequence text;
        public long time;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;
        public boolean enabled;

        public int getCode() {
            return this.code;
        }

        public CharSequence getText() {
            return this.text;
        }

        public long getTime() {
            return this.time;
        }

        public boolean isEnabled() {
            return this.enabled;
        }

        public void setCode(final int code) {
            this.code = code;
        }

        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }

        public void setText(final CharSequence text) {
            this.text = text;
        }

        public void setTime(final long time) {
            this.time = time;
        }
    }

    /**
     * A null card is logged and displayText is left unchanged. Only msgType 5 takes the card text.
     */
    private void generateCardMsgContent() {
        final WwRichmessage.Card card = this.card;
        if (card == null) {
            Logger3.error("MessageItem", "generateCardMsgContent", "arg is null");
            return;
        }
        if (this.msgType == 5) {
            this.displayText = StringUtil.bytesToString(card.text);
        }
    }

    /**
     * A parse failure or any other content type gives "". Type 32 uses the card text. Types 31 and
     * 33 use the first item's title, or "" when there are no items.
     */
    public static CharSequence generateCardSummary(final WwMessage.Message message) {
        WwRichmessage.Card parseFrom;
        try {
            parseFrom = WwRichmessage.Card.parseFrom(message.content);
        }
        catch (Exception ex) {
            Logger3.v("MessageItem", "generateSummary error", ex.getMessage());
            parseFrom = null;
        }
        String s = "";
        if (parseFrom == null) {
            return "";
        }
        final int contentType = message.contentType;
        if (contentType == 32) {
            s = StringUtil.bytesToString(parseFrom.text);
        }
        else if (contentType == 31 || contentType == 33) {
            final WwRichmessage.Card.Item[] items = parseFrom.items;
            if (items != null && items.length > 0) {
                s = StringUtil.bytesToString(items[0].title);
            }
        }
        return s;
    }

    /**
     * Expects messageEntity to hold a RichMessage; the cast sits outside the try. Only the first
     * part with contentType 0 sets displayText. If there is none, displayText keeps its earlier
     * value, and that value still gets the suffix and flag when non-empty.
     */
    private void generateCheckInNotificationMessage() {
        final MessageNano messageEntity = this.messageEntity;
        if (messageEntity == null) {
            Logger3.d("MessageItem", "generateCheckInNotificationMessage", "null == mMessageEntity");
            return;
        }
        final WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) messageEntity;
        try {
            // the first text part of the rich message becomes the display text
            for (final WwRichmessageBase.Message part : richMessage.messages) {
                if (part.contentType == 0) {
                    this.displayText = parseAsTextMessageForMessageContent(part);
                    break;
                }
            }
            if (!TextUtils.isEmpty(this.displayText)) {
                // Appending the check-in tip and setting bit 0x100 happen together, and only for
                // non-empty text.
                this.displayText = TextUtils.concat(this.displayText, WwUtil.formatStringRes(StringRes10.checkinTipFormat, WwUtil.formatArg));
                this.extraFlags |= 0x100;
            }
        }
        catch (Exception ex) {
            Logger3.v("MessageItem", "generateCheckInNotificationMessage", ex);
        }
    }

    /**
     * Expects checkinPushMessage to be non-null. Sets msgType to 26 after filling the title and
     * text.
     */
    private void generateCheckinPushContent() {
        this.title = StringUtil.bytesToString(this.checkinPushMessage.title);
        this.displayText = StringUtil.bytesToString(this.checkinPushMessage.text);
        this.msgType = 26;
    }

    /**
     * n is converted into the item's timestamp. A clock that is both private and public gets state
     * 1, since private is tested first. Only state 2 adds the public label before the two
     * separators and the formatted time.
     */
    private void generateClockContent(final int n) {
        this.setTimeStamp(TimeFormatUtil.toTimeStamp(n));
        final boolean publicClock = this.isPublicClock();
        String charSequence = "";
        if (!publicClock && !this.isPrivateClock()) {
            this.setClockState(0);
        }
        else if (this.isPrivateClock()) {
            this.setClockState(1);
        }
        else if (this.isPublicClock()) {
            this.setClockState(2);
            charSequence = StringUtil.asString(TextUtils.concat("", WwUtil.getStringRes(StringRes10.publicClockLabel)));
        }
        this.setClockDesc(StringUtil.asString(TextUtils.concat(new CharSequence[] { charSequence, WwUtil.getStringRes(StringRes10.clockSeparator), WwUtil.getStringRes(StringRes10.clockSeparator), TimeFormatUtil.formatTime(this.timeStamp, false, true) })));
    }

    /**
     * Returns "" for empty text. The external tag is left out when the text already contains the
     * keyword. When roomInviteInfo is given, it receives code 107 and the built text.
     */
    private static CharSequence generateCommonExternalCorpInfo(final RoomInviteInfo roomInviteInfo, final CharSequence charSequence) {
        if (TextUtils.isEmpty(charSequence)) {
            return "";
        }
        String corpName;
        if (TextUtils.indexOf(charSequence, WwUtil.getStringRes(StringRes10.externalCorpKeyword)) >= 0) {
            corpName = "";
        }
        else {
            corpName = WwUtil.formatStringRes(StringRes10.externalCorpTagFormat, "");
        }
        final CharSequence displayText = TextUtils.concat(new CharSequence[] { WwUtil.formatStringRes(StringRes10.externalCorpInfoFormat, corpName), charSequence, WwUtil.getStringRes(StringRes10.externalCorpInfoEnd) });
        if (roomInviteInfo != null) {
            roomInviteInfo.setCode(107);
            roomInviteInfo.setText(displayText);
        }
        return displayText;
    }

    /**
     * Returns "" for a null message. If the rich content fails to parse, the body stays "" but a
     * clock or receipt prefix can still be added. A clock takes precedence over a receipt.
     */
    public static CharSequence generateConversationDraft(final WwMessage.Message message, final Paint paint) {
        CharSequence o = "";
        if (message == null) {
            return "";
        }
        long clockTimeStamp = 0L;
        try {
            o = parseRichMessage(0L, WwRichmessageBase.RichMessage.parseFrom(message.content), paint);
        }
        catch (Exception ex) {
            Logger3.v("MessageItem", "generateConversationDraft", ex);
        }
        // clockTimeStamp stays 0 when the clock extra is missing. It is in seconds and is
        // multiplied by 1000 for formatting, so 60 becomes 60000.
        if (hasClock(message)) {
            final WwMessage.ExtraClockMessage extraClockMessage = parseAsExtraClockMessage(message);
            if (extraClockMessage != null) {
                clockTimeStamp = extraClockMessage.clockTimeStamp;
            }
            final String string = WwUtil.formatStringRes(StringRes10.clockDraftFormat, TimeFormatUtil.formatDateTime(1000L * clockTimeStamp, false));
            // Without a Paint the prefix is plain string text. With one, MessageManager builds it
            // from the same timestamp.
            if (paint == null) {
                o = TextUtils.concat(new CharSequence[] { string, o });
            }
            else {
                o = TextUtils.concat(new CharSequence[] { MessageManager.buildClockDraftPrefix(clockTimeStamp), o });
            }
        }
        else if (hasReceiption(message)) {
            final String string = WwUtil.getStringRes(StringRes10.receiptLabel);
            if (paint == null) {
                o = TextUtils.concat(new CharSequence[] { string, o });
            }
            else {
                o = TextUtils.concat(new CharSequence[] { MessageManager.buildReceiptDraftPrefix(), o });
            }
        }
        return o;
    }

    /**
     * Returns null unless the message is a quote message.
     */
    public static WwMessage.ExtraQuoteMessage generateConversationDraftQuoteMsg(final WwMessage.Message message) {
        if (message == null) {
            return null;
        }
        if (QuotableMessageItem.isQuoteMessage(message)) {
            return parseAsExtraQuoteMessage(message);
        }
        return null;
    }

    /**
     * Copies the emotion's fields into this item and returns the display text. An empty
     * description becomes the emotion label in square brackets. The url is replaced only by a
     * non-empty one.
     */
    private CharSequence generateDynamicEmotionContent(final WwRichmessage.EmotionMessage emotionMessage) {
        if (emotionMessage == null) {
            return "";
        }
        final String emotionUrl = StringUtil.bytesToString(emotionMessage.url);
        if (!TextUtils.isEmpty(emotionUrl)) {
            this.url = emotionUrl;
        }
        this.fileSize = emotionMessage.size;
        this.fileId = StringUtil.bytesToString(emotionMessage.fileId);
        this.aesKey = emotionMessage.aesKey;
        this.displayText = StringUtil.bytesToString(emotionMessage.description);
        if (this.displayText.equals("")) {
            this.displayText = "[" + WwUtil.getStringRes(StringRes10.emotionLabel) + "]";
        }
        this.md5 = StringUtil.bytesToString(emotionMessage.md5);
        this.description = StringUtil.bytesToStringOrNull(emotionMessage.description);
        // An existing Point is updated in place rather than replaced, so any holder of picSize
        // sees the new size.
        final Point picSize = this.picSize;
        if (picSize == null) {
            this.picSize = new Point(emotionMessage.width, emotionMessage.height);
        }
        else {
            picSize.x = emotionMessage.width;
            picSize.y = emotionMessage.height;
        }
        final int x = this.picSize.x;
        // Non-positive sizes fall back to the expression view's defaults. This applies to picSize
        // only: emojiInfo below still gets the raw width and height.
        if (x <= 0) {
            Logger3.v("MessageItem", "doRefreshContent mPicSize.x", x);
            this.picSize.x = MessageListDynamicExpressionBaseItemView.defaultWidth;
        }
        final int y = this.picSize.y;
        if (y <= 0) {
            Logger3.v("MessageItem", "doRefreshContent mPicSize.y", y);
            this.picSize.y = MessageListDynamicExpressionBaseItemView.defaultHeight;
        }
        // emojiInfo is built once per item. Later calls only refresh its size and file state, so
        // emojiFlag and isFromSaas keep their first values.
        if (this.emojiInfo == null) {
            this.emojiInfo = EmojiInfoBuilder.build(emotionMessage, this.emojiFlag);
            this.emojiInfo.isFromSaas = this.getMessage() != null && this.getMessage().isSaasMessage();
        }
        this.emojiInfo.setImageWidth(emotionMessage.width);
        this.emojiInfo.setImageHeight(emotionMessage.height);
        // The file state is mirrored into both this item and emojiInfo.
        this.fileState = this.emojiInfo.file_state = emotionMessage.fileState;
        new StringBuilder().append("generateDynamicEmotionContent, file_state:").append(this.emojiInfo.file_state);
        return this.displayText;
    }

    /**
     * Returns null when there is no extra content or when the copy fails to parse.
     */
    public static WwMessage.ExtraContent generateExtraContentFromMessage(final MessageItem messageItem) {
        final WwMessage.ExtraContent messageExtraContent = messageItem.getMessageExtraContent();
        if (messageExtraContent == null) {
            return null;
        }
        // a copy made through serialization, so the item's own extra content stays untouched
        final byte[] bytes = MessageNano.toByteArray(messageExtraContent);
        try {
            return WwMessage.ExtraContent.parseFrom(bytes);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * n is the conversation id, used for the sender-name lookup and the SaaS check. The result is
     * "name: " followed by a per-type summary, or just the summary when no name is found. The
     * StringBuilder itself is returned.
     */
    public static CharSequence generateForwardContent(final long n, final ForwardMessageProto.ForwardMessage forwardMessage, final boolean b) {
        if (forwardMessage == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        String x = getForwardMessageName(n, forwardMessage);
        if (TextUtils.isEmpty(x)) {
            x = forwardMessage.senderName;
        }
        if (!TextUtils.isEmpty(x)) {
            sb.append(x);
            sb.append(": ");
        }
        switch (forwardMessage.contenttype) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 26:
            case 29:
            case 80:
            case 104: {
                final WwRichmessageBase.RichMessage richMessage = forwardMessage.getExtension(ForwardMessageProto.rICHMESSAGE);
                // The receipt label is shown only when the corp lacks forced continuous receipts,
                // the message is a receipt and the conversation is not SaaS.
                if (!CorpManager.getInstance().isSupportForceContinuousReceipt() && forwardMessage.isReceipt && !ConversationManager.getInstance().isSaasConversation(n)) {
                    sb.append(WwUtil.getStringRes(StringRes10.receiptLabel));
                }
                sb.append(generateRichMessageSummary(n, richMessage));
                break;
            }
            case 4:
            case 36:
                sb.append(WwUtil.getStringRes(StringRes10.cardLabel));
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:
            case 103: {
                sb.append(WwUtil.getStringRes(StringRes10.videoLabel));
                // The video label is always appended. The check below only logs when a WeChat
                // video has neither a usable url/key set nor a usable preview set; it never
                // changes the text.
                if (!isWechatVideo(forwardMessage.contenttype)) {
                    break;
                }
                final WwRichmessage.VideoMessage videoMessage = forwardMessage.getExtension(ForwardMessageProto.vIDEOMESSAGE);
                if (videoMessage != null && (WwUtil.isEmptyBytes(videoMessage.url) && WwUtil.isEmptyBytes(videoMessage.aesKey) && WwUtil.isEmptyBytes(videoMessage.wechatAuthKey) || WwUtil.isEmptyBytes(videoMessage.previewImgUrl) && WwUtil.isEmptyBytes(videoMessage.previewImgAesKey) && WwUtil.isEmptyBytes(videoMessage.wechatAuthKey))) {
                    Logger3.v("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "url size", WwUtil.byteArrayLength(videoMessage.url), "aeskey size", WwUtil.byteArrayLength(videoMessage.aesKey), "auth key size", WwUtil.byteArrayLength(videoMessage.wechatAuthKey), "size", videoMessage.size);
                    Logger3.v("MessageItem", "generateForwardContent preview url size", WwUtil.byteArrayLength(videoMessage.previewImgUrl), "preview aeskey size", WwUtil.byteArrayLength(videoMessage.previewImgAesKey), "previewImgSize", videoMessage.previewImgSize);
                }
                break;
            }
            case 6:
                sb.append(WwUtil.getStringRes(StringRes10.locationLabel));
                break;
            case 7:
            case 14:
            case 19:
            case 48:
            case 101: {
                sb.append(WwUtil.getStringRes(StringRes10.imageLabel));
                // As with video, this only logs WeChat images without url, key and auth key. The
                // label is already appended.
                if (!isWechatImage(forwardMessage.contenttype)) {
                    break;
                }
                final WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                if (fileMessage != null && WwUtil.isEmptyBytes(fileMessage.url) && WwUtil.isEmptyBytes(fileMessage.aesKey) && WwUtil.isEmptyBytes(fileMessage.wechatAuthKey)) {
                    Logger3.v("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtil.bytesToStringOrNull(fileMessage.fileName), "url size", WwUtil.byteArrayLength(fileMessage.url), "aeskey size", WwUtil.byteArrayLength(fileMessage.aesKey), "auth key size", WwUtil.byteArrayLength(fileMessage.wechatAuthKey), "size", fileMessage.size);
                }
                break;
            }
            case 8:
            case 15:
            case 20:
            case 34:
            case 49:
            case 102:
            case 221: {
                final WwRichmessage.FileMessage fileMessage = forwardMessage.getExtension(ForwardMessageProto.fILEMESSAGE);
                // With no file extension nothing beyond the name prefix is appended for these
                // types.
                if (fileMessage != null) {
                    if (isWechatFile(forwardMessage.contenttype) && WwUtil.isEmptyBytes(fileMessage.url) && WwUtil.isEmptyBytes(fileMessage.aesKey) && WwUtil.isEmptyBytes(fileMessage.wechatAuthKey)) {
                        Logger3.v("MessageItem", "generateForwardContent contenttype", forwardMessage.contenttype, "fileName", StringUtil.bytesToStringOrNull(fileMessage.fileName), "url size", WwUtil.byteArrayLength(fileMessage.url), "aeskey size", WwUtil.byteArrayLength(fileMessage.aesKey), "auth key size", WwUtil.byteArrayLength(fileMessage.wechatAuthKey));
                    }
                    sb.append(WwUtil.formatStringRes(StringRes10.fileLabelFormat, StringUtil.bytesToString(fileMessage.fileName)));
                }
                break;
            }
            case 9:
            case 16:
            case 21:
            case 50:
                sb.append(WwUtil.getStringRes(StringRes10.voiceLabel));
                break;
            case 13: {
                final LinkMessageProto.LinkMessage linkMessage = forwardMessage.getExtension(ForwardMessageProto.lINKMESSAGE);
                if (linkMessage == null) {
                    break;
                }
                if (LinkMessageConverter.isMainDocument(linkMessage)) {
                    final WwRichmessage.TcntDocumentMessage tcntDocumentMessage = LinkMessageConverter.getDocumentMessage(linkMessage);
                    final String mainidDesc = StringUtil.bytesToString(tcntDocumentMessage.mainidDesc);
                    // The main document's mainidDesc is preferred, with the title used when it is
                    // empty.
                    final String s = StringUtil.isNullOrEmpty(mainidDesc) ? StringUtil.bytesToString(tcntDocumentMessage.title) : mainidDesc;
                    sb.append(WwUtil.getStringRes(StringRes10.documentLabel) + s);
                    break;
                }
                if (!LinkMessageConverter.isSheetDocument(linkMessage) && !LinkMessageConverter.isDocument(linkMessage) && !LinkMessageConverter.isFormDocument(linkMessage) && !LinkMessageConverter.isDriveDocument(linkMessage)) {
                    // For ordinary links, b selects the bare description over the link label plus
                    // title.
                    sb.append(b ? StringUtil.bytesToString(linkMessage.description) : TextUtils.concat(WwUtil.getStringRes(StringRes10.linkLabel), StringUtil.bytesToString(linkMessage.title)).toString());
                    break;
                }
                WwRichmessage.TcntDocumentMessage tcntDocumentMessage;
                if (LinkMessageConverter.isSheetDocument(linkMessage)) {
                    tcntDocumentMessage = LinkMessageConverter.getSheetDocumentMessage(linkMessage);
                }
                else if (LinkMessageConverter.isDocument(linkMessage)) {
                    tcntDocumentMessage = LinkMessageConverter.getDocumentMessage(linkMessage);
                }
                else if (LinkMessageConverter.isFormDocument(linkMessage)) {
                    tcntDocumentMessage = LinkMessageConverter.getFormDocumentMessage(linkMessage);
                }
                else {
                    tcntDocumentMessage = LinkMessageConverter.getDriveDocumentMessage(linkMessage);
                }
                sb.append(WwUtil.formatText(CollectUrlChecker.getInstance().getDocTypeDesc(tcntDocumentMessage.docType) + StringUtil.bytesToString(tcntDocumentMessage.title)));
                break;
            }
            case 62:
                // The calendar summary is built from the resolved sender name.
                sb.append(generateCalendarCardSummary(x));
                break;
            case 78: {
                sb.append(WwUtil.getStringRes(StringRes10.weAppLabel));
                final LinkMessageProto.LinkMessage linkMessage = forwardMessage.getExtension(ForwardMessageProto.lINKMESSAGE);
                if (linkMessage != null) {
                    final WeAppMessageProto.WeAppMessage weAppMessage = LinkMessageConverter.getWeAppMessage(linkMessage);
                    if (weAppMessage != null) {
                        sb.append(weAppMessage.title);
                    }
                }
                break;
            }
            case 123: {
                final ForwardMessageProto.ForwardMessages forwardMessages = forwardMessage.getExtension(ForwardMessageProto.fORWARDMESSAGES);
                if (forwardMessages == null) {
                    sb.append(WwUtil.getStringRes(StringRes10.chatRecordLabel));
                    break;
                }
                // A nested chat record is summarized by building a temporary item. The plain
                // chat-record label is used when the extension is missing or no item is built.
                final MessageItem temp = buildTemp(forwardMessage.contenttype, forwardMessages);
                if (temp == null) {
                    sb.append(WwUtil.getStringRes(StringRes10.chatRecordLabel));
                    break;
                }
                sb.append(temp.getSummary());
                break;
            }
            case 202:
                sb.append(WwUtil.getStringRes(StringRes10.noticeLabel));
                break;
            case 570:
            case 656:
                sb.append(WwUtil.getStringRes(StringRes10.appMessageLabel));
                break;
            default:
                sb.append(WwUtil.getStringRes(StringRes10.unsupportedLabel));
                break;
        }
        return sb;
    }

    /**
     * n is the message count placed into the count line, returned after the title.
     */
    public static CharSequence[] generateForwardMessageSummaryForMulti(final int n) {
        return new CharSequence[] { WwUtil.getStringRes(StringRes10.forwardTitle), WwUtil.formatStringRes(StringRes10.forwardCountFormat, n) };
    }

    /**
     * The item's own summary comes first. Only when it is empty does the first forwarded message
     * (looked up with conversation 0) or the original message's summary (with conversation n) fill
     * it in.
     */
    public static CharSequence generateForwardSingleMessageSummaryForMulti(final long n, final MessageItem messageItem) {
        if (messageItem == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder(generateSingleForwardMessageSummaryForMulti(messageItem));
        final List<ForwardMessageProto.ForwardMessage> forwardList = MessageManager.getForwardMessages(messageItem);
        if (!WwUtil.isCollectionEmpty(forwardList)) {
            if (sb.length() < 1) {
                sb.append(generateForwardContent(0L, forwardList.get(0), false));
            }
        }
        else {
            try {
                if (sb.length() < 1) {
                    sb.append(generateMessageSummary(n, messageItem.getOriginalMessage().getInfo(), false, ""));
                }
            }
            catch (Throwable t) {
                // the summary stays as it is when the original message cannot be read
            }
        }
        return sb;
    }

    /**
     * A null link leaves displayText and description as they were.
     */
    private void generateLinkMessageForColleagueBbs(final LinkMessageProto.LinkMessage linkMessage) {
        if (linkMessage != null) {
            this.displayText = StringUtil.bytesToString(linkMessage.title);
            this.description = StringUtil.bytesToString(linkMessage.description);
        }
    }

    /**
     * If parsing fails, liShiMsgContent keeps its previous value (possibly null) and msgType is
     * not set to 55. displayText is still rebuilt from whatever liShiMsgContent then holds.
     */
    private void generateLishiMsgContent() {
        try {
            this.liShiMsgContent = WwRedenvelopes.LiShiMsgContent.parseFrom(this.message.getInfo().content);
            this.msgType = 55;
        }
        catch (Exception ex) {
            Logger3.error("MessageItem", "generateWrapLishiMsgContent error", ex.getMessage());
        }
        this.displayText = MessageManager.generateLishiSummary(this.liShiMsgContent);
    }

    /**
     * A null message clears the location. The location label is used only when displayText is null
     * or blank.
     */
    private void generateLocationContent(final WwRichmessage.LocationMessage locationMessage) {
        if (locationMessage == null) {
            this.locationData = null;
            return;
        }
        this.locationData = LocationDataItem.fromLocationMessage(locationMessage);
        final CharSequence text = this.displayText;
        if (text == null || text.toString().trim().equals("")) {
            this.displayText = WwUtil.getStringRes(StringRes10.locationLabel);
        }
    }

    /**
     * Keeps the mail time and the item's send time in step. A positive receive time fills sendTime
     * only when sendTime is not positive. A non-positive receive time takes sendTime, cast to int,
     * so a value beyond int range keeps only its low 32 bits. For example, recvTime 0 and sendTime
     * 500 give recvTime 500. Expects newMailTips to be non-null.
     */
    private void generateMailContent() {
        final WwMail.NewMailTips tips = this.newMailTips;
        final int recvTime = tips.recvTime;
        if (recvTime > 0 && this.sendTime <= 0L) {
            this.sendTime = recvTime;
        }
        if (recvTime <= 0) {
            tips.recvTime = (int) this.sendTime;
        }
    }

    /**
     * Returns "" when the vid matches no known enterprise. A non-empty content selects the content
     * wording over the plain one.
     */
    private static CharSequence generateOtherCorpMsgSummary(final WwRichmessage.OtherCorpMsg otherCorpMsg) {
        if (otherCorpMsg == null) {
            return "";
        }
        final long vid = otherCorpMsg.vid;
        final Enterprise enterpriseByVid = CorpManager.getInstance().getEnterpriseByVid(vid);
        if (enterpriseByVid != null && otherCorpMsg.content != null && otherCorpMsg.content.length > 0) {
            return WwUtil.formatStringRes(StringRes10.otherCorpContentFormat, enterpriseByVid.getName());
        }
        if (enterpriseByVid != null) {
            return WwUtil.formatStringRes(StringRes10.otherCorpFormat, enterpriseByVid.getName());
        }
        return "";
    }

    /**
     * A null message returns "" and leaves every field unchanged. Otherwise the wording becomes
     * both displayText and the return value.
     */
    private CharSequence generatePVMergeSingleConvContent(final WwPvmerge.PVMergeSingleConvMsg msg) {
        if (msg == null) {
            return "";
        }
        final String wording = msg.recordwording;
        this.displayText = wording;
        this.inviteType = msg.invitetype;
        this.recordType = msg.recordtype;
        this.acceptOrRejectImei = msg.acceptOrRejectImei;
        this.acceptOrRejectPlatform = msg.acceptOrRejectPlatform;
        return wording;
    }
}
