package unnamed;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.google.protobuf.nano.Extension;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.NumberUtil;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One collected entry built from a single message item. The constructor serializes the message
 * into content, fills the classification fields and builds searchData; the other fields keep their
 * defaults unless set elsewhere.
 */
public class CollectionEntity implements CollectionItem {
    /**
     * -1 marks "not set", here and in the fields below. The constructor overwrites fromType,
     * conversationId, origMsgIds, senderId and time, but contentType and filterType only for
     * content types it recognizes.
     */
    public int fromType = -1;
    /***
     * 类型
     */
    public int contentType = -1;
    /***
     * 会话ID, 远端唯一标志
     */
    public long conversationId = -1L;
    /***
     * 消息ID
     */
    public long origMsgIds = -1L;
    /***
     * 发送人
     */
    public long senderId = -1L;
    /***
     * 消息时间
     */
    public long time = -1L;
    /***
     * 消息类型
     */
    public int filterType = -1;
    /***
     * 收藏内容
     */
    public WwCollection.WWCollectionContent content = null;
    public IMsgItem firstItem;
    public IMsgItem fallbackItem = null;
    /***
     * 消息的收藏
     */
    public ArrayList<IMsgItem> items = null;
    /***
     * 收藏消息的搜索标志
     */
    public WwCollection.WWCollectionExtraSearchData searchData = null;
    public WwRichmessage.VideoMessage videoMessage = null;
    public WwRichmessage.FileMessage fileMessage = null;
    public WwRichmessage.EmotionMessage emotionMessage = null;
    public WwRichmessage.LocationMessage locationMessage = null;
    /***
     * 转发消息的收藏
     */
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages = null;
    public ForwardItem[] attachments = null;
    /**
     * The constructor declares a local array with the same name, which shadows this field, so the
     * constructor leaves it as "".
     */
    public String title = "";
    /***
     * 收藏图片缩略图映射表
     */
    public HashMap<String, WwCollection.WWFavMap> favMaps = null;
    public List<WwCollection.WWFavMap> favMapList2 = null;
    public List<Long> ids = null;
    /**
     * In this class only content types 101 and 102 add to this, once per message.
     */
    public long totalSize = 0L;
    public boolean encrypted = false;
    public int index = -1;
    public int flag = 0;
    public long conversationFwId = 0L;
    public WwCollection.senderInfo senderInfo = null;
    /**
     * 扩展数据
     */
    public ExtraInfo ext = null;
    public int localId;

