package com.tencent.wework.msg.model;

import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.controller.FileDownloadEngine;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.AdminMessageProto;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwOpenapi;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwEmergency;
import com.tencent.weworklocal.foundation.model.pb.WwLocalRichMesage;
import com.tencent.weworklocal.foundation.observer.IMessageObserver;
import java.util.List;

import unnamed.AccountManager3;
import unnamed.ActivityStack;
import unnamed.AttendanceHelper;
import unnamed.ConfigManager2;
import unnamed.ContentResult;
import unnamed.CorpAppCache;
import unnamed.DrawableRes5;
import unnamed.FileTransferEngine;
import unnamed.Logger3;
import unnamed.LoginStateChecker;
import unnamed.MessageContentProvider;
import unnamed.MessageLimitChecker;
import unnamed.OpenApiEngine;
import unnamed.StringRes10;
import unnamed.UserAbstract;
import unnamed.UserManager;

/** 
* <p><code>MessageItem</code> is a message item model, define basic methods and properties.</p>  
*/
public class MessageItem<T extends MessageNano> extends QuotableMessageItem implements IMessageObserver, MessageContentProvider
{

    public AdminMessageProto.AdminMessage adminMessage = null;

    public byte[] aesKey;

    public CharSequence buttonText = null;

    public byte[] contentBytes;

    public WwRichmessage.EmotionMessage emotionMessage;

    public String fileId;

    public byte[] rawContent;

    public WwRichmessage.FileMessage fileMessage = null;

    public byte[] fileHash;

    public long fileSize;

    public byte[] fileRandomKey;

    public ForwardMessageProto.ForwardMessages forwardMessages = null;

    public WwRichmessage.VideoMessage videoMessage = null;

    public int photoDefaultResId = 0;

    public MessageNano messageEntity = null;

    public CharSequence displayName = null;

    public String linkUrl = null;

    public WwRichmessage.LocationMessage locationMessage = null;

    public WwRichmessage.ModifyEmailMessage modifyEmailMessage = null;

    public WwRichmessage.ApplyMessage applyMessage = null;

    public User senderUser = null;

    public List<Long> idList = null;

    public long extraId = 0L;

    public CharSequence description = null;

    /**
     * Holds the state of a room invite. inviteRoomMessage has no accessor and is read directly.
     */
    public static class RoomInviteInfo
    {
        public int code;
        public CharSequence text;
        public long time;
        public boolean enabled;
        public WwMessage.ExtraInviteRoomMessage inviteRoomMessage;

        public int getCode()
        {
            return code;
        }

        public CharSequence getText()
        {
            return text;
        }

        public long getTime()
        {
            return time;
        }

        public boolean isEnabled()
        {
            return enabled;
        }

        public void setCode(int code)
        {
            this.code = code;
        }

        public void setEnabled(boolean enabled)
        {
            this.enabled = enabled;
        }

        public void setText(CharSequence text)
        {
            this.text = text;
        }

        public void setTime(long time)
        {
            this.time = time;
        }

    }

    // -1 until this item has been registered as observer of its message
    public int lastIndex = -1;

    public int autoLinkMask = 0;

    public WwMessage.ExtraInviteRoomMessage extraInviteRoom = null;

