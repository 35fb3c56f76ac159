package com.tencent.wework.msg.model;
import android.graphics.Point;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.imgcache.ImageCache;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwAnnouncement;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.wework.msg.api.MessageID;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import unnamed.MessageContentProvider;
import unnamed.UserAbstract;
import unnamed.RoomRuleHelper;
import unnamed.MessageHelper;
import unnamed.AccountManager2;
import unnamed.Logger3;
import unnamed.ColorRes9;
import unnamed.StringRes10;
import unnamed.AccountManager3;
import unnamed.ConversationManager;

/**
 * View model for one chat message: the generate* methods decode the protobuf payload into the
 * public display fields (viewType, content, file and media fields) that the list reads directly.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements
        IMessageObserver,
        MessageContentProvider {
    public static int[] formatArgs;

    public String url = null;
    public int fileTypeImageId;      // 文件类型
    public int bgResource;
    public int readState;            // 语音消息
    public long fileSize;
    public String fileId;
    public Point picSize = null;
    public long conversationKey;
    public byte[] encryptKey;
    public byte[] fileRandomKey;
    public byte[] contentBytes;
    public byte[] aesKey;
    public int fileState;

    public String description = null;
    public int videoDuration = 0;
    public String durationString = null;

    public String thumbnailFileId;      // thumbnail file id

    public WwRichmessageBase.RichMessage richMessage = null;
    public WwRichmessage.ApplyMessage applyMessage = null;
    public int atMeCount = 0;
    public int atAllCount = 0;
    public int extraFlags = 0;
    public int autoLinkMask = 0;
    public byte[] rawContent;
    public WwRedenvelopes.HongBaoMsgContent hongBaoContent = null; //红包

    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;   // 成员邀请进群相关信息
    public int acceptOrRejectPlatform = 0;
    public int durationSec = 0;
    public String appCardMessageIconUrl = null;
    public boolean contentRefreshed = false;

    /**
     * Returns null when neither vid list has entries, so callers must handle a missing text. The
     * deny variant swaps both the prefix and the suffix, never just one.
     */
    private static String generateSystemRoomRuleMessage(byte[] content, long roomId) {
        String retText = null;
        WwRichmessage.CreateRoomNoChatRightNotify notify = RoomRuleHelper.getInstance().analysisMsgContent(content);
        long[] showVidList = RoomRuleHelper.getInstance().conactVids(notify.needApplyVids, notify.forbidVids);
        if (null != showVidList && 0 != showVidList.length) {
            String title = parseSystemMsgUserName(RoomRuleHelper.getInstance().longToString(showVidList),
                    roomId, WwUtil.asLongList(0L), true);
            String titlePrefix = WwUtil.getString(StringRes10.room_rule_prefix);
            String titleSuffix = WwUtil.getString(StringRes10.room_rule_suffix);
            boolean showDeny = RoomRuleHelper.getInstance().checkShowDenyText(notify);
            if (showDeny) {
                titlePrefix = WwUtil.getString(StringRes10.room_rule_deny_prefix);
                titleSuffix = WwUtil.getString(StringRes10.room_rule_deny_suffix);
            }
            retText = titlePrefix + title + titleSuffix;
        }
        return retText;
    }

    private void generateRichMessageContent() {
        if (null == this.richMessage) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The content is rebuilt from scratch here, and each incoming part that @s the login user
        // adds one below, so the count starts again at zero.
        atMeCount = 0;
        if (!hasClock()) {
            setClockState(0);
        }
        // stop after an image or file part
        boolean content_refreshed = false;
        // viewType is overwritten by every part visited, so the last part processed decides the
        // bubble layout. An image or file part ends the loop, so it is always the final one.
        for (int n = 0; n < this.richMessage.messages.length
                && (content_refreshed == false); ++n) {
            WwRichmessageBase.Message message = this.richMessage.messages[n];
            switch (message.contentType) {
                case 0:
                case 3:
                case 64: {
                    this.viewType = isOutgoing() ? 0 : 5;
                    builder.append(parseAsTextMessageForMessageContent(message));
                    break;
                }

                case 5: {
                    this.viewType = isOutgoing() ? 0 : 5;
                    // If parsing fails, atMessage stays null. Nothing is counted for it, but
                    // parseAtMessage is still called with the null so the part keeps its place in
                    // the text.
                    WwRichmessage.AtMessage atMessage = null;
                    try {
                        atMessage = WwRichmessage.AtMessage.parseFrom(message.data);
                    } catch (Exception ex) {
                        Logger3.verbose("MessageItem", "generateRichMessageContent", "CONTENT_AT", ex);
                    }

                    if (!isOutgoing() && null != atMessage) {
                        // The login user is checked first. A uin of 0 counts as @all only when it
                        // does not match the login user.
                        if (isLoginUser(atMessage.uin)) {
                            this.atMeCount++;
                        } else if (0L == atMessage.uin) {
                            this.atAllCount++;
                        }
                    }
                    builder.append(parseAtMessage(
                            getConversationID(), atMessage, null));
                    break;
                }
                case 2: {
                    this.viewType = isOutgoing() ? 2 : 7;
                    WwRichmessage.FileMessage fileMessage = null;
                    try {
                        fileMessage = WwRichmessage.FileMessage.parseFrom(message.data);
                    } catch (Exception ex) {
                        Logger3.verbose("MessageItem", "generateRichMessageContent", message.contentType, ex);
                    }
                    builder.append(generateFileContent(fileMessage));

                    content_refreshed = true;
                    break;
                }

                case 1: {
                    this.viewType = isOutgoing() ? 1 : 6;
                    WwRichmessage.FileMessage fileMessage = null;
                    try {
                        fileMessage = WwRichmessage.FileMessage.parseFrom(message.data);
                    } catch (Exception ex) {
                        Logger3.verbose("MessageItem", "generateRichMessageContent", message.contentType, ex);
                    }
                    generateImageContent(fileMessage);
                    builder.append(StringUtil.imageContent(this.url, this.picSize));
                    content_refreshed = true;
                    break;
                }

                // A clock part adds nothing to the builder. Its text goes through generateContent
                // instead, and only when the item already has a clock.
                case 8: {
                    // refresh status if is clock.
                    if (hasClock()) {
                        generateContent(parseAsClockMessage(message));
                    }
                    break;
                }

                default: {
                    this.viewType = isOutgoing() ? 0 : 5;
                    builder.append(getUnsupportMessageTip(message.contentType));
                    break;
                }
            }
        }
        this.content = builder;

        // 文本消息，且自动分析链接是打开的，那么自动转换成可点击的textview。
        boolean needTransToIntentSpan = isTextMessage() && isTextMessageSupportIntentSpan();

        // The notice prefix is inserted at position 0 before the intent-span pass below, so that
        // pass also covers the prefix. The HTML form of the prefix is used only when that pass
        // will run.
        if (isGroupNotice()) {
            if (needTransToIntentSpan) {
                Spanned noti_prefix = Html.fromHtml(WwUtil.getString(StringRes10.group_notice_prefix_html));
                this.content = builder.insert(0, noti_prefix);
            } else {
                this.content = builder.insert(0, StringUtil.colorize(
                        WwUtil.getString(StringRes10.group_notice_prefix),
                        ColorRes9.notice_prefix_color));
            }
        }

        if (needTransToIntentSpan) {
            this.content = replaceLinkHtmlByIntentSpan(this.content, true);
            // This bit is set only when the intent-span replacement actually ran.
            this.autoLinkMask |= 0x100;
        }
    }

    private void generateRedEnvelopeMsgContent() {
        try {
            // If parsing throws, hongBaoContent and viewType keep their earlier values. The
            // generic content text below is set either way.
            this.hongBaoContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.getInfo().content);
            if (this.hongBaoContent.hongbaotype == 2) {
                this.viewType = isOutgoing() ? 37 : 38;
            } else {
                this.viewType = isOutgoing() ? 35 : 36;
            }
        } catch (Exception e) {
            Logger3.error("MessageItem", "generateRedEnvelopeMsgContent error", e.getMessage());
        }
        content = WwUtil.getString(StringRes10.red_envelope_content);
    }

    /**
     * Returns "" when the payload cannot be parsed. An @-incentive envelope always gets the @
     * summary, whatever its type. A type other than 1, 2 or 3 leaves typeDescription null, so only
     * the wishing text is returned.
     */
    public static CharSequence generateRedEnvelopeSummary(WwMessage.Message message) {
        WwRedenvelopes.HongBaoMsgContent hongBaoMsgContent = null;
        try {
            hongBaoMsgContent = WwRedenvelopes.HongBaoMsgContent.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.verbose("MessageItem", "generateRedEnvelopeSummary error", e.getMessage());
        }
        if (hongBaoMsgContent == null) {
            return "";
        }

        String wishing = StringUtil.bytesToString(hongBaoMsgContent.wishing);
        String typeDescription = null;
        switch (hongBaoMsgContent.hongbaotype) {
            case 1:
                typeDescription = WwUtil.formatString(StringRes10.red_envelope_summary_format,
                        WwUtil.getString(StringRes10.red_envelope_type1_name));
                break;
            case 2:
                typeDescription = WwUtil.formatString(StringRes10.red_envelope_summary_format,
                        WwUtil.getString(StringRes10.red_envelope_type2_name));
                break;
            case 3:
                typeDescription = WwUtil.formatString(StringRes10.red_envelope_summary_format,
                        WwUtil.getString(StringRes10.red_envelope_type3_name));
                break;
        }
        if (isAtMeIncentiveRedEnvelope(hongBaoMsgContent)) { //at激励作用的红包消息的提示显示
            String sender = ConversationEngine.getInstance().getMemberName(message.sender, message.conversationId);
            if (sender == null) {
                // The sender name may be missing; an empty name keeps the formatted text free of
                // "null".
                sender = "";
            }
            return WwUtil.formatString(StringRes10.at_me_red_envelope_summary, sender);
        }
        if (!StringUtil.isEmpty(typeDescription)) {
            return String.format("%s%s", typeDescription, wishing);
        }
        return wishing;
    }

    private static CharSequence generateRoomDismissMsg(WwMessage.Message message) {
        if (null == message) {
            return "";
        }
        // Only content type 1023 carries a dismiss payload; anything else yields "".
        if (message.contentType != 1023) {
            return "";
        }
        WwRichmessage.DismissRoomContent content = null;
        try {
            content = WwRichmessage.DismissRoomContent.parseFrom(message.content);
        } catch (Exception e) {
            // 解析失败
            Logger3.error("MessageItem", e.getMessage());
        }

        if (content == null) {
            return "";
        }
        final String summaryDiff;
        // The admin counts as the current user if it matches either of the two vid sources.
        if (content.adminVid == AccountManager3.getInstance().getVid()
                || content.adminVid == AccountManager2.getCurrentVid()) {
            ConversationItem conversationItem = ConversationEngine.getInstance().getConversationItem(
                    ConversationID.fromMessage(message));
            if (conversationItem != null && conversationItem.usesAlternateDismissTip()) {
                summaryDiff = WwUtil.getString(StringRes10.room_dismissed_by_me_alt);
            } else {
                summaryDiff = WwUtil.getString(StringRes10.room_dismissed_by_me);
            }
        } else {
            String adminName = ConversationEngine.getInstance().getMemberName(content.adminVid, message.conversationId);
            UserAbstract user = ConversationManager.getInstance().getUser(content.adminVid, message.conversationId);
            // The app wording is used only when the user, its inner user and the API flag are all
            // present; otherwise the admin wording is used.
            if (user != null && user.getUser() != null && user.getUser().isConversationApi()) {
                summaryDiff = WwUtil.formatString(StringRes10.room_dismissed_by_app, adminName);
            } else {
                summaryDiff = WwUtil.formatString(StringRes10.room_dismissed_by_admin, adminName);
            }
        }
        return summaryDiff;

    }

    //根据 RTXNotifyMessage 生成提示显示内容
    private static CharSequence generateSummary(WwRichmessage.RTXNotifyMessage msg) {
        final String defaultSummary = "";
        if (null == msg) {
            return defaultSummary;
        }

        final String contentText;

        // Type 1001 shows the title, type 1008 shows a formatted invite with the name, and every
        // other type shows the raw content.
        switch (msg.type) {
            case 1001:
                contentText = StringUtil.bytesToString(msg.title);
                break;

            case 1008:
                contentText = WwUtil.formatString(StringRes10.rtx_invite_summary, msg.name);
                break;

            default:
                contentText = StringUtil.bytesToString(msg.content);
                break;
        }

        return contentText;
    }

    public static String getAnnouncePushTips(Message message) {
        // Returns null for non-announcements and for announcements without extras. If parsing
        // fails, the tip is still formatted, with a null subject and sender name.
        if (!isAnnounce(message) || message.getInfo().extras == null) {
            return null;
        }

        String sendername = null;
        String subject = null;
        try {
            WwAnnouncement.AnnounceInfo announce = WwAnnouncement.AnnounceInfo.parseFrom(message.getInfo().content);
            subject = StringUtil.bytesToString(announce.subject);
            sendername = message.getInfo().extras.sendername;
        } catch (Exception e) {
            Logger3.error("MessageItem", "getAnnouncePushTips error", e);
        }
        return WwUtil.formatString(StringRes10.announce_push_tips,
                sendername, subject);
    }

    /**
     * Gets WwMessage.Message flag.
     */
    public static int getFlag(WwMessage.Message message) {

        return message == null ? 0 : message.flag;
    }


    private static CharSequence generateTaskSummary(WwMessage.Message message) {
        final String defaultSummary = "";

        WwRichmessage.API_TaskCard taskCard = null;
        try {
            taskCard = WwRichmessage.API_TaskCard.parseFrom(message.content);
        } catch (Exception e) {
            Logger3.verbose("MessageItem", "generateSummary error", e.getMessage());
        }

        if (taskCard == null) {
            return defaultSummary;
        }

        // Only content type 46 with a title gives text; every other case returns "".
        switch (message.contentType) {
            case 46:
                if (taskCard.title != null) {
                    return StringUtil.bytesToString(taskCard.title);
                }
                break;
        }
        return defaultSummary;
    }

    private void generateVideoContent(WwRichmessage.VideoMessage videoMessage) {
        if (videoMessage == null) {
            return;
        }

        final String url = StringUtil.bytesToString(videoMessage.previewImgUrl);
        // An empty preview URL leaves the current image URL unchanged.
        if (!TextUtils.isEmpty(url)) {
            updataImageUrl(url);
        }

        final String app_icon_url = StringUtil.bytesToString(videoMessage.url);
        if (!TextUtils.isEmpty(app_icon_url)) {
            this.appCardMessageIconUrl = app_icon_url;
        }

        this.thumbnailFileId = StringUtil.bytesToString(videoMessage.thumbnailFileId);
        // Without a thumbnail id, the preview URL is used as the thumbnail key.
        if (TextUtils.isEmpty(this.thumbnailFileId)) {
            this.thumbnailFileId = StringUtil.bytesToString(videoMessage.previewImgUrl);
        }

        this.fileSize = videoMessage.size;
        this.fileId = StringUtil.bytesToString(videoMessage.videoId);

        Logger3.log(Log.INFO, "MessageItem", "generateVideoContent, mFileId: " + this.fileId);

        this.conversationKey = videoMessage.encryptSize;
        this.encryptKey = videoMessage.encryptKey;
        this.fileRandomKey = videoMessage.randomKey;
        this.contentBytes = videoMessage.sessionId;
        this.content = getVideoName(this.fileId);
        this.aesKey = videoMessage.aesKey;
        this.description = StringUtil.formatFileSize(this.fileSize);

        // An existing Point is updated in place, so any holder of this.picSize sees the new size.
        if (null == this.picSize) {
            this.picSize = new Point(videoMessage.videoWidth, videoMessage.videoHeight);
        } else {
            this.picSize.x = videoMessage.videoWidth;
            this.picSize.y = videoMessage.videoHeight;
        }

        this.videoDuration = videoMessage.videoDuration;
        this.durationString = generateVideoDurationString(this.videoDuration);

        this.fileState = videoMessage.fileState;
    }

    /**
     * Hours appear only when non-zero and are not padded. Minutes and seconds are always two
     * digits. For example, 3725 gives "1:02:05", 65 gives "01:05", and 0 is shown as "00:01".
     */
    private String generateVideoDurationString(int sec) {
        StringBuilder stringBuilder = new StringBuilder();

        int hour = sec / 3600;
        int min = (sec - hour * 3600) / 60;
        int second = sec - hour * 3600 - min * 60;
        // 视频时长为0秒时，显示为00:01
        if (sec == 0) {
            second = 1;
        }

        if (hour > 0) {
            stringBuilder.append(String.format("%d:", hour));
        }
        stringBuilder.append(String.format("%02d:", min));
        stringBuilder.append(String.format("%02d", second));

        return stringBuilder.toString();
    }

    private CharSequence generateVoiceContent(WwRichmessage.FileMessage fileMessage) {
        if (fileMessage == null) {
            return "";
        }

        final String url = StringUtil.bytesToString(fileMessage.url);
        // An empty URL keeps the previous this.url. The resource lookups below use the local url,
        // which may be empty, not the field.
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }

        this.fileSize = fileMessage.size;
        this.fileId = StringUtil.bytesToString(fileMessage.fileId);

        Logger3.log(Log.DEBUG, "MessageItem", "generateVoiceContent, mFileId: " + this.fileId + ", mFileSize: " + this.fileSize);

        this.conversationKey = fileMessage.encryptSize;
        this.encryptKey = fileMessage.encryptKey;
        this.fileRandomKey = fileMessage.randomKey;
        this.contentBytes = fileMessage.sessionId;
        this.content = StringUtil.bytesToString(fileMessage.fileName);
        this.aesKey = fileMessage.aesKey;
        this.fileTypeImageId = getFileTypeImageResource(url);
        this.bgResource = getFileTypeBgResource(url);
        // The voice length is capped at 60, so a voiceTime of 75 is stored as 60.
        this.readState = Math.min(fileMessage.voiceTime, 60);
        this.rawContent = fileMessage.md5;
        this.fileState = fileMessage.fileState;

        return this.content;
    }

    /**
     * url must not be null, because getFileExtension calls isEmpty on it. A non-empty url returns
     * its file name. An empty one yields the cache name of key plus ".mp3".
     */
    public static String getAudioName(String url, String key) {
        String fileType = getFileExtension(url);
        Logger3.debug("MessageItem", "getFileExtension ", fileType);
        if (!TextUtils.isEmpty(url)) {
            return FileUtil.getFileName(url);
        }

        return String.format(fileType, ImageCache.toCacheName(key));
    }

    /**
     * Returns a format pattern with a %s slot, not a bare extension. For example, "a/b/c.amr"
     * gives "%s.amr". A url that is empty or has no dot gives "%s.mp3".
     */
    public static String getFileExtension(String url) {
        String fileExtension = "%s.mp3";
        if (url.isEmpty()) {
            return fileExtension;
        }
        int index = url.lastIndexOf(".");
        if (index == -1) {
            return fileExtension;
        }
        fileExtension = "%s" + url.substring(index);
        return fileExtension;
    }

    public static int getConversationType(Message message) {
        return message != null ? getConversationType(message.getInfo()) : 0;
    }

    /**
     * Gets Message content id.
     */
    public static long getMessageId(WwMessage.Message message) {
        // -1 marks a missing message, so a null message gives a MessageID of (-1, -1).
        if (message == null) {
            return -1;
        }
        return message.id;
    }

    /**
     * Gets Message remote id.
     */
    public static long getMessageRemoteId(WwMessage.Message message) {
        if (message == null) {
            return -1;
        }
        return message.remoteId;
    }

    /**
     * get MessageID contain message id and message remote id.
     */
    public static MessageID getMessageID(WwMessage.Message message) {
        return new MessageID(getMessageId(message),
                getMessageRemoteId(message));
    }

    /**
     * Gets Message content type.
     */
    public static int getMessageType(WwMessage.Message message) {
        // A null message returns -1, which no real content type in this class uses.
        if (message == null) {
            return -1;
        }
        return message.contentType;
    }

    public static long getMessageFlag(Message message) {
        return message != null ? getMessageFlag(message.getInfo()) : 0;
    }

    /**
     * Name order: the user's display name, then the name carried in the forward, then the
     * conversation name. The conversation name is used only if the conversation is available and
     * of the same type. For an external open-API conversation, senderName always wins, even if it
     * is empty.
     */
    public static String getForwardMessageName(long conversation_id, ForwardMessageProto.ForwardMessage forwardMessage) {
        if (null == forwardMessage) {
            return "";
        }

        UserAbstract user_entity = ConversationManager.getInstance().getUser(forwardMessage.uin, conversation_id);

        // A sender from another corp is only logged; the lookup continues the same way.
        if (forwardMessage.corpId != AccountManager3.getInstance().getCorpId() && null != user_entity) {
            Logger3.verbose("MessageItem", "getForwardMessageName", forwardMessage.conversationId,
                    forwardMessage.uin, forwardMessage.corpId, forwardMessage.wechatOpenid, user_entity.getDisplayName());
        }
        String senderName = null;
        if (null != user_entity && !TextUtils.isEmpty(user_entity.getDisplayName())) {
            senderName = user_entity.getDisplayName();
        } else {
            senderName = forwardMessage.name;
        }
        if (TextUtils.isEmpty(senderName)) {
            ConversationItem conItem = ConversationEngine.getInstance().getConversationItemById(
                    forwardMessage.conversationId);
            if (conItem != null && !conItem.isUnavailable() && conItem.getConversationType() == forwardMessage.convType) {
                senderName = conItem.getName();
            }
        }

        if (MessageHelper.getInstance().isExternalOpenApiConv(forwardMessage)) {
            senderName = forwardMessage.senderName;
        }

        return senderName;
    }

    /**
     * Only location (content type 6), file and forward items produce text. Other items, and a null
     * item, give an empty result.
     */
    public static CharSequence generateSingleForwardMessageSummaryForMulti(MessageItem item) {
        StringBuilder result = new StringBuilder();
        if (null != item) {
            if (item.getLocationMessage() != null && item.getContentType() == 6) {
                result.append(WwUtil.formatString(StringRes10.summary_tag_format, WwUtil.getString(StringRes10.location_tag))
                        + StringUtil.bytesToString(item.getLocationMessage().title));
            } else if (item.isFileMessage()) {
                result.append(WwUtil.formatString(StringRes10.summary_tag_format, WwUtil.getString(StringRes10.file_tag)) + item.getContent());
            } else if (item.isForwardMessage()) {
                result.append(WwUtil.getString(StringRes10.forward_message_tag) + item.getExtraContent());
            }
        }
        return result;
    }

    private WwMessage.ExtraMsgImageName getExtraMsgImageName() {
        WwMessage.ExtraMsgImageName imgexName = null;

        try {
            // Returns null when there is no message, no extra content, or the extension lookup
            // throws.
            if (message != null && message.getInfo().extraContent != null) {
                imgexName = message.getInfo().extraContent.getExtension(WwMessage.eXTRAMSGIMAGENAME);
            }
        } catch (Exception e) {
            Logger3.error("MessageItem", e);
        }
        return imgexName;
    }

    /**
     * 获取消息的MD5对象
     */
    public static String getImageMessageMD5(WwMessage.Message message) {

        // Null messages, non-image messages and unparseable payloads all return "".
        if (message == null) {
            return "";
        }

        if (!isImageMessage(message)) {
            return "";
        }

        WwRichmessage.FileMessage fileMsg = null;
        try {
            fileMsg = WwRichmessage.FileMessage.parseFrom(message.content);
            return StringUtil.bytesToString(fileMsg.md5);
        } catch (Exception e) {
            Logger3.verbose("MessageItem", "getImageMessageMD5", e);
        }

        return "";
    }

    public static String getFileTypeStr(MessageItem message) {
        // A null item falls back to the generic file tag.
        if (message == null) {
            return WwUtil.getString(StringRes10.file_tag);
        }

        String file_type_description = null;
        if (message.isImageMessage()) {
            file_type_description = WwUtil.getString(StringRes10.image_tag);
        } else if (message.isVideoMessage()) {
            file_type_description = WwUtil.getString(StringRes10.video_tag);
        } else {
            file_type_description = WwUtil.getString(StringRes10.file_tag);
        }

        return file_type_description;
    }

    private static String getAppUserModifiedName(long uId, long convId, String sender) {
        // The prefix is added only for an app user that sent in a room and is flagged as
        // conversation API. Otherwise the sender is returned unchanged.
        if (MessageBaseItem.isMessageItemAppUserSendInRoom(convId, uId)) {
            UserAbstract app = ConversationManager.getInstance().getUser(uId, convId);
            if (null != app && app.getUser().isConversationApi()) {
                return WwUtil.getString(StringRes10.app_user_name_prefix) + sender;
            }
        }

        return sender;
    }
}
