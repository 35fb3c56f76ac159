package com.tencent.wework.msg.model;

import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.common.primitives.Longs;
import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.TeamCommon;
import com.tencent.wework.foundation.model.pb.WeDriveCtrlMessageProto;
import com.tencent.wework.foundation.model.pb.WwConversation;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.LocationDataItem;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import unnamed.AccountManager;
import unnamed.AccountManager3;
import unnamed.CardAction;
import unnamed.CardBackground;
import unnamed.CloudDiskHelperMessage;
import unnamed.ColorRes10;
import unnamed.ConfigManager2;
import unnamed.ContactInfo;
import unnamed.CorpManager;
import unnamed.DebugToggles;
import unnamed.HorizontalContent;
import unnamed.ImageTextArea;
import unnamed.JumpLink;
import unnamed.LinkBlock;
import unnamed.MessageBuildContext;
import unnamed.MessageBuilder;
import unnamed.MessageBuilderRegistry;
import unnamed.MessageContentProvider;
import unnamed.SaasLoginManager;
import unnamed.StringRes10;
import unnamed.UserAbstract;
import unnamed.WwLog;

public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider {

    /**
     * Three string slots per row, collected in textEntries.
     */
    public static class TextEntry {
        public String first;
        public String second;
        public String third;
    }

    public static boolean sFlagPrimary;
    public static boolean sFlagSecondary;
    public static final MessageBuilderRegistry builderRegistry = new MessageBuilderRegistry();
    public static int[] specialContentTypes;

    public boolean allReceipted;
    public boolean hadReadBurn;
    public boolean hasHd;
    public int readState;
    public boolean hasReceiptMode;
    public long conversationKey;
    public long deadline;
    public byte[] contentBytes;
    public byte[] originalContentBytes;
    public String emotionName;
    public byte[] fileRandomKey;
    public String appCardMessageIconUrl;
    public byte[] aesKey;
    public String h5Link;
    public boolean hasRoomHistory;
    public byte[] extraInfoBytes;
    public long emotionId;
    public int emotionCategory;
    public String jumpUrl;
    public int emotionBackgroundResId;
    public EmojiInfo emojiInfo;
    public WwRichmessage.EmotionMessage emotionMessage;
    public WwRichmessage.PersonalCard personalCard;
    public CloudDiskHelperMessage cloudDiskHelperMsg;
    public WwRichmessage.ChatApplicationMsg chatApplicationMsg;
    public WwRichmessage.BurnMessage burnMessage;
    public WwRichmessage.OutFileSendFailMsg outFileFailMessage;
    public WwRichmessage.CloudServiceOpenTips cloudServiceOpenTips;
    public WwLocalRichMesage.TemplateCard templateCard;
    public int cardStyle;
    public WeDriveCtrlMessageProto.WeDriveCtrlMessage weDriveCtrlMessage;
    public CharSequence atDesc;
    public boolean isEdited;
    public int fileTypeImageId;
    public ImageTextArea imageTextArea = new ImageTextArea();
    public CardAction cardAction = new CardAction();
    public CardBackground cardBackground = new CardBackground();
    public int messageType = 0;
    public CharSequence title = null;
    public String photoUrl = null;
    public int photoDefaultResId = 0;
    public long lastTime = 0L;
    public String timeDesc = null;
    public String url = null;
    public Point picSize = null;
    public String description = null;
    public CharSequence clockDesc = null;
    public boolean isSecretFlag = false;
    public int extraType = 0;
    public long extraId = 0L;
    public String extras = null;
    public int clockState = 0;
    public long sendErrorCode = 0L;
    public boolean isCollection = false;
    public byte[] appInfo = null;
    public WwRichmessageBase.RichMessage richMessage = null;
    public WwRichmessage.FileMessage fileMessage = null;
    public ForwardMessageProto.ForwardMessages forwardMessages = null;
    public WwRichmessage.LocationMessage locationMessage = null;
    public LocationDataItem locationData = null;
    public LinkMessageProto.LinkMessage linkMessage = null;
    public WwRichmessage.VideoMessage videoMessage = null;
    public AdminMessageProto.AdminMessage adminMessage = null;
    public WwPvmerge.PVMergeSingleConvMsg pvMergeMessage = null;
    public WwMail.NewMailTips mailTips = null;
    public WwRichmessage.ModifyEmailMessage modifyEmailMessage = null;
    public WwRichmessage.Card card = null;
    public TeamCommon.ApplicationRecord applicationRecord = null;
    public WwRichmessage.ApplyMessage applyMessage = null;
    public WwRichmessage.AppMessage appMessage = null;
    public MessageNano messageEntity = null;
    public byte[] originalData = null;
    public int atMeCount = 0;
    public int atAllCount = 0;
    public User user = null;
    public boolean isSecret = false;
    public boolean contentRefreshed = false;
    public boolean invitedBySelf = false;
    public long[] atRemoteIds = null;
    public long[] memberVids = null;
    public int extraFlags = 0;
    public int selectedIndex = -1;
    public List<Long> memberIds = null;
    public List<Long> extraMemberIds = null;
    public long forwardContentsCount = 0L;
    public List<CharSequence> forwardContents = null;
    public int lastIndex = -1;
    public int decryptRet = 0;
    public WwRedenvelopes.HongBaoMsgContent hongBaoContent = null;
    public WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent = null;
    public WwRedenvelopes.LiShiMsgContent liShiContent = null;
    public String senderName = null;
    public long fromCorp = 0L;
    public WwMessage.ExtraSourceApp extraSourceApp = null;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;
    public int inviteType = 0;
    public int pvMergeSingleConvRecordType = 0;
    public int acceptOrRejectPlatform = 0;
    public int durationSec = 0;
    public int joinConvMethod = 0;
    public String acceptOrRejectImei = null;
    public String extraValueStr = null;
    public int extraValueInt = 0;
    public int appCardMessageType = -1;
    public CharSequence announcementSenderName = null;
    public int extraState = 0;
    public CharSequence announcementTitle = null;
    public String announcementUrl = null;
    public int announcementAttachmentCount = 0;
    public CharSequence localMeetingId = null;
    public int meetingState = 0;
    public CharSequence meetingCode = null;
    public CharSequence docAuthor = null;
    public boolean isSendErrorByDigest = false;
    public boolean sentByM2 = false;
    public boolean isLastOfSendlog = false;
    public boolean hasReceiption = false;
    public WwRichmessage.CheckinPushMessage checkinPushMessage = null;
    public Random random = null;
    public long cachedTimestamp = -1L;
    public ArrayList<TextEntry> textEntries;
    public List<LinkBlock> linkBlocks;
    public List<HorizontalContent> horizontalContentList;
    public List<JumpLink> jumpLinks;

    static {
        // Each registration maps the listed content type codes to a builder. The builder reuses
        // params.item when the caller passed one, and otherwise stores a new typed item there so
        // the caller sees the same instance.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new ImageMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{7, 14, 19, 48});
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new VideoMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{5, 17, 23, 22, 51});
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                if (params.item == null) {
                    params.item = new VoiceMessageItem();
                }
                return MessageItem.createItem(params.item, params.conversation, params.message);
            }
        }, new int[]{9, 16, 21, 50});
        // Unlike the image, video and voice builders, this one swallows any exception from
        // createItem, logs it and returns null. A malformed link message therefore yields no item
        // instead of failing the build.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                MessageItem item;
                try {
                    if (params.item == null) {
                        params.item = new LinkMessageItem();
                    }
                    item = MessageItem.createItem(params.item, params.conversation, params.message);
                } catch (Exception e) {
                    WwLog.logWarnDev("MessageItem", "build", 13, e);
                    item = null;
                }
                return item;
            }
        }, new int[]{13, 78});
        // When this builder creates the item and the parsed entity is a ForwardMessages marked
        // isMixedMessage, the message is parsed a second time into a MultipleMessageItem. A
        // caller-supplied item is never swapped, even if mixed. If the second createItem throws,
        // the ForwardMessageItem from the first pass is returned. If the first pass throws, the
        // result is null. params.item keeps the ForwardMessageItem in both cases.
        builderRegistry.register(new MessageBuilder() {
            @Override
            public MessageItem build(MessageBuildContext context, MessageBuilder.MessageBuildParams params) {
                MessageItem item = null;
                try {
                    boolean createdHere;
                    if (params.item == null) {
                        params.item = new ForwardMessageItem();
                        createdHere = true;
                    } else {
                        createdHere = false;
                    }
                    item = MessageItem.createItem(params.item, params.conversation, params.message);
                    // a mixed forward message is rebuilt as a multiple message item
                    if (createdHere && item instanceof ForwardMessageItem
                            && item.getMessageEntity() instanceof ForwardMessageProto.ForwardMessages
                            && ((ForwardMessageProto.ForwardMessages) item.getMessageEntity()).isMixedMessage) {
                        item = MessageItem.createItem(new MultipleMessageItem(), params.conversation, params.message);
                    }
                } catch (Exception e) {
                    WwLog.logWarnDev("MessageItem", "build", 4, e);
                }
                return item;
            }
        }, new int[]{4, 36});
        // These codes are kept apart and not registered with any builder here.
        specialContentTypes = new int[]{8, 15, 20, 49, 102};
    }

    /**
     * Field initializers run first and set these lists to null, so the constructor body is what
     * leaves every list empty and non-null.
     */
    public MessageItem() {
        this.memberIds = new ArrayList<>();
        this.extraMemberIds = new ArrayList<>();
        this.forwardContents = new ArrayList<>();
        this.textEntries = new ArrayList<>();
        this.linkBlocks = new ArrayList<>();
        this.horizontalContentList = new ArrayList<>();
        this.jumpLinks = new ArrayList<>();
    }

    /**
     * Wraps the raw id and type in a fresh Conversation. The remote id and fwId are copied only
     * when the message and its info are present. Otherwise the conversation carries only id and
     * type.
     */
    public static List<MessageItem> build(long conversationId, int conversationType, Message message) {
        WwConversation.Conversation conversation = new WwConversation.Conversation();
        conversation.id = conversationId;
        conversation.type = conversationType;
        if (message != null && message.getInfo() != null) {
            conversation.remoteId = message.getInfo().conversationId;
            if (conversation.extras == null) {
                conversation.extras = new WwConversation.Extras();
            }

            conversation.fwId = message.getInfo().asId;
        }

        return build((MessageItem) null, conversation, message);
    }

    /**
     * Returns null when the conversation is unknown. The conversation's remote id is used as
     * conversation id, remote conversation id and sender. A LinkMessage gets content type 13 and a
     * RichMessage gets 0. Any other entity leaves the content type and content unset.
     */
    public static MessageItem buildMessageItemForCollection(long conversationId, MessageNano item) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if (conversationItem == null) {
            return null;
        } else {
            MessageItem messageItem = new MessageItem<>();
            messageItem.setConversationId(conversationItem.getRemoteId());
            messageItem.setRemoteConversationId(conversationItem.getRemoteId());
            // Milliseconds divided by 1000 give seconds, which the int cast holds only up to
            // 2147483647.
            messageItem.setSendTime((int) (System.currentTimeMillis() / 1000L));
            messageItem.setSenderId(conversationItem.getRemoteId());
            messageItem.setMessageType(conversationItem.getConversationType());
            if (item instanceof LinkMessageProto.LinkMessage) {
                messageItem.setContentType(13);
                messageItem.setLinkMessages((LinkMessageProto.LinkMessage) item);
            } else if (item instanceof WwRichmessageBase.RichMessage) {
                WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) item;
                messageItem.setContentType(0);
                messageItem.setRichMessage(richMessage);
            }

            return messageItem;
        }
    }

    public static MessageItem buildTemp(int contentType, byte[] content) {
        return buildTemp((Long) null, contentType, content);
    }

    /**
     * Returns null when the message or its info is null. Otherwise it fills the given item, or a
     * new one, with the sub id, conversation and message.
     */
    public static MessageItem createBaseItem(MessageItem messageItem, WwConversation.Conversation conversation, Message originMessage,
                                             int subKey) {
        if (originMessage == null) {
            return null;
        } else if (originMessage.getInfo() == null) {
            return null;
        } else {
            if (messageItem == null) {
                messageItem = new MessageItem<>();
            }

            messageItem.setSubId(subKey);
            messageItem.setFromConversation(conversation);
            messageItem.setOriginalMessage(originMessage);
            return messageItem;
        }
    }

    /**
     * fileMessage must be non-null because its extra field is read. The sender is the logged-in
     * user, and the send time is in seconds.
     */
    public static MessageItem createCloudDiskMessageItem(WwRichmessage.FileMessage fileMessage, int contentType) {
        MessageItem messageItem = MessageItemFactory.newCloudDiskItem();
        messageItem.setContentType(contentType);
        messageItem.setFileContent(fileMessage);
        messageItem.setSenderId(AccountManager.getInstance().getLoginUserId());
        messageItem.setSendTime(System.currentTimeMillis() / 1000L);
        messageItem.setAppInfo(fileMessage.extra);
        return messageItem;
    }

    /**
     * Copies a wire message into an item wrapped around a new local Message. The sender and send
     * time fall back to the given defaults only when the message holds 0.
     */
    public static MessageItem createCollectionMessageItem(MessageItem messageItem, long conversationId, WwMessage.Message message,
                                                          int subId, long defaultSenderId, long defaultSendTime) {
        if (message == null) {
            return null;
        }
        if (message == null) {
            return null;
        }
        if (messageItem == null) {
            messageItem = new MessageItem<>();
        }
        Message localMessage = Message.NewMessage();
        localMessage.setInfo(message);
        messageItem.setMessage(localMessage);
        messageItem.setDevInfo(message.devinfo);
        messageItem.setLocalId(message.id);
        messageItem.setSubId(subId);
        messageItem.setRemoteId(message.remoteId);
        messageItem.setConversationType(message.convType);
        messageItem.setRemoteConversationId(message.conversationId);
        messageItem.setConversationId(conversationId);
        messageItem.setSequence(message.seq);
        long sender = message.sender;
        messageItem.setSenderId(sender != 0L ? sender : defaultSenderId);
        // A sender name already on the item is kept. Otherwise a message without extras gets an
        // empty name rather than null.
        if (TextUtils.isEmpty(messageItem.getSenderName())) {
            WwMessage.MessageExtras senderExtras = message.extras;
            messageItem.setSenderName(senderExtras == null ? "" : senderExtras.sendername);
        }
        messageItem.setContentType(message.contentType);
        int sendTime = message.sendTime;
        messageItem.setSendTime(sendTime != 0 ? sendTime : defaultSendTime);
        messageItem.setFileUrl(message.url);
        messageItem.setAppInfo(message.appinfo);
        messageItem.setStauts(message.state);
        messageItem.updateTimeDesc(0L, false, true);
        messageItem.setFlag(message.flag);
        WwMessage.MessageExtras extras = message.extras;
        // decryptRet stays at its current value when the message has no extras.
        if (extras != null) {
            messageItem.setDecryptRet(extras.decryptRet);
        }
        return messageItem;
    }

    /**
     * Content type 29 is set before the emoji content so the item is typed when the content is
     * applied.
     */
    public static MessageItem createEmotionMessageItem(WwRichmessage.EmotionMessage emotionMessage) {
        MessageItem messageItem = new MessageItem<>();
        messageItem.setContentType(29);
        messageItem.setEmojiContent(emotionMessage, false, true);
        return messageItem;
    }

    public static MessageItem createItem(MessageItem messageItem, WwConversation.Conversation conversation, Message message, byte[] content) {
        return createItem(messageItem, conversation, message, 0, content);
    }

    /**
     * Builds a standalone item for forwarding from a location alone. The location is serialized
     * into a synthetic message with content type 6 and no conversation, and the content is
     * refreshed after the location is set. Null input returns null.
     */
    public static MessageItem createLocationMessageBaseItemForForward(WwRichmessage.LocationMessage locationMessage) {
        if (locationMessage == null) {
            return null;
        }
        Message localMessage = Message.NewMessage();
        WwMessage.Message info = new WwMessage.Message();
        info.contentType = 6;
        info.content = MessageNano.toByteArray(locationMessage);
        localMessage.setInfo(info);
        MessageItem messageItem = createBaseItem(0L, 0, localMessage);
        messageItem.setLocationMessages(locationMessage);
        messageItem.refreshContent();
        return messageItem;
    }

    /**
     * For external conversations only a sender prefix is added, using the self name when the
     * current user sent the message. Other conversations are looked up by remote id, and the
     * member name falls back to the given conversationId when that lookup fails.
     */
    private static CharSequence formatConvergeSummary(long conversationId, WwMessage.Message message, String displayName, CharSequence summary) {
        if (ConversationItem.isExternalConversationType(message.convType)) {
            summary = formatLocalMessageSummary(summary, isSelfSend(message) ? WwUtil.getString(StringRes10.selfSenderName) : displayName);
        } else {
            WwConversation.Conversation conversation = ConversationEngine.getInstance().getConversation(message.conversationId);
            String senderPersonName;
            if (isSelfSend(message)) {
                senderPersonName = WwUtil.getString(StringRes10.selfSenderName);
            } else {
                if (conversation != null) {
                    senderPersonName = ConversationEngine.getInstance().getMemberName(message.sender, conversation.id);
                } else {
                    senderPersonName = ConversationEngine.getInstance().getMemberName(message.sender, conversationId);
                }
                new StringBuilder().append("formatExternalConvergeSummary, senderPersonName: ").append(senderPersonName)
                        .append(", msg.sender: ").append(message.sender).append(", conversationId: ").append(conversationId);
            }

            // The default group name replaces the display name only when both the conversation
            // name and the given display name are empty.
            if (conversation != null && TextUtils.isEmpty(conversation.name) && TextUtils.isEmpty(displayName)) {
                displayName = WwUtil.getString(StringRes10.defaultGroupName);
            }

            // System items get a display-name prefix only when one exists. Other items always get
            // both display name and sender name.
            if (isSystemItem(message)) {
                if (!TextUtils.isEmpty(displayName)) {
                    summary = SpannableStringBuilder.valueOf(WwUtil.getFormattedString(StringRes10.systemSummaryFormat, displayName)).append(summary);
                }
            } else {
                summary = SpannableStringBuilder.valueOf(WwUtil.getFormattedString(StringRes10.convergeSummaryFormat, displayName, senderPersonName)).append(summary);
            }
        }

        return summary;
    }

    /**
     * With a real SaaS login the converge format is used. Otherwise the summary is replaced
     * outright by a fixed customer-service text or a fixed external text, and the original summary
     * is dropped.
     */
    private static CharSequence formatExternalConvergeSummary(long conversationId, WwMessage.Message message, String senderName,
                                                              CharSequence msgSummary) {
        if (SaasLoginManager.getInstance().isSaasRealLogin()) {
            msgSummary = formatConvergeSummary(conversationId, message, senderName, msgSummary);
        } else if (!DebugToggles.isNotSpecialVersion() && ConfigManager2.getInstance().canStartCustomerService()) {
            msgSummary = WwUtil.getString(StringRes10.customerServiceSummary);
        } else {
            msgSummary = WwUtil.getString(StringRes10.externalMessageSummary);
        }

        return msgSummary;
    }

    /**
     * Joins the names of the corps in corpIds that have a name, colours them, and can add a unit
     * suffix. Example: three named corps with maxNum 2 give two names, and since corpCount 3
     * exceeds the remaining maxNum, the count form with 3 follows. One named corp with maxNum 5
     * gives that name with the plain suffix.
     */
    private static CharSequence formatExternalUserCorpNames(Set<Long> corpIds, boolean isShowUnit, int maxNum) {
        SpannableStringBuilder sb = SpannableStringBuilder.valueOf("");
        int corpCount = WwUtil.getCollectionSize(corpIds);
        if (!WwUtil.isCollectionEmpty(corpIds)) {
            // Brief info for all ids is refreshed in one call before the loop reads each entry
            // back one by one.
            CorpManager.getInstance().updateBriefCorpInfo(Longs.toArray(corpIds), null);
            for (Long id : corpIds) {
                long corpId = id;
                GrandLogin.CorpBriefInfo briefCorpInfo = CorpManager.getInstance().getBriefCorpInfo(corpId, null);
                if (briefCorpInfo != null && !TextUtils.isEmpty(briefCorpInfo.corpName)) {
                    // The length cap is checked before appending, so the result can pass 1000
                    // characters by one separator and one name.
                    if (sb.length() > 1000) {
                        break;
                    }

                    // stop at the first named corp once the limit is used up
                    if (maxNum <= 0) {
                        --maxNum;
                        break;
                    }

                    // The separator goes only between names, never before the first.
                    if (sb.length() > 0) {
                        sb.append(WwUtil.getString(StringRes10.corpNameSeparator));
                    }

                    sb.append(briefCorpInfo.corpName);
                    --maxNum;
                }
            }
        }

        if (!TextUtils.isEmpty(sb)) {
            StringUtil.setForegroundColor(sb, 0, sb.length(), WwUtil.getColor(ColorRes10.corpNameColor));
            if (isShowUnit) {
                sb.append(WwUtil.getString(StringRes10.textSeparator));
                // maxNum has been decremented once per appended name, so this compares the total
                // corp count with what is left of the limit, not with the number shown.
                if (corpCount > maxNum) {
                    sb.append(WwUtil.getString(StringRes10.corpCountPrefix)).append(WwUtil.getFormattedString(StringRes10.corpCountFormat, corpCount));
                } else {
                    sb.append(WwUtil.getString(StringRes10.corpNameSuffix));
                }
            }
        }

        return sb;
    }

    /**
     * The sender and corp labels wrap the corp text only when the normalized sender name is
     * non-empty and the conversation is not a red-packet room. Otherwise only the corp text is
     * returned.
     */
    private static CharSequence formatExternalUserInfo(CharSequence senderName, String corpName, long conversationId) {
        senderName = StringUtil.normalizeText(senderName);
        CharSequence result = StringUtil.toDisplayText(corpName);
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        boolean isConverge = conversationItem != null && conversationItem.isRedPacketRoom();
        if (!TextUtils.isEmpty(senderName) && !isConverge) {
            result = TextUtils.concat(new CharSequence[]{WwUtil.getString(StringRes10.senderLabel), WwUtil.getString(StringRes10.textSeparator), senderName, WwUtil.getString(StringRes10.corpLabel), WwUtil.getString(StringRes10.textSeparator), result, WwUtil.getString(StringRes10.textSeparator)});
        }

        return result;
    }

    /**
     * The sender prefix is added only for a non-empty sender name. Otherwise the message is
     * returned as given.
     */
    public static CharSequence formatLocalMessageSummary(CharSequence message, String senderName) {
        if (!TextUtils.isEmpty(senderName)) {
            SpannableStringBuilder msgDesc = SpannableStringBuilder.valueOf(WwUtil.getFormattedString(StringRes10.localSummaryFormat, senderName));
            message = msgDesc.append(message);
        }

        return message;
    }

    /**
     * Team-owner conversations use the external format and admin-assistant conversations the
     * converge format. All others get a sender prefix only when the summary is non-empty.
     */
    private static CharSequence formatMessageSummary(long conversationId, WwMessage.Message message, String senderName, CharSequence summary) {
        ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(conversationId);
        if ((conversationItem != null) && conversationItem.isTeamOwner()) {
            summary = formatExternalConvergeSummary(conversationId, message, senderName, summary);
        } else if ((conversationItem != null) && conversationItem.isAdminAssistant()) {
            summary = formatConvergeSummary(conversationId, message, senderName, summary);
        } else if (!TextUtils.isEmpty(summary)) {
            summary = formatLocalMessageSummary(summary, senderName);
        }

        return summary;
    }

    public static CharSequence formatMessageTitle(CharSequence title, long conversationId, long corpId, String remark, int limitWidth, int maxLength) {
        CharSequence msgDesc = title;
        if (!TextUtils.isEmpty(title) && !CorpManager.getInstance().isSelfCorp(corpId)) {
            ContactInfo contactInfo = ConversationEngine.getInstance().getContactInfo(conversationId);
            if (contactInfo != null && contactInfo.getUser() != null) {
                String maskedCorpName = CorpManager.getInstance().getMaskedCorpName(contactInfo.getUser(), false, remark);
                if (!TextUtils.isEmpty(maskedCorpName)) {
                    if (limitWidth > 0) {
                        msgDesc = TextUtils.concat(new CharSequence[]{title, " ", StringUtil.ellipsize(TextUtils.concat(new CharSequence[]{"@", maskedCorpName}), limitWidth)});
                    } else {
                        msgDesc = TextUtils.concat(new CharSequence[]{title, " @", maskedCorpName});
                    }
                }
            }
        }

        return msgDesc;
    }

    /**
     * Returns an empty string when the sender is unknown. Admin users show only the admin label,
     * without their own name. SaaS and external users get a tag and separator before the name.
     */
    public static String formatSystemMessageDescription(long conversationId, long senderId) {
        StringBuilder stringBuilder = new StringBuilder();
        UserAbstract user = AccountManager3.getInstance().getUser(senderId);
        if (user != null) {
            String sendName = getMsgSendName(conversationId, senderId);
            if (user.isAdminUser()) {
                stringBuilder.append(WwUtil.getString(StringRes10.adminSenderName));
            } else if (user.isSaasUser()) {
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.corpTagFormat, WwUtil.getString(StringRes10.saasUserTag)));
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.senderSeparatorFormat, new Object[]{"", ""}));
                stringBuilder.append(sendName);
            } else if (user.isExternal()) {
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.corpTagFormat, CorpManager.getInstance().getExternalCorpShortName(user.getUser(), user.getCorpId())));
                stringBuilder.append(WwUtil.getFormattedString(StringRes10.senderSeparatorFormat, new Object[]{"", ""}));
                stringBuilder.append(sendName);
            } else {
                stringBuilder.append(sendName);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * A null message yields empty text.
     */
    private static CharSequence generateAppAdminSummary(AdminMessageProto.AdminMessage adminMessage) {
        CharSequence message = "";
        if (adminMessage == null) {
            return message;
        } else {
            if (adminMessage.contentType != 1001) {
                message = StringUtil.toText(adminMessage.title);
            } else {
                message = StringUtil.toText(adminMessage.title);
            }

            return message;
        }
    }

    /**
     * Apply types 1 and 2 take msg.title. Real-comm messages and types 101 through 9999999 take
     * the commMsg title, and a null commMsg leaves the title as it was. Any other type leaves the
     * title untouched.
     */
    private void generateApplyContent(WwRichmessage.ApplyMessage msg) {
        if (msg != null) {
            int applyType;
            if (!msg.isRealComm) {
                applyType = msg.applyType;
                if (applyType == 1) {
                    formatArgs = 27;
                    this.title = StringUtil.toText(msg.title);
                } else if (applyType == 2) {
                    formatArgs = 28;
                    this.title = StringUtil.toText(msg.title);
                } else if (applyType > 100 && applyType < 10000000) {
                    this.formatArgs = 65;
                    if (msg.commMsg != null) {
                        this.title = StringUtil.toText(msg.commMsg.commTitle);
                    }
                }
            } else {
                this.formatArgs = 65;
                if (msg.commMsg != null) {
                    this.title = StringUtil.toText(msg.commMsg.commTitle);
                }
            }
        }

    }

    /**
     * Types 1 and 2 use msg.title. Other non-real-comm types prefer the commMsg title and fall
     * back to msg.title. A null message gives empty text.
     */
    private static CharSequence generateApplySummary(WwRichmessage.ApplyMessage msg) {
        CharSequence result = "";
        if (msg == null) {
            return result;
        } else {
            if (msg.isRealComm) {
                result = StringUtil.toText(msg.commMsg.commTitle);
            } else {
                int applyType = msg.applyType;
                if (applyType != 1 && applyType != 2) {
                    if (msg.commMsg != null) {
                        result = StringUtil.toText(msg.commMsg.commTitle);
                    } else {
                        result = StringUtil.toText(msg.title);
                    }
                } else {
                    result = StringUtil.toText(msg.title);
                }
            }

            return result;
        }
    }
}