    /**
     * Works out the sender's name, senderUser, a default avatar drawable and a photo url, in that
     * order.
     */
    private void updateNameAndPhotoUrl()
    {
        if (isAnonymousMessage())
        {
            WwUtil.getStringRes(StringRes10.anonymous_name);
        }
        else
        {
            updateNameFromUserAbstract();
        }
        if (isLoginUser(getSenderId()) && LoginStateChecker.isLoggedIn())
        {
            senderUser = AccountManager3.getInstance().getLoginUser();
        }
        else
        {
            // senderUser is filled in for every message, anonymous ones included, because the
            // user-info avatar branch below reads it.
            senderUser = ConversationEngine.getInstance().getUser(userId, new UserSceneType(getConversationId()), false);
        }
        String url = "";
        // The first branch that applies wins, so their order sets priority. An anonymous message
        // never gets an app or user photo even in an app conversation. Most branches only pick a
        // drawable and leave url empty.
        if (isAnonymousMessage())
        {
            photoDefaultResId = DrawableRes5.avatar_anonymous;
        }
        else if (AttendanceHelper.getInstance().isAttendanceMessage(message))
        {
            photoDefaultResId = DrawableRes5.avatar_attendance;
        }
        else if (ConversationItem.isHelperConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = DrawableRes5.avatar_helper;
        }
        else if (isServiceNotification())
        {
            photoDefaultResId = DrawableRes5.avatar_service_notification;
        }
        else if (ConversationItem.isSpecifiedConversation(getConversationType(), getRemoteConversationId(), 10041L))
        {
            photoDefaultResId = DrawableRes5.avatar_builtin_app;
        }
        else if (isAppConversation() && !isOutgoing())
        {
            url = ConversationEngine.getInstance().getAppPhotoUrl(getConversationId(), false);
            photoDefaultResId = DrawableRes5.avatar_app_default;
        }
        else if (ConversationItem.isNoticeConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = DrawableRes5.avatar_notice;
        }
        else if (ConversationTypeUtil.isAppMessageType(getConversationType()) && User.isAppUser(userId))
        {
            WwOpenapi.WSNewCorpAppDetail detail = OpenApiEngine.getCorpAppDetail(userId);
            // With app details available, both the displayed name and the image come from them.
            // Without details, only the photo is looked up by sender id and the name is left as it
            // was.
            if (detail != null)
            {
                displayName = StringUtil.bytesToString(detail.name);
                url = StringUtil.bytesToString(detail.imgid);
            }
            else
            {
                url = ConversationEngine.getInstance().getAppPhotoUrl(getSenderId(), true);
            }
            photoDefaultResId = DrawableRes5.avatar_app_default;
        }
        else if (isRTXTeam())
        {
            photoDefaultResId = DrawableRes5.avatar_rtx_team;
        }
        else if (ConversationItem.isOfficialConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = WwUtil.useAlternateAvatar ? DrawableRes5.avatar_official_alt : DrawableRes5.avatar_official;
        }
        else if (ConversationItem.isMeetingConversation(getConversationType(), getRemoteConversationId()))
        {
            if (ConfigManager2.getInstance().miniMeetingEnable())
            {
                photoDefaultResId = DrawableRes5.avatar_mini_meeting;
            }
            else
            {
                photoDefaultResId = DrawableRes5.avatar_meeting;
            }
        }
        else if (ConversationItem.isAssistantConversation(getConversationType(), getRemoteConversationId()))
        {
            photoDefaultResId = DrawableRes5.avatar_assistant;
        }
        else if (WwUtil.appConfig.useUserInfoAvatar() && MessageModelSettings.getInstance().isUserInfoAvatarEnabled())
        {
            // All of senderUser, the looked-up user, its user and its info must be non-null. If
            // any is null, url stays empty and the lookup below supplies the photo.
            if (senderUser != null)
            {
                UserAbstract user = UserManager.getInstance().getUser(senderUser.getRemoteId());
                if (user != null && user.getUser() != null && user.getUser().getInfo() != null)
                {
                    url = user.getUser().getInfo().avatorUrl;
                }
            }
        }
        else
        {
            url = ConversationEngine.getInstance().getUserPhotoUrl(userId, getConversationId());
            ConversationItem item = ConversationEngine.getInstance().getConversationItem(getConversationID());
            // photoDefaultResId is 0 until a branch picks a drawable, so "< 1" means none has been
            // chosen yet. The conversation's own default is used only for user-type conversations.
            if (item != null && photoDefaultResId < 1 && ConversationEngine.isUserConversationType(item.getType()))
            {
                photoDefaultResId = item.getDefaultPhotoResId();
            }
        }
        // an explicit name and image attached to the message take precedence
        WwMessage.ExtraMsgImageName extraMsgImageName = getExtraMsgImageName();
        // The title set here overrides the name set earlier from the user, and the image replaces
        // any url picked above.
        if (extraMsgImageName != null)
        {
            setTitle(StringUtil.bytesToString(extraMsgImageName.name));
            url = StringUtil.bytesToString(extraMsgImageName.image);
        }
        // This runs only when no photo url was found, for example after a branch that set only a
        // drawable. Corp apps use the cached image id, with null turned into "". Other
        // conversations use the conversation photo only when no default drawable was chosen.
        if (StringUtil.isEmpty(url))
        {
            ConversationItem item = ConversationEngine.getInstance().findConversation(3, getRemoteConversationId(), 0L);
            if (item != null)
            {
                if (item.isCorpApp())
                {
                    url = StringUtil.nullToEmpty(CorpAppCache.getInstance().getCachedOneCorpAppImageId(getRemoteConversationId()));
                }
                else if (photoDefaultResId < 1)
                {
                    url = item.getPhotoUrl();
                }
            }
        }
        setPhotoUrl(url);
    }

    /**
     * When no user is found, the title and corp stay as they were.
     */
    private void updateNameFromUserAbstract()
    {
        UserAbstract user = UserManager.getInstance().getUser(userId, getConversationId());
        if (user != null)
        {
            String name = user.getDisplayName(getConversationID(), true);
            setFromCorp(user.getCorpId());
            setTitle(name);
        }
    }

