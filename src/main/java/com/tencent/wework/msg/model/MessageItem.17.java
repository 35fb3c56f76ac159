package com.tencent.wework.msg.model;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.List;
import unnamed.MessageContentProvider;
import unnamed.CardActionInfo;
import unnamed.ContactInfo;
import unnamed.TimeFormatUtil;
import unnamed.DataHolder;
import unnamed.HorizontalContentInfo;
import unnamed.ImageTextAreaInfo;
import unnamed.JumpInfo;
import unnamed.VerticalContentInfo;
import unnamed.TimeFormatUtil2;
import unnamed.ActivityStack;
import unnamed.AccountManager2;
import unnamed.AppSwitches;
import unnamed.Logger3;
import unnamed.DrawableRes5;
import unnamed.ColleagueBbsEngine;
import unnamed.StringRes10;
import unnamed.AccountManager3;

/**
 * Display model for one chat message. Its generateContent overloads copy fields from protobuf
 * payloads into shared fields: content, announcementSenderName, url and the block lists. The
 * fields blockList, linkBlocks, horizontalContentList, jumpLinks and forwardContents stay null
 * until assigned. Any overload that clears one of them needs it set first.
 */
public class MessageItem<T extends MessageNano>
        extends QuotableMessageItem
        implements IMessageObserver, MessageContentProvider {

    public DataHolder emergencyMainPicTxt = new DataHolder();
    public ImageTextAreaInfo imageTextArea = new ImageTextAreaInfo();

    public WwLocalRichMesage.TemplateCard templateCard;

    public ArrayList<ForwardSummaryParts> blockList;
    public List<VerticalContentInfo> linkBlocks;
    public List<HorizontalContentInfo> horizontalContentList;
    public List<JumpInfo> jumpLinks;
    public CardActionInfo cardAction = new CardActionInfo();

    public String url = null;

    public String description = null;

    public long[] forbidVids = null;

    public int extraFlags = 0;

    /**
     * Static, so this one flag is shared by every item and thread.
     */
    public static boolean ignoreUnnecessaryOperation = false;

    public int selectedIndex = -1;

    public List<Long> memberIds2 = null;

    public byte[] rawContent;

    public long devInfo = 0;

    public List<CharSequence> forwardContents = null;

    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;

    public String appCardMessageIconUrl = null;

    public int cardStyle = 0;

    public int appCardMessageType = -1;

    public CharSequence announcementSenderName = null;

    public CharSequence buttonText = null;

    public static boolean isIgnoreUnnecessaryOperation() {
        return ignoreUnnecessaryOperation;
    }

    public static boolean isOutFileSendFail(int msgType) {
        return 1500 == msgType;
    }

    public static boolean isCloseCloudServiceOpenTips(int msgType) {
        return 600 == msgType;
    }

    public static boolean isExceedIDCFileSizeLimit(int failType) {
        return failType == 3;
    }

    public static boolean isRoomChangeTips(int msgType) {
        return 1022 == msgType;
    }

    /**
     * Room-change, out-file-fail and cloud-service tips return their content unchanged. They are
     * checked before the sender test, so they render even with no sender. Every other type needs a
     * sender vid of at least 1, or the result is an empty string.
     */
    private static CharSequence generateSystemMessage(long gid, long iSenderVid, int msgType, final String sContent,
                                                      boolean isAcked, final RoomInviteInfo retInviteInfo) {
        if (isRoomChangeTips(msgType)) {
            return sContent;
        } else if (isOutFileSendFail(msgType)) {
            return sContent;
        } else if (isCloseCloudServiceOpenTips(msgType)) {
            return sContent;
        }

        if (iSenderVid < 1L) {
            return "";
        }

        CharSequence descriContent = "";

        String sendName = getMsgSendName(gid, iSenderVid);

        // 1001 combines the sender description with the escaped content. 1005 uses only the
        // sender's name and ignores sContent.
        if (1001 == msgType || 1005 == msgType) {
            if (1001 == msgType) {
                descriContent = String.format(WwUtil.getString(StringRes10.roomTip),
                        formatSystemMessageDescription(gid, iSenderVid),
                        StringUtil.toDisplayText(sContent));
            } else if (1005 == msgType) {
                descriContent = String.format(WwUtil.getString(StringRes10.roomTipWithSender), sendName);
            }
        } else if (1002 == msgType
                || 1003 == msgType
                || 1004 == msgType
                || 1006 == msgType
                || 1020 == msgType
                || 1021 == msgType
                || 1095 == msgType) {
            // Member-change types return straight from the helper, which builds the text and may
            // fill retInviteInfo itself.
            return getModifyRoomMemberMessage(gid, iSenderVid, msgType, sContent, isAcked, retInviteInfo, sendName);
        } else if (isReceiption(msgType)) {
            CharSequence item = null;
            int readCount = 0;
            if (isAcked) {
                item = WwUtil.getString(StringRes10.receiptAcked);
            } else {
                // Unacked receipts get a leading space and a link built from gid and sContent.
                // Acked receipts get plain text with no link.
                item = TextUtils.concat(" ",
                        WwUtil.formatString(StringRes10.receiptLink, WwUtil.linkScheme, Long.valueOf(gid),
                                sContent, String.valueOf(readCount)));
            }
            descriContent = new SpannableStringBuilder(
                    WwUtil.formatString(StringRes10.receiptMessage, sendName, item));
        } else if (1008 == msgType) {
            descriContent = WwUtil.formatString(StringRes10.senderTip, sendName);
        } else if (1010 == msgType) {
            CharSequence content = null;
            if (isAcked) {
                content = WwUtil.formatString(StringRes10.clockReminder, sContent);
            } else {
                content = WwUtil.formatString(StringRes10.clockReminder, sContent);
            }
            descriContent = content;
        } else if (1014 == msgType) {
            descriContent = WwUtil.getString(StringRes10.systemTip);
        } else if (1016 == msgType
                || 1017 == msgType) {
            String content = StringUtil.unescape(sContent);
            descriContent = StringUtil.orDefault(content, "");

            // retInviteInfo is an output parameter. With the switch off, it receives code 100 and
            // the invite text, and only when the caller passed one.
            if (!AppSwitches.enabled) {
                if (retInviteInfo != null) {
                    retInviteInfo.setCode(100);
                    retInviteInfo.setText(WwUtil.getString(StringRes10.inviteTip));
                }
            }
        } else if (1019 == msgType) {
            // The tip is built only when the conversation is known locally. Otherwise the result
            // stays empty.
            if (ConversationEngine.getInstance().getConversation(gid) != null) {
                // Empty or "0" means no duration was given. Any other value must be a decimal
                // integer, since Integer.valueOf parses it.
                if (TextUtils.isEmpty(sContent) || TextUtils.equals(sContent, "0")) {
                    descriContent = WwUtil.getString(StringRes10.receiptModeStarted);
                } else {
                    // the content holds seconds, the tip shows minutes
                    int minutes = (int) (Integer.valueOf(sContent).intValue() / 60L);
                    // Code 105 is set only for the user's own start, never for someone else's.
                    if (isOutgoing(iSenderVid)) {
                        descriContent = WwUtil.formatString(StringRes10.receiptModeStartedBySelf, minutes);
                        if (retInviteInfo != null) {
                            retInviteInfo.setCode(105);
                        }
                    } else {
                        descriContent = WwUtil.formatString(StringRes10.receiptModeStartedByOther, sendName, minutes);
                    }
                }
            }
        } else if (1034 == msgType) {
            if (isOutgoing(iSenderVid)) {
                descriContent = WwUtil.getString(StringRes10.outgoingStatusTip);
            } else {
                descriContent = WwUtil.getString(StringRes10.incomingStatusTip);
            }
        } else {
            // Any type not listed above falls through to the unsupported-message tip.
            descriContent = getUnsupportMessageTip(msgType);
        }

        return descriContent;
    }

    private static boolean isChatApplyMessageItem(int msgType) {
        return msgType == 64;
    }

    public static boolean isChatApplyMessage(int msgType) {
        // The range 1090..1094 is inclusive. 1097 is also what isChatDenyMessage matches, so a
        // deny message counts as an apply message too. 1095 is handled as a member change instead.
        return (msgType >= 1090 && msgType <= 1094) || msgType == 1097;
    }

    public static boolean isChatDenyMessage(int msgType) {
        return msgType == 1097;
    }

    public static boolean isMultipleMessage(int conType) {
        return 123 == conType;
    }

    public static boolean isPicTxtMessage(int conType) {
        return 123 == conType;
    }

    public static boolean isImageMessage(int msgType) {
        return 1 == msgType
                || 7 == msgType
                || 14 == msgType
                || 19 == msgType
                || 48 == msgType
                || 101 == msgType;
    }

    public static boolean isFileIdModeVideoThumbnailPic(int subMsgType) {
        // Matches 23 or 51.
        return subMsgType == 23 || isFtnVideoThumbnailPic(subMsgType);
    }

    public static boolean isFileIdModePic(int subMsgContentType) {
        // Matches 14, 19 or 48, and isImageMessage includes all three. So every file-id-mode
        // picture is also an image message.
        return subMsgContentType == 14 || isFtnPic(subMsgContentType);
    }

    public static boolean isFtnPic(int msgContentType) {
        return msgContentType == 19 || msgContentType == 48;
    }

    public static boolean isFtnVideoThumbnailPic(int msgContentType) {
        return msgContentType == 51;
    }

    public static boolean isP2PImage(int contentType) {
        return false;
    }

    public static boolean isPVMergeReminder(int msgContentType) {
        // 1018 and 1015 are the values isMultiPVMergeMsg checks on a full message. 40 and 30 count
        // as merge reminders only here.
        boolean r = 1018 == msgContentType
                || 1015 == msgContentType
                || 40 == msgContentType
                || 30 == msgContentType;
        return r;
    }

    public static boolean isMultiPVMergeMsg(final WwMessage.Message msg) {
        if (msg == null) {
            return false;
        }

        int msgCntType = msg.contentType;
        if (msgCntType == 1018 || msgCntType == 1015) {
            return true;
        }

        return false;
    }

    public static boolean isClockReminder(int msgContentType) {
        return 1010 == msgContentType;
    }

    public static boolean isReceiptionAcked(int msgSubType) {
        // Only bit 0x10 matters. 0x13 gives true, and 0x0F gives false.
        return (msgSubType & 0x10) != 0;
    }

    public static boolean isAppConversation(int conType) {
        return 6 == conType;
    }

    public static boolean isInstanceOfWechatFileMessageItem(MessageItem mi) {
        return mi instanceof WechatFileMessageItem;
    }

    public static boolean isCollectMessage(int msgSubType) {
        return (msgSubType == 86);
    }

    public static boolean isMarkDownMessage(int msgSubType) {
        return (80 == msgSubType);
    }

    public static boolean isForwardMessage(int msgSubType) {
        return (4 == msgSubType || 36 == msgSubType);
    }

    public static boolean isFileMessage(int msgSubType) {
        // 221 is the value isQyDiskFile tests, so those disk files also count as file messages.
        int[] types = new int[]{8, 15, 20, 49, 221, 49, 102};
        for (int type : types) {
            if (msgSubType == type) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLocation(int msgContentType) {
        return 6 == msgContentType;
    }

    public static boolean isLink(int msgContentType) {
        return 13 == msgContentType;
    }

    public static boolean isQyDiskFile(int msgSubType) {
        return msgSubType == 221;
    }

    public static boolean isRedEnvelopeMsg(int subMsgContentType) {
        return subMsgContentType == 26;
    }

    public static boolean isMeetingMsg(int msgContentType) {
        return msgContentType == 87 || msgContentType == 533;
    }

    public static boolean isGroupNotificationDocMsg(int msgContentType) {
        return msgContentType == 570 || msgContentType == 656;
    }

    public static boolean isDynamicExpression(int msgContentType) {
        return 29 == msgContentType || 104 == msgContentType;
    }

    public static boolean isCustomExpression(WwRichmessage.EmotionMessage msg) {
        return msg != null && 2 == msg.sourceType;
    }

    public static boolean isPersonalCardMessage(int msgContentType) {
        return msgContentType == 41;
    }

    public static boolean isPersonalCard(Message message) {
        if (message == null) {
            return false;
        }
        // A null message gives false, but a null getInfo() result is not absorbed here, unlike in
        // isContentType.
        return message.getInfo().contentType == 41;
    }

    public static boolean isContentType(Message message, int contentType) {
        boolean result = false;
        try {
            if (message.getInfo().contentType == contentType) {
                result = true;
            }
        } catch (Exception e) {
            // a missing message or info counts as another type
        }
        return result;
    }

    public static boolean isMeetingMissCall(Message message) {
        boolean result = false;
        try {
            if (message.getInfo().contentType == 96) {
                result = true;
            }
        } catch (Exception e) {
            // a missing message or info counts as no missed call
        }
        return result;
    }

    public static boolean isNewUserItem(int itemType) {
        // Both ranges include their ends except 1000. So 4, 999, 10000 and 11000 match, while 3,
        // 1000, 9999 and 11001 do not.
        return (itemType >= 4 && itemType < 1000) || (itemType > 9999 && itemType <= 11000);
    }

    public static boolean isInTransmitting(int state) {
        return state == 1;
    }

    public static boolean isExpired(long status) {
        return 15L == status;
    }

    public static boolean isAnnounce(int convType, long conversationId) {
        // A match needs both the conversation type and the fixed id. The same id under another
        // type does not match.
        return convType == 3 && conversationId == 10001L;
    }

    public static boolean isApplyComm(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return message.convType == 3 && message.conversationId == 10040L;
    }

    public static boolean isOtherCorpMsg(WwMessage.Message message) {
        if (message == null) {
            return false;
        }
        return message.convType == 3 && message.conversationId == 10090L;
    }

    public static boolean isFromColleagueBbs(LinkMessageProto.LinkMessage message) {
        return message != null && ColleagueBbsEngine.getInstance().getPostIdFromLinkMessage(message) != null;
    }

    public static boolean isLoginUser(long vid) {
        // Either account source matching the vid is enough.
        return AccountManager3.getInstance().getLoginUserId() == vid || AccountManager2.getLoginVid() == vid;
    }

    private boolean isExternalCreateSys() {
        // True only for contentType 1006 with an invite of type 4. A null extraInviteRoom gives
        // false.
        if (contentType == 1006) {
            WwMessage.ExtraInviteRoomMessage inviteRoom = this.extraInviteRoom;
            if (inviteRoom != null && inviteRoom.inviteType == 4) {
                return true;
            }
        }
        return false;
    }

    private boolean isRTXTeam() {
        return remoteId == 1688852792312821L;
    }

    /**
     * A null payload returns early and leaves the previous content and forwardContents untouched.
     * Otherwise forwardContents must be non-null, since it is cleared first.
     */
    private void generateForwardContent(ForwardMessageProto.ForwardMessages msg) {
        if (msg == null) {
            return;
        }
        forwardContents.clear();

        String utf8Title = StringUtil.toDisplayText(StringUtil.decodeUtf8(msg.messageTitle)).toString();

        setExtraState(msg.isHistoryForward);

        announcementSenderName = getForwardMessageTitle(utf8Title, msg.isHistoryForward);

        ForwardMessageProto.ForwardMessage[] fms = msg.messages;
        StringBuilder contentSb = new StringBuilder();
        try {
            // At most the first four forwarded messages are summarised, with a line separator
            // between entries. Six messages give four entries and three separators.
            for (int i = 0; i < Math.min(fms.length, 4); i++) {
                if (contentSb.length() > 0) {
                    contentSb.append(StringUtil.lineSeparator());
                }
                CharSequence content = null;
                ForwardMessageProto.ForwardMessage fm = fms[i];
                content = generateForwardContent(getConversationId(), fm, false);
                forwardContents.add(content);
                contentSb.append(content);
            }

        } catch (Exception e) {
            Logger3.v("MessageItem", "generateForwardContent", e);
        }

        // content is assigned even after a failure, so it may hold only part of the summary, or
        // nothing.
        content = contentSb;
    }

    public static CharSequence generateRichMessageSummary(long cid, WwRichmessageBase.RichMessage richmessage) {
        return parseRichMessage(cid, richmessage, null);
    }

    private void generateContent(WwMessage.ExtraClockMessage msg) {
        if (msg == null) {
            return;
        }
        generateClockContent(msg.clockTimeStamp);
    }

    private void generateContent(WwRichmessage.ClockMessage msg) {
        if (msg == null) {
            return;
        }
        generateClockContent(msg.clockTimeStamp);
    }

    /**
     * The parameter order selects the variant. (long, list) may prefix the cross-deploy marker,
     * while (list, long) never does. A null list gives an empty buffer.
     */
    public static CharSequence generateContent(long conversationId, RoomTipProto.RoomTipsList msg) {
        boolean isDemoCorpRoom = false;
        StringBuffer sb = new StringBuffer();
        if (msg != null) {
            RoomTipProto.RoomTips[] roomTips = msg.tipslist;
            for (RoomTipProto.RoomTips tip : roomTips) {
                if (tip.vid != null && tip.vid.length > 0) {
                    for (int i = 0; i < tip.vid.length; i++) {
                        String vname = ConversationEngine.getInstance().getDisplayName(tip.vid[i],
                                conversationId, false, StringRes10.selfName);
                        if (!StringUtil.isNullOrEmpty(vname)) {
                            // the cross deploy prefix is added only once
                            if (!isDemoCorpRoom) {
                                ContactInfo contact =
                                        ConversationEngine.getInstance().getContactInfo(tip.vid[i]);
                                if (contact != null
                                        && contact.getUser() != null
                                        && contact.getUser().isCrossDeployUser()) {
                                    sb.append(WwUtil.getString(StringRes10.crossDeployPrefix));
                                    isDemoCorpRoom = true;
                                }
                            }
                            // Names resolving to null or empty are skipped. Each tip's text
                            // follows its own names directly.
                            if (i < tip.vid.length - 1) {
                                sb.append(vname);
                                sb.append(WwUtil.getString(StringRes10.nameSeparator));
                            } else if (i == tip.vid.length - 1) {
                                sb.append(vname);
                            }
                        }
                    }
                }
                if (StringUtil.isNullOrEmpty(tip.tips) == false) {
                    sb.append(tip.tips);
                }
            }
        }
        return sb;
    }

    public static CharSequence generateContent(RoomTipProto.RoomTipsList msg, long conversationId) {
        StringBuffer sb = new StringBuffer();
        if (msg != null) {
            RoomTipProto.RoomTips[] roomTips = msg.tipslist;
            for (RoomTipProto.RoomTips tip : roomTips) {
                if (tip.vid != null && tip.vid.length > 0) {
                    for (int i = 0; i < tip.vid.length; i++) {
                        String vname = ConversationEngine.getInstance().getDisplayName(tip.vid[i],
                                conversationId, false, StringRes10.selfName);
                        if (!StringUtil.isNullOrEmpty(vname)) {
                            if (i < tip.vid.length - 1) {
                                sb.append(vname);
                                // Names are joined by the ideographic comma. Names "A" and "B"
                                // with tip text "x" give "A、Bx".
                                sb.append("\u3001");
                            } else if (i == tip.vid.length - 1) {
                                sb.append(vname);
                            }
                        }
                    }
                }
                if (StringUtil.isNullOrEmpty(tip.tips) == false) {
                    sb.append(tip.tips);
                }

            }
        }
        return sb;
    }

    public static CharSequence generateClockArriveMessageContent(long clockMS) {
        return TimeFormatUtil2.formatDateTime(clockMS, true, false, false, true, 2);
    }

    public static CharSequence generateContent(WwRichmessage.ClockArriveMessage cam) {
        if (cam == null) {
            // A null message gives an empty string rather than a formatted time.
            return "";
        }
        return generateClockArriveMessageContent(TimeFormatUtil.toMillis(cam.timeStamp));
    }

    public static CharSequence generateMessageContent(WwRichmessage.ClockMessage cm) {
        if (cm == null) {
            return "";
        }
        // Only the date is shown here, while the clock-arrive variant formats date and time.
        return TimeFormatUtil.formatDate(TimeFormatUtil.toMillis(cm.clockTimeStamp));
    }

    public void generateContent(WwEmergency.EmergencyMsg msg) {
        if (msg == null) {
            return;
        }
        viewType = 47;
        // The title is trimmed but the body is not. The body goes into announcementSenderName,
        // which holds secondary text for several message kinds.
        content = replaceSpecailHtmlLabel(StringUtil.trimText(StringUtil.decodeUtf8(msg.title)));
        announcementSenderName = replaceSpecailHtmlLabel(StringUtil.decodeUtf8(msg.content));
    }

    private void generateContent(WwRichmessage.AppCardMessage msg) {
        if (msg == null) {
            return;
        }
        appCardMessageType = msg.cardtype;
        if (appCardMessageType != 1) {
            viewType = isOutgoing() ? 31 : 32;
        } else {
            viewType = isOutgoing() ? 31 : 32;
        }
        content = generateAppCardMessageTitle(msg);
        cardStyle = DrawableRes5.appCard;
        // announcementSenderName holds the card subject, and url holds the raw card info rather
        // than a web link.
        announcementSenderName = StringUtil.decodeUtf8(msg.subject);
        description = StringUtil.decodeUtf8(msg.description);
        appCardMessageIconUrl = StringUtil.decodeUtf8(msg.iconUrl);
        url = StringUtil.decodeUtf8(msg.cardinfo);
    }

    public static MessageItem createCloudDiskMessageItemNew(WwRichmessage.FileMessage message, int contentType) {
        return buildTemp(contentType, message);
    }

    private static CharSequence generateAppCardMessageTitle(WwRichmessage.AppCardMessage msg) {
        return (msg != null) ? StringUtil.decodeUtf8(msg.title) : "";
    }

    private static CharSequence generateCalendarCardSummary(String title) {
        String summary = String.format(WwUtil.getString(StringRes10.calendarCardSummary), title);
        return summary;
    }

    private void generatePersonalCardContent() {
    }

    public void generateContent(WwRichmessage.NewsMsg msg) {
        if (msg == null) {
            return;
        }
        WwRichmessage.NewsMsg.Article[] articals = msg.articles;

        // An empty article array returns before the clear, so blocks from an earlier payload stay
        // in place.
        if (WwUtil.isArrayEmpty(articals)) {
            return;
        }
        // 往blockList中插入数据之前，必须先清空blockList中的历史数据
        blockList.clear();
        for (int i = 0; i < articals.length; i++) {
            WwRichmessage.NewsMsg.Article artical = articals[i];
            // The first article fills the item's own title, description, button, link and icon
            // fields. Every later article becomes a block.
            if (i == 0) {
                String utf8TitleText = StringUtil.decodeUtf8(artical.title);
                content = StringUtil.trimText(utf8TitleText);
                announcementSenderName = StringUtil.decodeUtf8(artical.description);
                buttonText = StringUtil.decodeUtf8(artical.btnTxt);
                url = StringUtil.decodeUtf8(artical.url);
                appCardMessageIconUrl = StringUtil.decodeUtf8(artical.picurl);

            } else {
                ForwardSummaryParts block = new ForwardSummaryParts();
                block.title = StringUtil.decodeUtf8(artical.title);
                // The block subtitle is taken from the article's picture url, decoded as bytes
                // rather than UTF-8.
                String subTitle = StringUtil.decodeBytes(artical.picurl);
                block.subtitle = subTitle;
                Logger3.d("MessageItem", "generateContent", "WwRichmessage.NewsMsg2", "mMainInfo",
                        block.title, "mSubInfo", subTitle);
                block.url = StringUtil.decodeUtf8(artical.url);
                blockList.add(block);
            }
        }
    }

    public void generateContent(WwLocalRichMesage.TemplateCard msg) {
        if (msg == null) {
            return;
        }
        // The payload is kept by reference alongside the copied fields.
        templateCard = msg;
        // 主标题
        if (msg.mainTitle != null) {
            // The chained assignment puts the same title into both content and the main
            // picture-text holder. The description line does the same.
            content = emergencyMainPicTxt.title = msg.mainTitle.title;
            announcementSenderName = emergencyMainPicTxt.desc = msg.mainTitle.desc;
        }
        // 主图
        if (msg.cardImage != null) {
            emergencyMainPicTxt.imageUrl = msg.cardImage.url;
            emergencyMainPicTxt.aspectRatio = msg.cardImage.aspectRatio;
        }
        // imageTextArea and cardAction are updated in place. A card without these sections keeps
        // the values from an earlier card.
        if (msg.imageTextArea != null) {
            imageTextArea.appid = msg.imageTextArea.appid;
            imageTextArea.type = msg.imageTextArea.type;
            imageTextArea.url = msg.imageTextArea.url;
            imageTextArea.imageUrl = msg.imageTextArea.imageUrl;
            imageTextArea.pagepath = msg.imageTextArea.pagepath;
            imageTextArea.title = msg.imageTextArea.title;
            imageTextArea.desc = msg.imageTextArea.desc;

        }
        // Each list is replaced only when the incoming array is non-empty. An empty or missing
        // array leaves the previous entries. Each list field must be non-null before its clear
        // call.
        if (!WwUtil.isArrayEmpty(msg.verticalContentList)) {
            linkBlocks.clear();
            for (WwLocalRichMesage.VerticalContentList contentList : msg.verticalContentList) {
                VerticalContentInfo block = new VerticalContentInfo();
                block.title = contentList.title;
                block.desc = contentList.desc;
                linkBlocks.add(block);
            }
        }
        if (!WwUtil.isArrayEmpty(msg.horizontalContentList)) {
            // 往horizontalContentList中插入数据之前，必须先清空horizontalContentList中的历史数据
            horizontalContentList.clear();
            for (WwLocalRichMesage.HorizontalContentList hcList : msg.horizontalContentList) {
                HorizontalContentInfo cf = new HorizontalContentInfo();
                cf.type = hcList.type;
                cf.keyname = hcList.keyname;
                cf.value = hcList.value;
                cf.url = hcList.url;
                cf.userid = hcList.userid;
                horizontalContentList.add(cf);
            }
        }
        if (!WwUtil.isArrayEmpty(msg.jumpList)) {
            jumpLinks.clear();
            for (WwLocalRichMesage.JumpList jc : msg.jumpList) {
                JumpInfo jumpInfo = new JumpInfo();
                jumpInfo.type = jc.type;
                jumpInfo.title = jc.title;
                jumpInfo.url = jc.url;
                jumpInfo.appid = jc.appid;
                jumpInfo.pagepath = jc.pagepath;
                jumpLinks.add(jumpInfo);
            }
        }
        if (msg.cardAction != null) {
            CardActionInfo cardActionInfo = cardAction;
            cardActionInfo.type = msg.cardAction.type;
            cardActionInfo.url = msg.cardAction.url;
            cardActionInfo.appid = msg.cardAction.appid;
            cardActionInfo.pagepath = msg.cardAction.pagepath;
        }
    }

    public static boolean enableMoreOperation(int convType) {
        return convType == 0 || convType == 3;
    }

    public static boolean enableDownload(int convType) {
        return convType == 0;
    }

    /**
     * A null message gives -1, so callers can tell it apart from a real send time.
     */
    public static int getSendTime(final WwMessage.Message msg) {
        int result = -1;
        if (msg != null) {
            result = msg.sendTime;
        }
        return result;
    }

    /**
     * A null message gives 0.
     */
    public static long getConversationRemoteId(WwMessage.Message message) {
        long result = 0;
        if (message != null) {
            result = message.conversationId;
        }
        return result;
    }

    private int getFileTypeBgResource(String fileName) {
        return ActivityStack.getInstance().getFileTypeBgResource(fileName);
    }

    private int getFileTypeImageResource(String fileName) {
        return ActivityStack.getInstance().getFileTypeImageResource(fileName);
    }

    private int getSentReceiptionUnreadCount() {
        return selectedIndex;
    }

    public static class RoomInviteInfo {
        public CharSequence text;

        public int code;

        public long time;

        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;

        public boolean enabled;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public CharSequence getText() {
            return text;
        }

        public void setText(CharSequence text) {
            this.text = text;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    public static boolean isRoomNoticeTips(int msgType) {
        return 1026 == msgType;
    }

    public static boolean isReceiption(int msgType) {
        return 1007 == msgType;
    }

    public static boolean isReceiptModeStartMessage(int msgContentType) {
        return 1019 == msgContentType;
    }

    /**
     * Only bit 2 matters. 3 gives true, and 4 gives false.
     */
    public static boolean hasReceiption(int contentFlages) {
        return ((contentFlages & 2) != 0);
    }

    public static class ForwardSummaryParts {
        public String title;
        public String subtitle;
        public String url;
    }

    public static boolean isRoomApplyMessage(int msgContentType)
    {
        return 1096 == msgContentType;
    }

    /**
     * A null message gives false instead of throwing.
     */
    public static boolean isRoomApplyMessage(final WwMessage.Message msg)
    {
        boolean isRoomApplyMsg = false;
        if(msg != null)
        {
            if(isRoomApplyMessage(msg.contentType))
            {
                isRoomApplyMsg = true;
            }
        }

        return isRoomApplyMsg;
    }

    public static String getVideoName(String path) {
        // The name depends only on the hash key of the path, with ".mp4" appended, whatever the
        // source extension.
        return String.format("%s.mp4", ImageCache.hashKey(path));
    }

}
