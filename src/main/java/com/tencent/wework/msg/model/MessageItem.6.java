package com.tencent.wework.msg.model;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ColleagueBbsProtocol;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.GrandLogin;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomTipProto;
import com.tencent.wework.foundation.model.pb.WwMail;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwPvmerge;
import com.tencent.wework.foundation.model.pb.WwRedenvelopes;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.msg.api.ConversationID;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import unnamed.MessageContentProvider;
import unnamed.UserService;
import unnamed.CloudDiskHelperMessage;
import unnamed.ExpressionConfig;
import unnamed.DimenRes2;
import unnamed.CalendarHelper;
import unnamed.MessageHelper;
import unnamed.CollectUrlChecker;
import unnamed.Logger3;
import unnamed.CorpManager;
import unnamed.StringRes10;
import unnamed.WwLog;
import unnamed.StringChecks;
import unnamed.AccountManager3;
import unnamed.RoomNoticeTips;

/**
 * Holds one chat message and the static helpers that turn its protobuf payloads into display or
 * search text. The helpers log or swallow malformed data and return null or an empty value instead
 * of throwing.
 */
public class MessageItem<T extends MessageNano> extends QuotableMessageItem
        implements IMessageObserver, MessageContentProvider {

    public static int[] formatArgs;

    public byte[] rawContent;
    public WwLocalRichMesage.TemplateCard templateCard;
    public byte[] originalData = null;

    public int extraFlags = 0;

    public long devInfo = 0;

    public int autoLinkMask = 0;

    public WwRedenvelopes.HongBaoAckedMsgContent hongBaoAckedContent = null;
    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;

    public boolean contentRefreshed = false;

    /**
     * Created on first use by random(int) and kept for later calls.
     */
    public Random random = null;

    /**
     * Null or malformed data gives null. The error is logged, not thrown.
     */
    public static WwRichmessage.API_RichMsg parseAsRichMessage(byte[] data) {
        if (data != null) {
            try {
                return WwRichmessage.API_RichMsg.parseFrom(data);
            } catch (Exception e) {
                Logger3.logError("MessageItem", "parseAsRichMessage", e);
            }
        }
        return null;
    }

    /**
     * Any failure, including a null message, is logged and gives null.
     */
    public static RoomTipProto.RoomTipsList parseAsRoomChangeTipsMessage(WwMessage.Message messageItem) {
        RoomTipProto.RoomTipsList roomTipsList = null;
        try {
            roomTipsList = RoomTipProto.RoomTipsList.parseFrom(messageItem.content);

        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsRoomChangeTipsMessage", e);
        }
        return roomTipsList;
    }

    public static RoomNoticeTips parseAsRoomNoticeTipsMessage(WwMessage.Message messageItem) {
        // Never returns null. A parse failure or an empty title leaves a RoomNoticeTips with no
        // text set.
        final RoomNoticeTips tipsList = new RoomNoticeTips();
        WwRichmessageBase.RichMessage richMessage = null;
        try {
            richMessage = WwRichmessageBase.RichMessage.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsRoomNoticeTipsMessage", e);
        }

        if (richMessage != null) {
            String titleStr = StringUtil.toPlainString(parseRichMessage(0, richMessage, null, false));
            if (!TextUtils.isEmpty(titleStr)) {
                tipsList.setText(titleStr);
            }
        }
        return tipsList;
    }

    /**
     * A null payload gives "" rather than null.
     */
    public static String parseAsStringMessage(byte[] data) {
        if (data == null) {
            return "";
        }
        return StringUtil.bytesToString(data);
    }

    public static WwRichmessage.API_TextCard parseAsTextCard(byte[] data) {
        if (data != null) {
            try {
                return WwRichmessage.API_TextCard.parseFrom(data);
            } catch (Exception e) {
                Logger3.logError("MessageItem", "parseAsTextCard", e);
            }
        }
        return null;
    }

    /**
     * Collects the searchable text of a message for keyword highlighting. A null message, null
     * info or a non-user content type gives "". An exception that escapes the per-type parsing
     * ends the work, and the text gathered so far is returned.
     */
    public static String parseAsTextMessageForHighLight(Message messageItem, String keyword) {
        if (messageItem == null) {
            return "";
        }
        WwMessage.Message info = messageItem.getInfo();
        if (info == null) {
            return "";
        }

        if (!MessageItem.isUserItem(info.contentType)) {
            return "";
        }

        StringBuilder highLightedText = new StringBuilder();
        try {
            if (MessageItem.isNewUserItem(info.contentType)) {
                switch (info.contentType) {
                    case 13:
                        // A top-level link message adds its prefix and title regardless of the
                        // keyword. Only forwarded content is filtered by the keyword.
                        LinkMessageProto.LinkMessage content = LinkMessageProto.LinkMessage.parseFrom(info.content);
                        if (content != null) {
                            final String validTitle = StringUtil.toValidString(content.title);

                            if (MessageHelper.getInstance().isDocMsg(content)) {
                                WwRichmessage.TcntDocumentMessage tcntDocMsg = MessageHelper.getInstance().getDocMsg(content);
                                highLightedText.append(CollectUrlChecker.getInstance().getDocTypeDesc(tcntDocMsg.docType));
                            } else {
                                final String defaultTitle = WwUtil.getString(StringRes10.linkTitlePrefix);
                                highLightedText.append(defaultTitle);
                            }

                            highLightedText.append(validTitle);
                        }

                        break;

                    case 4:
                    case 36:
                        ForwardMessageProto.ForwardMessages forwardMessages = ForwardMessageProto.ForwardMessages
                                .parseFrom(info.content);
                        final String title;

                        title = StringUtil.toValidString(forwardMessages.messageTitle);
                        String realTitle = title + WwUtil.getString(StringRes10.forwardTitleSuffix);
                        // keyword goes into contains here and in the forwarded items, so it must
                        // not be null. A NullPointerException would land in the outer catch,
                        // leaving partial text.
                        if (realTitle.contains(keyword)) {
                            highLightedText.append(realTitle);
                            highLightedText.append(" ");
                        }
                        // Only link items and rich-text items inside a forward add text. Other
                        // item types are skipped.
                        for (ForwardMessageProto.ForwardMessage item : forwardMessages.messages) {
                            switch (item.contenttype) {
                                case 13:
                                    final LinkMessageProto.LinkMessage linkMessage = item
                                            .getExtension(ForwardMessageProto.lINKMESSAGE);
                                    if (linkMessage != null) {
                                        final String validTitle = StringUtil.toValidString(linkMessage.title);
                                        if (validTitle.contains(keyword)) {
                                            if (MessageHelper.getInstance()
                                                    .isDocMsg(linkMessage)) {
                                                WwRichmessage.TcntDocumentMessage tcntDocMsg = MessageHelper
                                                        .getInstance().getDocMsg(linkMessage);
                                                highLightedText.append(CollectUrlChecker
                                                        .getInstance()
                                                        .getDocTypeDesc(tcntDocMsg.docType));
                                            } else {
                                                final String defaultTitle = WwUtil.getString(StringRes10.linkTitlePrefix);
                                                highLightedText.append(defaultTitle);
                                            }
                                            highLightedText.append(validTitle);
                                        }
                                    }
                                    break;
                                case 0: {
                                    WwRichmessageBase.RichMessage richMessage = item
                                            .getExtension(ForwardMessageProto.rICHMESSAGE);
                                    if (richMessage != null) {
                                        for (WwRichmessageBase.Message forwardItem : richMessage.messages) {
                                            if (forwardItem == null)
                                                continue;
                                            switch (forwardItem.contentType) {
                                                // Inside a forwarded rich message, only text-like
                                                // parts (0, 3, 9) are searched. A part that fails to
                                                // parse counts as empty text.
                                                case 0:
                                                case 3:
                                                case 9:
                                                    String content1 = "";
                                                    try {
                                                        content1 = StringUtil.toValidString(WwRichmessage.TextMessage
                                                                .parseFrom(forwardItem.data).content);
                                                    } catch (Exception e) {
                                                        WwLog.logWarnDev(
                                                                "MessageItem",
                                                                "parseAsTextMessageForHighLight message.contentType",
                                                                info.contentType, e);
                                                    }
                                                    final String validName = StringUtil
                                                            .toPlainString(content1);
                                                    if (validName.contains(keyword)) {
                                                        highLightedText.append(validName.trim());
                                                        highLightedText.append(" ");
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }
                                    break;
                                }
                                default:
                                    continue;
                            }
                        }
                        break;

                    case 8:
                    case 15:
                    case 20:
                    case 34:
                    case 49:
                        WwRichmessage.FileMessage file = null;
                        try {
                            file = WwRichmessage.FileMessage.parseFrom(info.content);
                        } catch (Exception e) {
                            Logger3.logWarn("MessageItem", "parseAsTextMessageForHighLight", "kContentFile",
                                    e);
                        }

                        if (file != null) {
                            final String fileName = StringUtil.bytesToString(file.fileName);
                            highLightedText.append(fileName);
                        }
                        break;

                    case 10:
                        if (isAnnounce(messageItem)) {
                            String info1 = parseAnnounceDataMessage(info);
                            highLightedText.append(info1);
                        } else if (isMail(messageItem)) {
                            try {
                                WwMail.NewMailTips notify = WwMail.NewMailTips.parseFrom(info.content);
                                highLightedText.append(MessageItem.parseMailMessage(notify));
                            } catch (Exception e) {
                                Logger3.logInfo("MessageItem", "parseAsTextMessageForHighLight MailMessage error", e.getMessage());
                            }
                        }

                        break;

                    // Other user-item types fall back to the general summary, but only when
                    // buildTemp returns a template. Throwable is caught so that a failure here
                    // still returns the text collected.
                    default:
                        try {
                            if (buildTemp(info) != null) {
                                highLightedText.append(generateMessageSummary(0L, info, hasReceiption(info), ""));
                            }
                        } catch (Throwable e) {
                            Logger3.logInfo("MessageItem", "parseAsTextMessageForHighLight err ", e);
                        }
                        break;
                }

            } else {
                // Non-new items are read as rich text. File names and text parts are appended back
                // to back, with no separator and no keyword filter.
                final WwRichmessageBase.RichMessage richMessage = WwRichmessageBase.RichMessage
                        .parseFrom(info.content);
                for (WwRichmessageBase.Message message : richMessage.messages) {
                    if (message == null) {
                        continue;
                    }
                    int messageType = message.contentType;
                    switch (messageType) {
                        case 2:
                            WwRichmessage.FileMessage file = null;
                            try {
                                file = WwRichmessage.FileMessage.parseFrom(message.data);
                            } catch (Exception e) {
                                Logger3.logWarn("MessageItem", "parseAsTextMessageForHighLight", message.contentType,
                                        e);
                            }

                            if (file != null) {
                                final String filename = StringUtil.bytesToString(file.fileName);
                                highLightedText.append(filename);
                            }

                            break;

                        case 0:
                        case 3:
                        case 9:
                            WwRichmessage.TextMessage text = null;
                            try {
                                text = WwRichmessage.TextMessage.parseFrom(message.data);
                            } catch (Exception e) {
                                Logger3.logWarn("MessageItem", "parseAsTextMessageForHighLight", message.contentType,
                                        e);
                            }

                            if (text != null) {
                                highLightedText.append(StringUtil.bytesToString(text.content));
                            }

                            break;

                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsTextMessageForHighLight", e);
        }
        return highLightedText.toString();
    }

    /**
     * Renders one rich-text part. Only types 64, 0, 3 and 9 produce output. Any other type, a null
     * part or a failed parse gives an empty result.
     */
    public static CharSequence parseAsTextMessageForMessageContent(
            WwRichmessageBase.Message richItem) {
        if (richItem == null) {
            return "";
        }
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        switch (richItem.contentType) {
            case 64:
            case 0:
            case 3:
            case 9:
                WwRichmessage.TextMessage text = null;
                try {
                    text = WwRichmessage.TextMessage.parseFrom(richItem.data);
                } catch (Exception e) {
                    Logger3.logWarn("MessageItem", "parseAsTextMessageForMessageContent", richItem.contentType,
                            e);
                }

                if (text == null) {
                    return "";
                }

                final String content = StringUtil.decodeString(text.content, false);
                // Type 3 text is turned into expression spans at the expression size. If that
                // yields nothing, the plain text is used.
                if (3 == richItem.contentType) {
                    CharSequence cs = ExpressionConfig.getInstance().buildSpannable(content,
                            WwUtil.getDimensionPixelSize(DimenRes2.expressionSize));
                    if (TextUtils.isEmpty(cs)) {
                        spannable.append(content);
                    } else {
                        spannable.append(cs);
                    }

                } else {
                    spannable.append(content);
                }

                break;

            default:
                break;
        }
        return spannable;
    }
    public static CharSequence parseAsTextMessageForMessageContentWithOrignalvalue(
            WwRichmessageBase.Message richItem, AtomicReference<String> originalContentAtomic, WwMessage.ExtraContent extraContent) {
        // Delegates with null for the fourth argument.
        return parseAsTextMessageForMessageContentWithOrignalvalue(richItem, originalContentAtomic, extraContent, null);
    }

    public static WwRichmessage.VideoMessage parseAsVideoMessage(WwMessage.Message messageItem) {
        WwRichmessage.VideoMessage videoMessageProto = null;
        try {
            videoMessageProto = WwRichmessage.VideoMessage.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseAsVideoMessage ", e);
        }
        return videoMessageProto;
    }

    public static CharSequence parseAtMessage(ConversationID sessionInfo,
                                              WwRichmessage.AtMessage atMessageProto, Paint paint) {
        if (atMessageProto == null) {
            return "";
        }
        CharSequence content = MessageManager.formatAtMessageForEdit(atMessageProto.uin, sessionInfo, paint);
        return content;
    }

    public static CloudDiskHelperMessage parseCloudDiskHelperAppMsg(WwMessage.Message msgItem) {
        if (msgItem == null) {
            return null;
        }

        try {
            return CloudDiskHelperMessage.parseFrom(msgItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseCloudDiskHelperAppMsg", e);
        }

        return null;
    }

    /**
     * Builds the conversation summary for a colleague BBS notice. Null info gives "".
     */
    private static String parseColleagueBBSMessage(
            ColleagueBbsProtocol.ConvAbstractInfo abstractInfo, long conversationId) {

        if (abstractInfo == null) {
            return "";
        }

        int noticeType = abstractInfo.noticetype;
        String content = "";
        String title = "";

        ColleagueBbsProtocol.BBSUserInfo userInfo = abstractInfo.userInfo;
        if (userInfo != null) {
            if (userInfo.isAnonymous) {
                content = userInfo.name;
            } else {
                // When the name is not cached, an async lookup starts and this call goes on with
                // the empty name. The callback only updates users for the conversation, so a later
                // render can show the name.
                content = ConversationEngine.getInstance().getUserName(userInfo.userId, true);
                if (StringChecks.isEmpty(content)) {
                    UserService.getInstance().getUserByIdWithScene(new long[]{userInfo.userId},
                            4, 0L, new IGetUserByIdCallback() {
                                @Override
                                public void onResult(int code, User[] users) {
                                    ConversationEngine.getInstance().updateUsers(users, conversationId, true);
                                }
                            });
                }
            }
        }


        // A new post (type 3) with no title returns a generic text, including the board name when
        // one is set. The poster's name is not used in that case.
        if (3 == noticeType) {
            title = abstractInfo.title;
            if (StringChecks.isEmpty(title)) {
                String bbsName = AccountManager3.getInstance().getBbsName();
                if (StringChecks.isEmpty(bbsName)) {
                    return WwUtil.getString(StringRes10.bbsNewPostDefault);
                } else {
                    return WwUtil.formatString(StringRes10.bbsNewPostFormat, bbsName);
                }
            }

        } else {
            title = abstractInfo.content;
        }

        // Types 1, 2 and 5 share the reply text. A type not listed here returns the title or
        // content alone.
        if (1 == noticeType || 2 == noticeType || 5 == noticeType) {
            return WwUtil.formatString(StringRes10.bbsReplyNoticeFormat, content, title);

        } else if (3 == noticeType) {
            return WwUtil.formatString(StringRes10.bbsPostNoticeFormat, content, title);

        } else if (4 == noticeType) {
            return WwUtil.formatString(StringRes10.bbsPinNoticeFormat, content, title);
        }

        return title;
    }

    private static String parseMailMessage(WwMail.NewMailTips notify) {
        if (notify == null) {
            return "";
        }
        String subject = StringUtil.bytesToString(notify.subject);
        String sender = StringUtil.bytesToString(notify.senderName);
        if (!StringChecks.isEmpty(subject)) {
            // Line breaks are stripped so the summary stays on one line. A subject that is empty
            // after this gets the no-subject text.
            subject = subject.replace("\n", "");
            subject = subject.replace("\r", "");
        }
        if (StringChecks.isEmpty(subject)) {
            subject = WwUtil.getString(StringRes10.mailNoSubject);
        }

        sender = CalendarHelper.getInstance().parseSenderName(sender);
        return WwUtil.formatString(StringRes10.mailSummaryFormat, sender, subject);
    }
    /**
     * A parse failure gives "" without logging.
     */
    private static CharSequence parseModifyMailMessage(WwMessage.Message item) {
        try  {
            WwRichmessage.ModifyEmailMessage msg = WwRichmessage.ModifyEmailMessage.parseFrom(item.content);
            return StringUtil.bytesToString(msg.content);
        }
        catch (Exception e) {
            //Do Nothing
        }
        return "";
    }


    private static WwRichmessage.OtherCorpMsg parseOtherCorpMessage(WwMessage.Message message) {
        WwRichmessage.OtherCorpMsg otherCorpMsg = null;
        try {
            // Only content type 2059 is parsed. Other types and parse failures return null without
            // logging.
            if (message.contentType == 2059) {
                otherCorpMsg = WwRichmessage.OtherCorpMsg.parseFrom(message.content);
            }
        } catch (Exception e) {

        }
        return otherCorpMsg;
    }

    public static WwPvmerge.PVMergeMultiConvMsg parsePVMergeMultiConvMessage(
            WwMessage.Message messageItem) {
        WwPvmerge.PVMergeMultiConvMsg content = null;
        try {
            content = WwPvmerge.PVMergeMultiConvMsg.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parsePVMergeMultiConvMessage", e);
        }
        return content;
    }

    public static WwPvmerge.PVMergeSingleConvMsg parsePVMergeSingleConvMessage(
            WwMessage.Message messageItem) {
        WwPvmerge.PVMergeSingleConvMsg content = null;
        try {
            content = WwPvmerge.PVMergeSingleConvMsg.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parsePVMergeSingleConvMessage", e);
        }
        return content;
    }

    private static GrandLogin.VirtualRecommCorpVidInfo parseRecommNewCorpMessage(
            WwMessage.Message messageItem) {
        GrandLogin.VirtualRecommCorpVidInfo recommNewCorpMessage = null;
        try {
            recommNewCorpMessage = GrandLogin.VirtualRecommCorpVidInfo.parseFrom(messageItem.content);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseRecommNewCorpMessage", e);
        }
        return recommNewCorpMessage;
    }

    /**
     * subType is set to 39 before parsing, so it holds even when originalData is null or
     * malformed. In that case hongBaoAckedContent keeps its earlier value. originalData must be
     * filled before this runs.
     */
    private void parseRedEnvelopeAckSystemMessage() {
        this.subType = 39;
        try {
            this.hongBaoAckedContent = WwRedenvelopes.HongBaoAckedMsgContent
                    .parseFrom(this.originalData);
        } catch (Exception e) {
            Logger3.logError("MessageItem", "parseRedEnvelopeAckSystemMessage redEnv Ack error", e);
        }
    }

    /**
     * 解析富文本消息
     */
    public static CharSequence parseRichMessage(long conversationId,
                                                WwRichmessageBase.RichMessage content, Paint paint) {
        // Passes true as the last argument. parseAsRoomNoticeTipsMessage calls the same overload
        // with false.
        return parseRichMessage(conversationId, content, paint, true);
    }

    /**
     * Builds the list of user names shown in a system message from string ids, looking at no more
     * than the first 20. Null or empty ids give "". Ids that are not numeric, or whose name cannot
     * be resolved, are left out.
     */
    private static String parseSystemMsgUserName(String[] ids, long conversationID,
                                                 Collection<Long> exceptUserIds, Boolean isExternal) {
        Logger3.logDebug("MessageItem", "parseSystemMsgUserName", "conversationId", conversationID,
                "content", WwUtil.arrayToString(ids), "exceptUserIds", exceptUserIds);
        if ((ids == null) || (ids.length == 0)) {
            return "";
        }
        // A lone id that is the logged-in user gets its own fixed text. This happens before
        // exceptUserIds or isExternal are applied.
        if ((ids.length == 1) && MessageItem.isLoginUser(Long.valueOf(ids[0]))) {
            final String noUserValidateStr = WwUtil.getString(StringRes10.systemMsgSelfOnly);
            return noUserValidateStr;
        }
        final StringBuffer userNameStr = new StringBuffer();
        final String commaChar = WwUtil.getString(StringRes10.nameSeparator);
        String youUserName = "";
        boolean containsSelf = false;
        final StringBuilder tailUserNames = new StringBuilder();
        for (int i = 0; i < ids.length && i < 20; i++) {
            if (!StringUtil.isNumeric(ids[i])) {
                continue;
            }
            long userId = Long.valueOf(ids[i]);
            if (WwUtil.contains(exceptUserIds, userId)) {
                continue;
            }
            // When isExternal is set, ids whose external status equals the flag are skipped, so
            // only the other group is kept. Null turns this filter off.
            if (isExternal != null && isExternal == MessageItem.isExternal(userId)) {
                continue;
            }
            // The logged-in user is never put into the list. Its name is remembered and appended
            // after every other part, so it always ends the string.
            if (isLoginUser(userId)) {
                youUserName = WwUtil.getString(StringRes10.selfName);
                containsSelf = true;
                if (i >= 20) {
                    break;
                }
            } else {
                String sb = ConversationEngine.getInstance()
                        .getUserNameInConversation(userId, conversationID);
                if ((sb == null) || sb.equals("")) {
                    continue;
                }
                // Cross-deploy users are collected into a separate tail, each followed by the
                // separator. The tail is added after the local names.
                if (CorpManager.getInstance().isOtherCrossDeploy(userId, conversationID)) {
                    tailUserNames.append(sb);
                    tailUserNames.append(commaChar);
                } else {
                    // The joiner depends on the position in ids, not on which names survive. The
                    // last id, or the 20th when there are more than 20, is joined with "、"; all
                    // earlier ones use nameSeparator. For example, three resolved others give A,
                    // sep, B, "、", C. If the last id is filtered out, no "、" appears.
                    if (i < (ids.length - 1) && i < 19) {
                        if (!TextUtils.isEmpty(userNameStr)) {
                            userNameStr.append(WwUtil.getString(StringRes10.nameSeparator));
                        }
                        userNameStr.append(sb);
                    } else if (i == ids.length - 1 || ids.length > 20 && i == 19) {
                        if (!TextUtils.isEmpty(userNameStr)) {
                            userNameStr.append("、");
                        }
                        userNameStr.append(sb);
                    }
                }
                // With more than 20 ids, the loop ends after the first resolved non-self user
                // handled once the logged-in user has been seen. Later ids are not read.
                if (ids.length > 20 && containsSelf) {
                    break;
                }
            }
        }

        if (tailUserNames.length() > 0) {
            if (userNameStr.length() > 0) {
                userNameStr.append(WwUtil.getString(StringRes10.crossDeployJoiner));
            } else {
                userNameStr.append(WwUtil.getString(StringRes10.crossDeployPrefix));
            }
            // The tail always ends with a separator at this point. Its last character is removed
            // before it is appended.
            userNameStr.append(tailUserNames.substring(0, tailUserNames.length() - 1));
        }

        // The "more" suffix is added only when more than 20 ids were given and at least one name
        // was written. It comes before the logged-in user's name.
        if ((!TextUtils.isEmpty(userNameStr)) && (ids.length > 20)) {
            userNameStr.append(WwUtil.getString(StringRes10.moreUsersSuffix));
        }
        userNameStr.append(youUserName);

        return userNameStr.toString();
    }

    public static CharSequence parseVoiceSummary(WwMessage.Message messageItem) {
        CharSequence result = WwUtil.getString(StringRes10.voiceSummary);
        if (messageItem == null) {
            return result;
        }
        // The summary turns red only for an unread voice message from someone else. Read or
        // outgoing messages, and a null message, get plain text.
        if (isVoiceUnread(messageItem.flag) && !isOutgoing(messageItem.sender)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(result);
            builder.setSpan(new ForegroundColorSpan(Color.RED), 0, result.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }

        return result;
    }

    /**
     * Returns length uppercase letters, each 65 plus 0..25, so 'A' to 'Z'. A length of 0 or less
     * gives "". The generator is created on first use, seeded with the current time, and reused
     * afterwards.
     */
    private String random(int length) {
        final StringBuilder sb = new StringBuilder();
        try {
            if (null == random) {
                long seed = System.currentTimeMillis();
                random = new Random(seed);
            }

            for (int i = 0; i < length; i++) {
                sb.append(String.format("%c", random.nextInt(26) + 65));
            }
        } catch (Exception e) {
            // Do Nothing
        }

        return sb.toString();
    }

}