    private void updateOriginalMessage(Message newMessage)
    {
        // A different message object resets lastIndex, so the new message gets this item as its
        // observer too. Passing the same object again keeps the current state.
        if (message != newMessage)
        {
            lastIndex = -1;
            message = newMessage;
        }
        // Registration is skipped for conversation id -342354 and for messages that do not need
        // observing. lastIndex is set to 1 afterwards, so a later call for the same message never
        // adds this item twice.
        if (-342354L != getConversationId() && message != null && lastIndex < 0 && isNeedObserver(newMessage))
        {
            message.AddObserver(this);
            lastIndex = 1;
        }
    }

    @Override
    public boolean IsImportantContactMsg()
    {
        // Only user items can count as important. The star flag comes from the current profile's
        // settings for userId.
        return isUserItem()
                && Application.getInstance().GetProfileManager().GetCurrentProfile().getSettings()
                        .isContactStar(userId);
    }

    @Override
    public ContentResult doRefreshContent()
    {
        ContentResult retContentResult = new ContentResult();
        // Only new user items that are not chat apply messages are routed by content type.
        // Everything else goes through the rich message path. viewType mostly comes in
        // outgoing/incoming pairs, so each case checks isOutgoing.
        if (isNewUserItem() && !isChatApplyMessageItem())
        {
            switch (contentType)
            {
            case 25:
                generateContent((WwRichmessage.AppCardMessage) messageEntity);
                break;
            case 26:
                generateRedEnvelopeMsgContent();
                break;
            case 28:
                content = StringUtil.bytesToString(modifyEmailMessage.content);
                break;
            case 29:
                viewType = isOutgoing() ? 34 : 33;
                generateDynamicEmotionContent(emotionMessage);
                break;
            case 45:
                generateLishiMsgContent();
                break;
            case 46:
                generateContent((WwRichmessage.API_TaskCard) messageEntity);
                break;
            case 4:
            case 36:// forward
                viewType = isOutgoing() ? 12 : 13;
                generateForwardContent(forwardMessages);
                break;
            case 5:
            case 17:
            case 22:
            case 23:
            case 51:// video
                viewType = isOutgoing() ? 10 : 11;
                generateVideoContent(videoMessage);
                retContentResult.setSummary(WwUtil.getStringRes(StringRes10.video_summary));
                break;
            case 6:// location
                viewType = isOutgoing() ? 15 : 14;
                generateLocationContent(locationMessage);
                break;
            case 7:
            case 14:
            case 19:
            case 48:// image
                viewType = isOutgoing() ? 1 : 6;
                generateImageContent(fileMessage);
                break;
            case 8:
            case 15:
            case 20:
            case 34:
            case 49:// file
                viewType = isOutgoing() ? 2 : 7;
                generateFileContent(fileMessage);
                break;
            case 9:
            case 16:
            case 21:
            case 50:// voice
                viewType = isOutgoing() ? 3 : 9;
                generateVoiceContent(fileMessage);
                retContentResult.setSummary(parseVoiceSummary(getMessageInfo()));
                break;
            case 10:
                if (isMail(message))
                {
                    generateMailContent();
                }
                else if (AttendanceHelper.getInstance().isAttendanceMessage(message))
                {
                    generateCheckinPushContent();
                }
                break;
            case 18:
            case 56:
                generateApplyContent(applyMessage);
                break;
            case 78:
                // Without app brand support this leaves early with the unsupported tip as both
                // content and summary, shown as a plain outgoing (0) or incoming (5) item.
                if (!ActivityStack.getInstance().isAppbrandSupport())
                {
                    viewType = !isOutgoing() ? 5 : 0;
                    retContentResult.setSummary(content = WwUtil.getStringRes(StringRes10.unsupported_message_tip));
                    return retContentResult;
                }
                viewType = 361;
                break;
            case 93:
                generateContent((WwEmergency.EmergencyMsg) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 104:
                viewType = isOutgoing() ? 121 : 122;
                generateDynamicEmotionContent(emotionMessage);
                break;
            case 145:
                viewType = isOutgoing() ? 292 : 291;
                break;
            case 202:
                viewType = isOutgoing() ? 357 : 356;
                break;
            case 501:// admin msg
                generateContent(adminMessage);
                break;
            case 502:
                generateContent((WwRichmessage.RTXNotifyMessage) WwUtil.castTo(messageEntity));
                break;
            case 515:
                viewType = 181;
                break;
            case 516:
                viewType = isOutgoing() ? 295 : 296;
                break;
            case 573:
                viewType = 263;
                break;
            case 600:
                viewType = 361;
                break;
            case 601:
                viewType = 363;
                generateContent((WwLocalRichMesage.TemplateCard) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 1096:
                viewType = 354;
                break;
            case 1097:
                viewType = 355;
                break;
            case 10004:
                generateContent((WwRichmessage.API_MeetingCard) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 31:
            case 33:
                viewType = 44;
                break;
            case 32:
                viewType = 5;
                generateCardMsgContent();
                break;
            case 35:
                viewType = 45;
                generateContent((WwRichmessage.NewsMsg) messageEntity);
                break;
            case 37:
                generateContent((WwRichmessage.API_RichMsg) messageEntity);
                break;
            case 38:
                generateContent((WwRichmessage.API_TextCard) messageEntity);
                retContentResult.setSummary(content);
                break;
            case 41:
                viewType = isOutgoing() ? 49 : 48;
                generatePersonalCardContent();
                break;
            case 42:
                viewType = 51;
                break;
            case 43:
                viewType = 5;
                generateCheckInNotificationMessage();
                break;
            case 52:
                viewType = 63;
                break;
            case 54:
                viewType = 68;
                break;
            case 55:
                viewType = 69;
                break;
            case 61:
                viewType = 351;
                break;
            case 62:
                viewType = isOutgoing() ? 350 : 349;
                break;
            case 63:
                viewType = 352;
                break;
            // Unknown content types fall back to the plain text view types with the
            // unsupported-message tip. No summary is set, so the returned result stays empty.
            default:
                viewType = !isOutgoing() ? 5 : 0;
                content = getUnsupportMessageTip(contentType);
                break;
            }
        }
        else
        {
            generateRichMessageContent();
        }
        return retContentResult;
    }

    public void downloadVoiceFile()
    {

        // Without a file id there is nothing to fetch.
        if (TextUtils.isEmpty(fileId))
        {
            return;
        }

        // SaaS messages and local file keys use the generic file download with the legacy type
        // mapping and the content bytes as text. All others use the voice download path. Both
        // paths use fileId as both of the first two key arguments.
        if (getMessage().isSaasMessage() || FileTransferEngine.isLocalFileKey(fileId))
        {
            // A download already running for this file is not started a second time.
            if (FileDownloadEngine.getInstance().isDownloadActive(fileId, fileId, fileSize, aesKey))
            {
                return;
            }

            // When the limit check returns true, no download starts.
            if (MessageLimitChecker.getInstance().checkLimit(this, false))
            {
                return;
            }
            FileDownloadEngine.getInstance().downloadFile(fileId, fileId,
                    FileTransferEngine.contentTypeToFileTypeLegacy(contentType), getFileEncryptSize(), aesKey, fileHash,
                    fileRandomKey, rawContent, "", StringUtil.bytesToString(contentBytes), null);
        }
        else
        {
            if (FileDownloadEngine.getInstance().isDownloadActive(fileId, fileId, fileSize, aesKey))
            {
                return;
            }
            if (MessageLimitChecker.getInstance().checkLimit(this, false))
            {
                return;
            }
            FileDownloadEngine.getInstance().downloadVoiceMessage(fileId, fileId,
                    FileTransferEngine.contentTypeToFileType(contentType), getFileEncryptSize(), aesKey, fileHash,
                    fileRandomKey, rawContent, "", "", null);
        }

    }

    @Override
    public boolean equals(Object o)
    {
        boolean isEqual = super.equals(o);
        if (o instanceof MessageItem)
        {
            @SuppressWarnings("unchecked")
            MessageItem<MessageNano> item = (MessageItem<MessageNano>) o;
            // When o is a MessageItem, this result replaces super.equals entirely. Two items match
            // on equal local id and sub id, or on equal sub id and the same remote id. The remote
            // id only counts when it is above 0, so two items that both have remote id 0 never
            // match through it.
            isEqual = (item.getLocalId() == getLocalId() && item.getSubId() == getSubId())
                    || (getRemoteId() > 0 && item.getRemoteId() == getRemoteId() && item.getSubId() == getSubId());
        }
        return isEqual;
    }

    @Override
    public void finalize() throws Throwable
    {
        // This undoes the AddObserver call made in updateOriginalMessage, so the message stops
        // holding this item as an observer.
        if (message != null)
        {
            message.RemoveObserver(this);
        }

        super.finalize();
    }

    public void generateContent(WwRichmessage.API_TextCard card)
    {
        // A null card only logs. viewType and content keep their earlier values.
        if (card == null)
        {
            Logger3.logVerbose("MessageItem", "generateContent", "API_TextCard", "null");
            return;
        }
        viewType = 47;
        // Only the title is passed through formatText before the HTML labels are replaced. The
        // description gets the replacement only, and the button text and url are used as they are.
        content = replaceSpecailHtmlLabel(StringUtil.formatText(StringUtil.bytesToString(card.title)));
        description = replaceSpecailHtmlLabel(StringUtil.bytesToString(card.description));
        buttonText = StringUtil.bytesToString(card.btnTxt);
        linkUrl = StringUtil.bytesToString(card.url);
    }

}
