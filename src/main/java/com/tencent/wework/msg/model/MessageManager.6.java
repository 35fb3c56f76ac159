package com.tencent.wework.msg.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.common.utils.ImageUtils;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwExtraUseridMapping;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.UserService;
import unnamed.ImageUtil;
import unnamed.MessageHelper;
import unnamed.DialogHelper;
import unnamed.SendOptions;
import unnamed.MessageDelegate;
import unnamed.Logger;
import unnamed.ScopedFileUtil;
import unnamed.CorpManager;
import unnamed.StringRes10;
import unnamed.FileCheckUtil;

@SuppressLint("NewApi")
public class MessageManager extends KTMessageManager implements MessageDelegate, Handler.Callback {

    public static String TAG = "MessageManager";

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
            if (FileCheckUtil.hasLocalFile(message)) {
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
        builder.corpName = CorpManager.getInstance().getCorpName(messageItem.getFromCorp());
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

                    updateForwardMessagesPath(forwardMessages2, 2);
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
        WwRichmessage.FileMessage fileMessage = buildDefaultFileMessage(path, 0, 0, 0);
        if (fileMessage == null) {
            Logger.error(TAG, "buildFileMessage return null and filePath is " + path);
            return null;
        }

        WwMessage.Message message = new WwMessage.Message();
        // The message is built as content type 8 and holds only the serialized file message.
        message.contentType = 8;
        message.content = MessageNano.toByteArray(fileMessage);

        Message m = Message.NewMessage();
        m.setInfo(message);

        return m;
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
        if (MessageHelper.getInstance().isSupportFileTracing() && auth > 0) {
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
}