    /**
     * Builds a WwMessage.Message mirroring msgItem and stores its bytes as the only entry of
     * content.contentList. A fromType of 1 changes where convInfo.convId comes from and gives
     * video types filterType 128.
     */
    public CollectionEntity(IMsgItem msgItem, int fromType) {
        this.firstItem = msgItem;
        // Title, summary and the brief-info arrays are one-element holders handed to
        // buildExtraSearchData; any element not filled below stays null. The mail-card branch
        // replaces summary with a three-element array.
        String[] title = new String[1];
        String[] summary = new String[1];
        WwCollection.WWCollectionUserBriefInfo[] userInfos = new WwCollection.WWCollectionUserBriefInfo[1];
        WwCollection.WWCollectionUserBriefInfo userInfo = new WwCollection.WWCollectionUserBriefInfo();
        WwCollection.WWCollectionConvBriefInfo[] convInfos = new WwCollection.WWCollectionConvBriefInfo[1];
        WwCollection.WWCollectionConvBriefInfo convInfo = new WwCollection.WWCollectionConvBriefInfo();
        // 会话信息
        ConversationItem2 convItem = ConversationManager.getInstance()
                .getConversationItem(msgItem.getConversationId());
        // Conversation info is recorded only for external conversations or when fromType is 1;
        // otherwise convInfos[0] stays null.
        if (convItem != null && (convItem.isExternalConv() || fromType == 1)) {
            // 填充需要的数据
            convInfo.convId = (fromType == 1 ? convItem
                    .getRemoteId() : msgItem.getRemoteId());
            convInfo.convName = convItem.getConvData().getInfo().name;
            convInfos[0] = convInfo;
        }
        UserInfoModel userModel = UserInfoModel.createUserInfo(ConversationManager.getInstance()
                .getUserWithoutUpate(msgItem.getSenderId()), null);
        // userInfos[0] is filled only when a user model exists.
        if (userModel != null) {
            // 填充扩展数据
            userInfo.userId = msgItem.getSenderId();
            userInfo.userEngName = StringUtil.toSafeString(userModel.englishName);
            userInfo.userName = StringUtil.toSafeString(userModel.zhName);
            userInfos[0] = userInfo;
        }
        // With no user name, the conversation name is used instead. If convItem was null, a second
        // lookup is made by remote ID.
        if (TextUtils.isEmpty(userInfo.userName)) {
            if (convItem == null) {
                convItem = ConversationManager.getInstance().getConversationItemByRemoteId(
                        msgItem.getConversationId());
            }
            if (convItem != null) {
                userInfo.userName = convItem.getName();
            }
        }
        // 填充内容
        WwMessage.Message msg = new WwMessage.Message();
        msg.contentType = msgItem.getContentType();
        msg.id = msgItem.getLocalId();
        msg.remoteId = msgItem.getRemoteId();
        msg.convType = this.firstItem.getMessageType();
        msg.conversationId = msgItem.getRemoteConversationId();
        msg.seq = msgItem.getSeqence();
        msg.sender = msgItem.getSenderId();
        msg.sendTime = (int) msgItem.getSendTime();
        msg.url = msgItem.getFileUrl();
        msg.flag = msgItem.getFlag();
        msg.devinfo = msgItem.getDevInfo();
        // Proto fields are overwritten only with non-null values, so they otherwise keep their
        // defaults.
        if (msgItem.getAppInfo() != null) {
            msg.appinfo = msgItem.getAppInfo();
        }
        msg.state = msgItem.getStatus();
        if (msgItem.getMessageExtra() != null) {
            msg.extras = msgItem.getMessageExtra();
        }
        // add extra content
        msg.extraContent = MessageHelper.getInstance().generateExtraContentFromMessage(msgItem);

        // add extra sourcenet
        WwMessage.ExtraSourceNet sourceNet = MessageHelper.getInstance().getMessageSourceNet(msgItem);
        WwMessage.ExtraSourceNet curSourceNet = new WwMessage.ExtraSourceNet();
        // External conversations are always tagged with netStatus 1. Other conversations reuse the
        // message's own source-net status, or the current net type when the message has none.
        if (ConversationManager.getInstance().isExternal(msg.conversationId)) {
            curSourceNet.netStatus = 1;
        } else {
            curSourceNet.netStatus = (null == sourceNet)
                    ? MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager()
                    : sourceNet.netStatus;
        }
        // extraContent can come back null, and setExtension needs an object to attach the
        // source-net extension to.
        if (null == msg.extraContent) {
            msg.extraContent = new WwMessage.ExtraContent();
        }
        msg.extraContent.setExtension(WwMessage.sOURCENET, curSourceNet);

        msg.fakeCollectionMsgAppinfo = msgItem.getFakeCollectionMsgAppinfo();

        // 未识别的新类型消息会被转成文本富文本, 此时不再计算类型
        boolean needConvertToRichMsg = false;
        // Only types passing isNewUserItem are serialized per type here. The default case turns
        // any type not listed into a plain-text rich message and sets needConvertToRichMsg, so the
        // classification switch below is skipped.
        if (MessageHelper.getInstance().isNewUserItem(msgItem.getContentType())) {
            int msgType = msgItem.getContentType();
            switch (msgType) {
                case 29: {
                    WwRichmessage.EmotionMessage msgEmotion = msgItem.getEmotionMsg();
                    makeFavIdMap(msgEmotion.fileId, null, null, msgEmotion.url, msgEmotion.size, 29,
                            msgEmotion.aesKey, true, false, msgEmotion.staticUrl, msgEmotion.md5, false);
                    msg.content = MessageNano.toByteArray(msgEmotion);
                    break;
                }
                case 80: {
                    WwRichmessage.Markdown markdown = (WwRichmessage.Markdown) (MessageHelper.getInstance()
                            .getMessageEntity(msgItem));
                    if (null != markdown) {
                        msg.content = MessageNano.toByteArray(markdown);
                    }
                    break;
                }
                case 4:
                case 36:
                case 123:
                case 570:
                // These types store the generic message entity as is, with no file mapping.
                case 656: {
                    msg.content = MessageNano.toByteArray(MessageHelper.getInstance()
                            .getMessageEntity(msgItem));
                    break;
                }
                case 5: {
                    WwRichmessage.VideoMessage videoMsg = msgItem.getVideoMessage();
                    msg.content = MessageNano.toByteArray(videoMsg);
                    addFile(videoMsg.videoId, null, videoMsg.thumbnailFileId, videoMsg.previewImgUrl,
                            videoMsg.size, msgItem.getContentType(), null, null, msgItem.isEncryptMessage());
                    break;
                }
                case 6: {
                    msg.content = MessageNano.toByteArray(msgItem.getLocationMessage());
                    break;
                }
                case 13: {
                    msg.content = MessageNano.toByteArray(msgItem.getLinkMessage());
                    break;
                }
                // 视频，语音
                case 17:
                case 22:
                case 23:
                case 51: {
                    WwRichmessage.VideoMessage videoMsg = msgItem.getVideoMessage();
                    if (null == videoMsg) {
                        break;
                    }
                    byte[] aesKey = videoMsg.aesKey;
                    msg.content = MessageNano.toByteArray(videoMsg);

                    // Counts as encrypted for addFile only when both randomKey and encryptKey are
                    // non-empty, or when the message itself is encrypted.
                    boolean isGroup = (videoMsg.randomKey != null
                            && videoMsg.randomKey.length > 0)
                            && (videoMsg.encryptKey != null && videoMsg.encryptKey.length > 0);

                    addFile(videoMsg.videoId, null, videoMsg.thumbnailFileId, videoMsg.previewImgUrl,
                            videoMsg.size, msgItem.getContentType(), aesKey, null,
                            msgItem.isEncryptMessage() || isGroup);
                    break;
                }
                // 文件，图片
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
                case 221: {
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();

                    byte[] aesKey = null;
                    // Only types 14, 15, 16 and 20 pass the AES key on; the other file types pass
                    // null even when a key is present.
                    if ((15 == msgType || 14 == msgType || 16 == msgType || 20 == msgType)
                            && null != fileMsg.aesKey) {
                        aesKey = fileMsg.aesKey;
                    }

                    boolean isGroup = (fileMsg.randomKey != null
                            && fileMsg.randomKey.length > 0)
                            && (fileMsg.encryptKey != null && fileMsg.encryptKey.length > 0);

                    addFile(fileMsg.fileId, fileMsg.midThumbnailFileId,
                            fileMsg.thumbnailFileId, fileMsg.url, fileMsg.size, msgItem
                                    .getContentType(), aesKey,
                            null, msgItem.isEncryptMessage() || isGroup);
                    msg.content = MessageNano.toByteArray(fileMsg);
                    break;
                }
                case 101: {
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
                    if (null == fileMsg) {
                        break;
                    }
                    msg.content = MessageNano.toByteArray(fileMsg);
                    // Two entries are added: the main URL and the low-resolution CDN URL, each
                    // with its own AES key and MD5 but the same auth key.
                    addFileWithUrl(new byte[0], StringUtil.bytesToUrlString(fileMsg.url), fileMsg.aesKey,
                            fileMsg.wechatAuthKey, msgType, true, false, null, fileMsg.md5,
                            MessageHelper.getInstance().isEncryptMessage(msgItem));
                    addFileWithUrl(new byte[0], StringUtil.bytesToUrlString(fileMsg.wechatCdnLdUrl),
                            fileMsg.wechatCdnLdAeskey, fileMsg.wechatAuthKey, msgType, true, false, null,
                            fileMsg.wechatCdnLdMd5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                    // The size is counted once per message, not once per added entry.
                    totalSize += fileMsg.size;
                    break;
                }
                case 102: {
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
                    if (null == fileMsg) {
                        break;
                    }
                    msg.content = MessageNano.toByteArray(fileMsg);
                    addFileWithUrl(fileMsg.url, null, fileMsg.aesKey, fileMsg.wechatAuthKey, msgType,
                            true, false, null, fileMsg.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                    totalSize += fileMsg.size;
                    break;
                }
                case 103: {
                    WwRichmessage.VideoMessage pbVideoMsg = MessageHelper.getInstance().getPbVideoMessage(msgItem);
                    if (null == pbVideoMsg) {
                        break;
                    }
                    msg.content = MessageNano.toByteArray(pbVideoMsg);
                    addFavMapFromBytes(pbVideoMsg.url, pbVideoMsg.previewImgUrl, pbVideoMsg.size,
                            pbVideoMsg.aesKey, pbVideoMsg.wechatAuthKey, msgType, pbVideoMsg.md5,
                            MessageHelper.getInstance().isEncryptMessage(msgItem));
                    break;
                }
                default: {
                    // 转成富文本的通用处理
                    msg.contentType = 2;
                    StringBuilder sb = new StringBuilder();
                    sb.append(msgItem.getContent());
                    WwRichmessage.TextMessage tm = new WwRichmessage.TextMessage();
                    tm.content = sb.toString().getBytes();
                    WwRichmessageBase.Message tmpMsg = new WwRichmessageBase.Message();
                    tmpMsg.contentType = 0;
                    tmpMsg.data = MessageNano.toByteArray(tm);
                    WwRichmessageBase.RichMessage tmpRm = new WwRichmessageBase.RichMessage();
                    tmpRm.messages = new WwRichmessageBase.Message[1];
                    tmpRm.messages[0] = tmpMsg;
                    msg.content = MessageNano.toByteArray(tmpRm);
                    contentType = 1;
                    filterType = 1;
                    needConvertToRichMsg = true;
                    break;
                }
            }
        } else if (null != msgItem.getRichMessage()) {
            msg.content = MessageNano.toByteArray(msgItem.getRichMessage());
        } else {
            msg.content = MessageNano.toByteArray(MessageHelper.getInstance().getMessageEntity(msgItem));
        }
        // 计算收藏类型和摘要
        if (!needConvertToRichMsg) {
            // Maps the message content type to the entry's contentType and filterType. Every
            // filterType used is a power of two: 1, 8, 16, 64, 128, 256, 512, 1024. Types not
            // listed keep -1 for both.
            switch (msgItem.getContentType()) {
                case 0:
                case 2: {
                    contentType = 1;
                    filterType = 1;
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    // The summary comes from the first sub-message only. Types 0 and 3 are read as
                    // text, 5 as an at-message, and anything else gives the generic "other
                    // message" string.
                    if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessageBase.RichMessage) {
                        WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) MessageHelper
                                .getInstance().getMessageEntity(msgItem);
                        if (richMessage != null) {
                            WwRichmessageBase.Message firstMsg = richMessage.messages[0];
                            int firstType = firstMsg.contentType;
                            if (firstType != 0 && firstType != 3) {
                                if (firstType != 5) {
                                    builder.append(WwUtil.getString(StringRes.otherMessageSummary));
                                } else {
                                    WwRichmessage.AtMessage atMessage = null;
                                    try {
                                        atMessage = WwRichmessage.AtMessage.parseFrom(firstMsg.data);
                                    } catch (Exception e) {
                                        // 解析失败时按空消息处理
                                    }
                                    builder.append(MessageHelper.getInstance().parseAtMessage(atMessage, null));
                                }
                            } else {
                                builder.append(MessageHelper.getInstance()
                                        .parseAsTextMessageForMessageContent(firstMsg));
                            }
                        }
                    }
                    // When the entity is not a RichMessage the summary is "", not null.
                    summary[0] = builder.toString();
                    break;
                }
                case 29:
                case 104: {
                    contentType = 9;
                    filterType = 512;
                    break;
                }
                case 80: {
                    contentType = 1;
                    filterType = 1;
                    if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessage.Markdown) {
                        WwRichmessage.Markdown markdown = (WwRichmessage.Markdown) MessageHelper.getInstance()
                                .getMessageEntity(msgItem);
                        if (markdown != null) {
                            summary[0] = StringUtil.bytesToString(markdown.content);
                        }
                    }
                    break;
                }
                case 8:
                case 15:
                case 20:
                case 49:
                case 102:
                case 221: {
                    contentType = 5;
                    filterType = 1;
                    WwRichmessage.FileMessage fileMsg = msgItem.getFileContent();
                    if (fileMsg != null) {
                        title[0] = StringUtil.bytesToString(fileMsg.fileName);
                        // 邮件卡片
                        if (MessageHelper.getInstance().isSupportMailCardStyle(fileMsg)) {
                            // A mail card stores three summary parts in this order: card summary,
                            // abstract, sender name.
                            summary = new String[3];
                            summary[0] = MessageHelper.getInstance().getMailFileCardSummary(fileMsg);
                            Extension<WwRichmessage.FileMessage, WwRichmessage.MailCardExtension> mailCard = WwRichmessage.mailCard;
                            summary[1] = StringUtil.bytesToString(fileMsg.getExtension(mailCard).abstract_);
                            summary[2] = StringUtil.bytesToString(fileMsg.getExtension(mailCard).senderName);
                        }
                    }
                    // Runs even when the message has no file content.
                    processFileItem(msgItem);
                    break;
                }
                case 570:
                case 656: {
                    contentType = 12;
                    filterType = 1024;
                    break;
                }
                case 5:
                case 17:
                case 22:
                case 23:
                case 51:
                case 103: {
                    contentType = 4;
                    // With fromType 1, videos get the same filterType (128) as the types in the
                    // 7/14/19/48/101 branch; otherwise they get 16.
                    if (fromType == 1) {
                        filterType = 128;
                    } else {
                        filterType = 16;
                    }
                    break;
                }
                case 6: {
                    contentType = 7;
                    filterType = 64;
                    WwRichmessage.LocationMessage locationMsg = msgItem.getLocationMessage();
                    if (locationMsg != null) {
                        summary[0] = StringUtil.bytesToString(locationMsg.address);
                    }
                    break;
                }
                case 7:
                case 14:
                case 19:
                case 48:
                case 101: {
                    contentType = 2;
                    filterType = 128;
                    break;
                }
                case 9:
                case 16:
                case 21:
                case 50: {
                    contentType = 3;
                    filterType = 8;
                    break;
                }
                case 13: {
                    contentType = 8;
                    filterType = 256;
                    LinkMessageProto.LinkMessage linkMsg = msgItem.getLinkMessage();
                    if (linkMsg != null) {
                        summary[0] = StringUtil.bytesToString(linkMsg.title);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        /***
         * 收藏对应的内容
         */
        byte[] data = MessageNano.toByteArray(msg);

        // The entry always holds exactly one content element: the serialized message built above.
        content = new WwCollection.WWCollectionContent();
        content.contentList = new byte[1][];
        content.contentList[0] = data;

        // 会话ID
        conversationId = msgItem.getRemoteConversationId();
        this.fromType = fromType;
        ArrayList<IMsgItem> array = new ArrayList<IMsgItem>();
        array.add(msgItem);
        origMsgIds = msgItem.getRemoteId();
        senderId = msgItem.getSenderId();
        // Send time is treated as seconds and stored in milliseconds, for example 1,700,000,000
        // becomes 1,700,000,000,000. The 1000L keeps the product in long.
        time = msgItem.getSendTime() * 1000L;
        // 收藏标签
        searchData = buildExtraSearchData(title, summary, userInfos, convInfos);
    }

    public static int toInt(String s) {
        return NumberUtil.parseInt(s);
    }

    /**
     * Writes coverPicUrl only when isSet is true and realUrl is non-null; otherwise favMap is left
     * unchanged. favMap must be non-null whenever both conditions hold.
     */
    public final void setCoverPic(boolean isSet, WwCollection.WWFavMap favMap, byte[] realUrl) {
        if (isSet) {
            if (null != realUrl) {
                favMap.coverPicUrl = StringUtil.bytesToString(realUrl);
            }
        }
    }

    @Override
    public int getFromType() {
        return fromType;
    }

    @Override
    public IMsgItem getFirstItem() {
        return firstItem;
    }

    @Override
    public IMsgItem getFallbackItem() {
        return fallbackItem;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getContentType() {
        return contentType;
    }

    @Override
    public long getLocalId() {
        return localId;
    }

    @Override
    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public WwRichmessage.FileMessage getFileMessage() {
        return fileMessage;
    }

    @Override
    public HashMap<String, WwCollection.WWFavMap> getFavMaps() {
        return favMaps;
    }
}
