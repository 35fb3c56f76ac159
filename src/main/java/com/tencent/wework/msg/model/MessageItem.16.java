package com.tencent.wework.msg.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.JumpEmptyActivity;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import unnamed.AbstractJsonCard;
import unnamed.AccountManager3;
import unnamed.BuildFlags;
import unnamed.CloudDiskHelperMessage;
import unnamed.ConfigManager2;
import unnamed.ContactInfo;
import unnamed.CorpManager;
import unnamed.DrawableRes5;
import unnamed.FileCacheManager;
import unnamed.FileUrlSource;
import unnamed.LinkTextFormatter;
import unnamed.Logger3;
import unnamed.MessageContentProvider;
import unnamed.StringRes10;
import unnamed.StringUtil2;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem
        implements IMessageObserver, MessageContentProvider {
    public byte[] fileDecryptionKey;
    public byte[] loginType;

    public CharSequence title = null;
    public String url = null;
    public String description = null;

    public TeamCommon.ApplicationRecord applicationRecord = null;
    public WwRichmessage.AppMessage appMessage = null;

    public long[] forbidVids = null;

    public long devInfo = 0L;

    public int autoLinkMask = 0;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;
    public int decryptRet2 = 0;
    public int durationSec = 0;

    public String appCardMessageIconUrl = null;
    public int cardStyle = 0;
    public int appCardMessageType = -1;

    public CharSequence announcementSenderName = null;
    public int extraState = 0;
    public CharSequence buttonText = null;
    public String h5Link = null;
    public int announcementAttachmentCount = 0;

    public CharSequence mLocalMeetingId = null;
    public int action = 0;
    public CharSequence meetingCode = null;

    public long deadline = -1L;

    public static CharSequence generateSummary(WwRichmessage.NewsMsg newsMsg) {
        // Only the first article's title is used, and an empty article array gives "".
        if (newsMsg == null || newsMsg.articles.length <= 0) return "";
        return StringUtil.trimText(StringUtil.bytesToString(newsMsg.articles[0].title));
    }

    public static CharSequence generateSummary(WwRichmessage.Markdown markdown) {
        if (markdown == null) return "";
        return StringUtil.bytesToString(markdown.content);
    }

    private static CharSequence generateSummary(WwEmergency.EmergencyMsg emergencyMsg) {
        if (emergencyMsg == null) return "";
        return StringUtil.bytesToString(emergencyMsg.title);
    }

    public static CharSequence generateSummary(WwRichmessage.ClockArriveMessage clockArriveMessage) {
        return generateContent(clockArriveMessage);
    }

    public static CharSequence generateSummary(RoomTipProto.RoomTipsList roomTipsList, long remoteId) {
        return generateContent(roomTipsList, remoteId);
    }

    /**
     * An empty description puts the default description into the summary format. A given
     * description is formatted without the extra formatText pass.
     */
    public static CharSequence generateSummary(WwRichmessage.EmotionMessage emotionImageMessage) {
        if (emotionImageMessage == null) return "";
        String desc = StringUtil.decodeBytes(emotionImageMessage.description);
        if (TextUtils.isEmpty(desc)) {
            desc = WwUtil.formatText(WwUtil.formatStringRes(StringRes10.emotionSummaryFormat,
                    WwUtil.getStringRes(StringRes10.emotionDefaultDescription)));
        } else {
            desc = WwUtil.formatStringRes(StringRes10.emotionSummaryFormat, desc);
        }
        return desc;
    }

    public static CharSequence generateSummary(WwRichmessage.API_MeetingCard api_meetingCard) {
        return api_meetingCard != null ? StringUtil.trimText(StringUtil.decodeBytes(api_meetingCard.title)) : "";
    }

    public static CharSequence generateSummary(WwRichmessage.API_TextCard api_textCard) {
        return api_textCard != null ? StringUtil.trimText(StringUtil.decodeBytes(api_textCard.title)) : "";
    }

    /**
     * remoteId is not used, and the summary comes from the card alone.
     */
    public static CharSequence generateSummary(AbstractJsonCard abstractJsonCard, long remoteId) {
        return abstractJsonCard.getSummary();
    }

    private static CharSequence generateSummary(WwRichmessage.AppCardMessage appCardMessage) {
        return appCardMessage != null ? WwUtil.getStringRes(StringRes10.appCardSummary) : "";
    }

    private static CharSequence generateSummary(WwRichmessage.OutFileSendFailMsg msg) {
        return msg != null ? StringUtil2.toText(msg.text) : "";
    }

    private void generateContent(AdminMessageProto.AdminMessage adminMessage) {
        if (adminMessage == null) {
            Logger3.v("MessageItem", "generateContent", AdminMessageProto.AdminMessage.class.getSimpleName(),
                    "null");
            return;
        }

        // Stored first because both the icon choice below and the extraState test read it. The
        // value -1 stays in place until an admin or RTX message assigns a type.
        appCardMessageType = adminMessage.contentType;

        String iconUrl = StringUtil.bytesToString(adminMessage.avatarUrl);
        // Only type 1005 gets summary 20 and the corp-logo fallback. Every other type uses the
        // given URL as is and summary 19.
        if (appCardMessageType != 1005) {
            appCardMessageIconUrl = iconUrl;
            summaryResId = 19;
        } else {
            boolean hasIcon = !StringUtil.isBlank(iconUrl);
            // fall back to the corp logo when no icon is given and no H5 page is used
            appCardMessageIconUrl = !adminMessage.needH5 && !hasIcon
                    ? CorpManager.getInstance().getCurrentCorpLogoUrl() : iconUrl;
            summaryResId = 20;
        }

        content = StringUtil.bytesToString(adminMessage.title);
        announcementSenderName = StringUtil.bytesToString(adminMessage.subject);
        description = StringUtil.bytesToString(adminMessage.description);
        url = StringUtil.bytesToString(adminMessage.link);

        buttonText = StringUtil.bytesToString(adminMessage.buttionTitle);

        // An empty or missing button title falls back to the default label.
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = WwUtil.getStringRes(StringRes10.adminMessageDefaultButtonTitle);
        }

        loginType = adminMessage.logintype;

        // The count is 1 only when loginType has bytes and does not read "none". A null or empty
        // loginType gives 0, and so does "none".
        announcementAttachmentCount = (WwUtil.byteArrayLength(loginType) != 0 && !TextUtils.equals(
                "none", StringUtil.bytesToString(loginType))) ? 1 : 0;

        // An empty string, never null, when no H5 page is needed.
        h5Link = adminMessage.needH5 ? StringUtil.bytesToString(adminMessage.h5Link) : "";

        cardStyle = DrawableRes5.adminMessageCardStyle;

        // Computed only after appCardMessageIconUrl is set above, because type 1007 counts only
        // when that URL is non-empty. It is true only for positive types outside 1002, 1006, 1010,
        // 1011, 1012 and 1014. For example, 1005 gives true, 1007 with an empty icon URL gives
        // false, and 0 gives false.
        int contentType = appCardMessageType;

        boolean extraState = contentType > 0
                && contentType != 1006
                && contentType != 1002
                && contentType != 1012
                && contentType != 1010
                && contentType != 1011
                && contentType != 1014
                && (contentType != 1007 || !TextUtils.isEmpty(appCardMessageIconUrl));

        setExtraState(extraState);

        applicationRecord = parseAsApplicationRecord(
                adminMessage.getExtension(AdminMessageProto.iNVITEMESSAGE));

        appMessage = adminMessage.getExtension(AdminMessageProto.aPPMESSAGE);
    }

    /**
     * The description is used only when includeDescription is set and the title is empty.
     */
    public static CharSequence generateSummary(LinkMessageProto.LinkMessage linkMessage,
            boolean includeDescription) {
        if (linkMessage == null) {
            return "";
        }
        CharSequence title = StringUtil.bytesToString(linkMessage.title);
        if (includeDescription && title.length() == 0) {
            return StringUtil.bytesToString(linkMessage.description);
        }
        return title;
    }

    public static CharSequence generateSummary(LinkMessageProto.LinkMessage linkMessage) {
        return linkMessage == null ? "" : StringUtil.bytesToString(linkMessage.title);
    }

    /**
     * mainTitle, cardAction and cardImage must be present. An empty main description falls back to
     * the image-text title, then to the first vertical entry's desc. Strings are encoded with the
     * platform default charset.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwLocalRichMesage.TemplateCard templateCard,
            long currentCorpId) {

        if (templateCard == null) {
            return null;
        }

        String desc = templateCard.mainTitle.desc;
        if (TextUtils.isEmpty(desc)) {
            if (templateCard.imageTextArea != null && templateCard.imageTextArea.title != null) {
                desc = templateCard.imageTextArea.title;
            } else if (templateCard.verticalContentList[0] != null
                    && templateCard.verticalContentList[0].desc != null) {
                desc = templateCard.verticalContentList[0].desc;
            }
        }
        return transformMessage(templateCard.mainTitle.title.getBytes(), desc.getBytes(),
                templateCard.cardAction.url.getBytes(), templateCard.cardImage.url.getBytes());
    }

    /**
     * remoteId acts as an index into items: 2 with three items gives item 2, while 3 or a negative
     * value gives null. The description is always an empty array.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwRichmessage.Card card, long remoteId) {
        if (card == null || WwUtil.isEmptyArray(card.items)) {
            return null;
        }
        int length = WwUtil.getArraySize(card.items);
        for (int i = 0; i < length; i++) {
            if (i == remoteId) {
                return transformMessage(card.items[i].title, card.items[i].appJumpUrl,
                        card.items[i].picUrl);
            }
        }
        return null;
    }

    /**
     * One link per item, in the same order. Returns null for a null or empty card.
     */
    public static LinkMessageProto.LinkMessage[] transformMessage(WwRichmessage.Card card) {
        if (card == null || WwUtil.isEmptyArray(card.items)) {
            return null;
        }
        int arraySize = WwUtil.getArraySize(card.items);
        LinkMessageProto.LinkMessage[] links = new LinkMessageProto.LinkMessage[arraySize];
        for (int i = 0; i < arraySize; i++) {
            links[i] = transformMessage(card.items[i].title, card.items[i].appJumpUrl,
                    card.items[i].picUrl);
        }
        return links;
    }

    /**
     * Same index rule as the Card overload, but the article's description is kept. With three
     * articles, a remoteId of 5 gives null.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwRichmessage.NewsMsg newsMsg, long remoteId) {

        if (newsMsg == null || WwUtil.isEmptyArray(newsMsg.articles)) {
            return null;
        }

        int length = WwUtil.getArraySize(newsMsg.articles);

        for (int i = 0; i < length; i++) {
            if (i == remoteId) {

                return transformMessage(newsMsg.articles[i].title, newsMsg.articles[i].description,
                        newsMsg.articles[i].url, newsMsg.articles[i].picurl);
            }
        }

        return null;
    }

    /**
     * HTML labels in the description are replaced before encoding. The image URL is an empty
     * array.
     */
    public static LinkMessageProto.LinkMessage transformMessage(WwRichmessage.API_TextCard api_textCard) {
        if (api_textCard == null) {
            return null;
        }
        CharSequence description = StringUtil.bytesToString(api_textCard.description);
        description = replaceSpecailHtmlLabel(description);
        return transformMessage(api_textCard.title, String.valueOf(description).getBytes(),
                api_textCard.url, new byte[]{});
    }

    public static LinkMessageProto.LinkMessage transformMessage(String title, String description,
            String linkUrl, String imageUrl) {
        byte[] titleBytes = StringUtil2.toBytes(title);
        byte[] description_ = StringUtil2.toBytes(description);
        byte[] linkUrlBytes = StringUtil2.toBytes(linkUrl);
        byte[] imgUrlBytes = StringUtil2.toBytes(imageUrl);

        return transformMessage(titleBytes, description_, linkUrlBytes, imgUrlBytes);
    }

    /**
     * The arrays are stored as given, not copied, so later changes to them show in the link.
     */
    public static LinkMessageProto.LinkMessage transformMessage(byte[] title, byte[] description, byte[] linkUrl,
            byte[] imageUrl) {
        LinkMessageProto.LinkMessage link = new LinkMessageProto.LinkMessage();
        link.title = title;
        link.description = description;
        link.linkUrl = linkUrl;
        link.imageUrl = imageUrl;
        return link;
    }

    /**
     * The description is an empty array rather than null.
     */
    public static LinkMessageProto.LinkMessage transformMessage(byte[] title, byte[] linkUrl, byte[] imageUrl) {
        return transformMessage(title, new byte[]{}, linkUrl, imageUrl);
    }

    private static CharSequence generateSummary(WwRichmessage.API_RichMsg api_richMsg) {
        return api_richMsg != null ? replaceLinkHtmlByIntentSpan(StringUtil.decodeBytes(api_richMsg.msg), false) : "";
    }

    @Override
    public String toString() {
        // Output depends on BuildFlags.isPublish.
        return toString(BuildFlags.isPublish);
    }

    public static MessageItem buildTemp(WwMessage.Message m) {

        return buildTemp(null, m);
    }

    /**
     * The wrapper message carries only the content type and raw content, and every other field
     * keeps its default.
     */
    public static MessageItem buildTemp(Long conversationId, int messageType, byte[] rawMessageInfo) {
        WwMessage.Message msg = new WwMessage.Message();

        msg.contentType = messageType;

        msg.content = rawMessageInfo;

        return buildTemp(conversationId, msg);
    }

    /**
     * Returns the first item that build produces, or null when it produces none. With no
     * conversation id, the fixed value -342354 is used.
     */
    public static MessageItem buildTemp(Long conversationId, WwMessage.Message m) {

        Message newMessage = Message.NewMessage();
        newMessage.setInfo(m);

        // a fixed placeholder conversation id is used when none is given
        List<MessageItem> builds = build((conversationId == null) ? -342354L : conversationId.longValue(),
                getConversationType(m), newMessage);
        return WwUtil.isCollectionEmpty(builds) ? null : builds.get(0);
    }

    public static MessageItem buildTemp(Message m) {
        return (m != null) ? buildTemp(m.getInfo()) : null;
    }

    /**
     * Returns null when m or its info is null. Otherwise it reuses result, or makes a new item,
     * and sets only the ids and the original message.
     */
    public static MessageItem createBaseItem(MessageItem result, int conversationType,
            long conversationId, Message m, int subId) {

        if (m == null) {
            return null;
        }

        if (m.getInfo() == null) {
            return null;
        }

        if (result == null) {
            result = new MessageItem<>();
        }

        result.setSubId(subId);
        result.setConversationId(conversationId);
        result.setConversationType(conversationType);

        result.setOriginalMessage(m);

        return result;
    }

    /**
     * A zero sender falls back to inputFromId, and a zero send time falls back to sendTimeMillis.
     * decryptRet is copied only when extras exist. A given result is filled in place rather than
     * replaced.
     */
    public static MessageItem createBaseItem(MessageItem result, long conversationId,
            WwMessage.Message msg, int subId, long inputFromId, long sendTimeMillis) {

        if (msg == null) return null;

        if (result == null) {
            result = new MessageItem<>();
        }

        Message data = Message.NewMessage();
        data.setInfo(msg);
        result.setOriginalMessage(data);
        result.setDevInfo(msg.devinfo);
        result.setLocalId(msg.id);
        result.setSubId(subId);
        result.setRemoteId(msg.remoteId);
        result.setMessageType(msg.convType);
        result.setRemoteConversationId(msg.conversationId);
        result.setConversationId(conversationId);
        result.setSequence(msg.seq);
        result.setSenderId(msg.sender != 0L ? msg.sender : inputFromId);
        result.setContentType(msg.contentType);
        result.setSendTime(msg.sendTime != 0 ? msg.sendTime : sendTimeMillis);
        result.setFileUrl(msg.url);
        result.setAppInfo(msg.appinfo);
        result.setStauts(msg.state);
        result.updateTimeDesc(0L, false, true);
        result.setFlag(msg.flag);

        if (msg.extras != null) {
            result.setDecryptRet(msg.extras.decryptRet);
        }

        return result;
    }

    private static CharSequence generateSummary(CloudDiskHelperMessage cloudDiskHelperMessage) {
        if (cloudDiskHelperMessage == null) return "";
        return StringUtil.bytesToString(cloudDiskHelperMessage.title);
    }

    /**
     * The sender's display name is resolved within the given conversation before it is formatted.
     */
    private static CharSequence generateSummary(long conversatinoId, WwRichmessage.ChatApplicationMsg chatContentMessage) {
        String str;
        if (chatContentMessage != null) {

            str = ConversationEngine.getInstance().getDisplayName(chatContentMessage.vid, conversatinoId);
            str = String.format(WwUtil.getStringRes(StringRes10.chatApplicationSummaryFormat), str);
        } else {
            str = "";
        }
        return str;
    }

    private static CharSequence generateSummary(WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips) {
        return cloudServiceOpenTips != null ? StringUtil2.toText(cloudServiceOpenTips.title) : "";
    }

    /**
     * A null card still returns the format with an empty name, not "".
     */
    private static CharSequence generateSummary(WwRichmessage.PersonalCard personalCard) {
        String str = "";
        if (personalCard != null) {
            str = StringUtil.bytesToString(personalCard.name);
        }
        return WwUtil.formatStringRes(StringRes10.personalCardSummaryFormat, str);
    }

    private static CharSequence generateSummary(WwRichmessage.CheckinPushMessage checkinPushMessage) {
        if (checkinPushMessage == null) return "";
        return StringUtil.bytesToString(checkinPushMessage.title);
    }

    /**
     * Types 5 and 6 share one summary. Types 7, 8 and 3 each have their own, and any other type
     * gets the generic text.
     */
    private static CharSequence generateSummary(WwPvmerge.PVMergeSingleConvMsg pVMergeSingleConvMsg) {
        String str;
        if (pVMergeSingleConvMsg != null) {
            int inviteType = pVMergeSingleConvMsg.invitetype;
            if (7 == inviteType) {
                str = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType7);
            } else if (8 == inviteType) {
                str = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType8);
            } else if (3 == inviteType) {
                str = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType3);
            } else if (5 == inviteType || 6 == inviteType) {
                str = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummaryType5);
                StringBuilder sb = new StringBuilder();
                sb.append("inviteType ");
                sb.append(inviteType);
            } else {
                str = WwUtil.getStringRes(StringRes10.pvMergeSingleConvSummary);
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * Invite type 3 gets the invite summary, and all others the generic one.
     */
    private static CharSequence generateSummary(WwPvmerge.PVMergeMultiConvMsg pVMergeMultiConvMsg) {
        if (pVMergeMultiConvMsg == null) return "";
        return 3 == pVMergeMultiConvMsg.invitetype ?
                WwUtil.getStringRes(StringRes10.pvMergeMultiConvInviteSummary) :
                WwUtil.getStringRes(StringRes10.pvMergeMultiConvSummary);
    }

    /**
     * When the current user's vid is in vids, the set takes the conversation's member ids and
     * drops the current corp id. Otherwise it collects the corp id of each external contact among
     * the numeric vids and skips non-numeric ones. The TreeSet sorts the ids and collapses
     * duplicates. A null vids, or a missing conversation in the first branch, passes an empty set
     * on.
     */
    private static CharSequence formatExternalUserCorpNames(long localConversationId,
            String[] vids, boolean b, int color) {

        SpannableStringBuilder builder = SpannableStringBuilder.valueOf("");
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(localConversationId);
        Set<Long> corpIds = new TreeSet<>();
        if (vids != null) {
            String mySvid = String.valueOf(AccountManager3.getInstance().getVid());
            boolean b2 = WwUtil.arrayContains(vids, mySvid);
            if (b2) {
                if (conversationItem != null) {
                    corpIds.addAll(conversationItem.getMemberIds());
                    corpIds.remove(AccountManager3.getInstance().getCorpId());
                }
            } else {
                for (String vid : vids) {
                    if (StringUtil.isNumeric(vid)) {
                        long svid = Long.valueOf(vid);
                        boolean isSaas = conversationItem == null ? false
                                : conversationItem.isSaasConversation();
                        ContactInfo contact = ConversationEngine.getInstance().getContact(svid, isSaas);
                        if (contact != null && contact.isExternal()) {
                            corpIds.add(contact.getCorpId());
                        }
                    }
                }
            }
        }

        builder.append(formatExternalUserCorpNames(corpIds, b, color));
        return builder;
    }

    public static String getPathFromGlideCache(FileUrlSource source) {
        return getPathFromGlideCacheByPath(FileCacheManager.getInstance().getCachePath(source));
    }

    /**
     * The title is trimmed before HTML labels are replaced. The meeting id and code are trimmed
     * but keep their markup.
     */
    public void generateContent(WwRichmessage.API_MeetingCard api_meetingCard) {
        if (api_meetingCard == null) {
            Logger3.v("MessageItem", "generateContent", "API_MeetingCard", "null");
            return;
        }

        summaryResId = 364;
        content = replaceSpecailHtmlLabel(StringUtil.trimText(StringUtil.bytesToString(api_meetingCard.title)));
        announcementSenderName = replaceSpecailHtmlLabel(StringUtil.bytesToString(api_meetingCard.description));

        mLocalMeetingId = StringUtil.trimText(StringUtil.bytesToString(api_meetingCard.meetingId));
        action = api_meetingCard.action;
        meetingCode = StringUtil.trimText(StringUtil.bytesToString(api_meetingCard.meetingCode));
    }

    private void generateContent(WwRichmessage.API_TaskCard api_taskCard) {
        if (api_taskCard == null) {
            Logger3.v("MessageItem", "generateContent", "API_TaskCard", "null");
            return;
        }

        summaryResId = 46;
        content = StringUtil.bytesToString(api_taskCard.title);
        // The title is cut to at most 64 by StringUtil.truncate.
        content = StringUtil.truncate(content, 64);
        announcementSenderName = replaceSpecailHtmlLabel(StringUtil.bytesToString(api_taskCard.description));
    }

    private void generateContent(WwAnnouncement.AnnounceInfo announceInfo) {
        if (announceInfo == null) {
            Logger3.v("MessageItem", "generateContent", "WwAnnouncement.AnnounceInfo null");
            return;
        }

        summaryResId = 50;
        content = StringUtil.bytesToString(announceInfo.subject);
        // A secret announcement gets its subject wrapped in the secret format.
        if (ConfigManager2.getInstance().isSecret_AnnouncementDataManager(announceInfo.issecret)) {
            content = WwUtil.formatStringRes(StringRes10.secretAnnouncementSubjectFormat, content);
        }
        announcementSenderName = StringUtil.bytesToString(announceInfo.sendername);
        description = StringUtil.bytesToString(announceInfo.abstract_);
        url = StringUtil.bytesToString(announceInfo.picUrl);
        // This field holds the announcement id as text here, not an icon URL.
        appCardMessageIconUrl = String.valueOf(announceInfo.announceid);
        announcementAttachmentCount = WwUtil.getArraySize(announceInfo.attachments);
    }

    private void generateContent(WwRichmessage.API_RichMsg api_richMsg) {
        if (api_richMsg == null) {
            Logger3.v("MessageItem", "generateContent", "API_RichMsg", "null");
            return;
        }

        summaryResId = 5;

        // announcementSenderName keeps the raw text, while content gets the copy whose link markup
        // is turned into intent spans.
        CharSequence msg = announcementSenderName = StringUtil.bytesToString(api_richMsg.msg);
        msg = replaceLinkHtmlByIntentSpan(msg, true);
        content = msg;

        // ORs the bit into the existing mask and keeps bits already set. The RTX cases instead
        // assign 256 and replace the mask.
        autoLinkMask |= 0x100;
    }

    /**
     * A null message returns without touching content. Otherwise content is always replaced, and
     * types 1008 and unknown ones leave it as an empty builder.
     */
    private void generateContent(WwRichmessage.RTXNotifyMessage rtxNotifyMessage) {

        if (rtxNotifyMessage == null) return;
        appCardMessageType = rtxNotifyMessage.type;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        switch (appCardMessageType) {
            case 1001:
            case 1003: {
                summaryResId = 25;
                title = StringUtil.bytesToString(rtxNotifyMessage.title);
                // Only these two types copy corpVerifyStatus into extraState.
                extraState = rtxNotifyMessage.corpVerifyStatus;
                builder.append(
                        StringUtil.bytesToString(rtxNotifyMessage.content));
                break;
            }
            case 1002: {
                summaryResId = 5;
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content));
                builder.append(
                        WwUtil.formatStringRes(StringRes10.rtxNotifyLinkFormat, WwUtil.processPackageName));
                autoLinkMask = 256;
                break;
            }
            // With devCheckInfo present the title field is shown, otherwise the content field.
            // Either way the text is also the body.
            case 1004: {
                if (rtxNotifyMessage.devCheckInfo != null) {
                    summaryResId = 359;
                    title = StringUtil.bytesToString(rtxNotifyMessage.title);
                } else {
                    title = StringUtil.bytesToString(rtxNotifyMessage.content);
                    summaryResId = 5;
                }
                builder.append(title);
                break;
            }
            case 1005:
            case 1006: {
                summaryResId = 5;
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content));
                // 1005 uses the alternate link format and 1006 the regular one.
                if (appCardMessageType == 1005) {
                    builder.append(WwUtil.formatStringRes(StringRes10.rtxNotifyAltLinkFormat,
                            WwUtil.processPackageName));
                } else {
                    builder.append(
                            WwUtil.formatStringRes(StringRes10.rtxNotifyLinkFormat, WwUtil.processPackageName));
                }
                autoLinkMask = 256;
                break;
            }
            case 1007: {
                summaryResId = 5;
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content));
                builder.append(
                        JumpEmptyActivity.buildJumpLink(10001, 11,
                                WwUtil.getStringRes(StringRes10.adminMessageJumpTitle)));
                autoLinkMask = 256;
                break;
            }
            case 1008: {
                summaryResId = 64;
                break;
            }
            case 1010: {
                summaryResId = 123;
                // A space separates the text from the formatted link.
                builder.append(
                        title = StringUtil.bytesToString(rtxNotifyMessage.content)).append(" ");
                builder.append(
                        LinkTextFormatter.formatLink(WwUtil.getStringRes(StringRes10.rtxNotifyType1010LinkText)));
                autoLinkMask = 256;
                break;
            }
            case 1011: {
                summaryResId = 360;
                title = StringUtil.bytesToString(rtxNotifyMessage.title);
                builder.append(
                        StringUtil.bytesToString(rtxNotifyMessage.content)).append(" ");
                builder.append(
                        LinkTextFormatter.formatLink(WwUtil.getStringRes(StringRes10.rtxNotifyType1011LinkText)));
                autoLinkMask = 256;
                break;
            }
            default: {
                summaryResId = 5;
                break;
            }
        }
        content = builder;
    }

    /**
     * Copies only the local and remote ids, subId, conversation type and conversation id. All
     * content fields keep their defaults, and item must be non-null.
     */
    public MessageItem(MessageItem item) {
        setLocalId(item.getLocalId());
        setRemoteId(item.getRemoteId());
        subId = item.subId;
        conversationType = item.conversationType;
        setConversationId(item.getConversationId());
    }
}
