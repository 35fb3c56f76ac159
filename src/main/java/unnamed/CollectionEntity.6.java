package unnamed;

import android.text.SpannableStringBuilder;
import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.common.utils.WwUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.LinkMessageProto;
import com.tencent.wework.foundation.model.pb.RoomDocNoticeProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.foundation.model.pb.WwRichmessageBase;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.IMsgItem;
import com.tencent.weworklocal.foundation.utils.PbConverterToLocalUtilHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A collection entry with its content, search data and attachments; the list constructor fills it
 * from chat messages.
 */
public class CollectionEntity implements CollectionItem {
    public int fromType = -1;
    public int contentType;
    public long conversationId;
    public long createTime;
    public long senderId;
    public long serverId;
    public int index;
    public WwCollection.WWCollectionContent content;
    public IMsgItem firstItem;
    public IMsgItem sourceItem;
    public ArrayList<IMsgItem> items;
    public WwCollection.WWCollectionExtraSearchData searchData;
    public WwRichmessage.VideoMessage videoMessage;
    public WwRichmessage.FileMessage fileMessage;
    public WwRichmessage.EmotionMessage emotionMessage;
    public WwRichmessage.LocationMessage locationMessage;
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages;
    public CollectionAttachment[] attachments;
    public String title;
    public HashMap<String, WwCollection.WWFavMap> favMap;
    public List<WwCollection.WWFavMap> favMapList;
    public List<Long> origMsgIds;
    public long totalSize;
    public boolean selected;
    public int filterType;
    public int count;
    public long fileSize;
    public WwCollection.senderInfo senderInfo;
    public CollectionObserver observer;

    /**
     * Builds one collection entry from a list of message items, packing them into a single
     * forwarded message. A null or empty list leaves every field at its default (-1, null, "" or
     * 0).
     */
    public CollectionEntity(List<IMsgItem> list, long sceneId) {
        this.contentType = -1;
        this.conversationId = -1L;
        this.createTime = -1L;
        this.senderId = -1L;
        this.serverId = -1L;
        this.index = -1;
        this.content = null;
        this.firstItem = null;
        this.sourceItem = null;
        this.items = null;
        this.searchData = null;
        this.videoMessage = null;
        this.fileMessage = null;
        this.emotionMessage = null;
        this.locationMessage = null;
        this.forwardMessages = null;
        this.attachments = null;
        this.title = "";
        this.favMap = null;
        this.favMapList = null;
        this.origMsgIds = null;
        this.totalSize = 0L;
        this.selected = false;
        this.filterType = -1;
        this.count = 0;
        this.fileSize = 0L;
        this.senderInfo = null;
        this.observer = null;
        if (list != null && list.size() > 0) {
            this.firstItem = list.get(0);
            // The list must be an ArrayList at runtime, or this cast throws ClassCastException;
            // the same list object is kept, not copied.
            this.items = (ArrayList) list;
            this.contentType = 6;
            this.content = new WwCollection.WWCollectionContent();
            // Exactly one slot, filled at the end with the serialized wrapping message.
            this.content.contentList = new byte[1][];
            WwCollection.WWCollectionConvBriefInfo[] convBriefInfos = new WwCollection.WWCollectionConvBriefInfo[1];
            WwCollection.WWCollectionConvBriefInfo convBriefInfoModel = new WwCollection.WWCollectionConvBriefInfo();
            ConversationItem2 conversationItem2Lookup = ConversationManager.getInstance().getConversationItem(sceneId);
            if (conversationItem2Lookup != null && conversationItem2Lookup.isRemoteConversation()) {
                convBriefInfoModel.convId = conversationItem2Lookup.getRemoteId();
                convBriefInfoModel.convName = conversationItem2Lookup.getConversation().getInfo().name;
                // The single conversation slot stays null unless the scene's conversation is
                // remote.
                convBriefInfos[0] = convBriefInfoModel;
            }
            ArrayList<String> arrayList2 = new ArrayList<>();
            ArrayList<String> arrayList3 = new ArrayList<>();
            // Sized to the whole list but filled only through i, so slots past the number of
            // collected items stay null; e.g. 5 items with 2 filtered out leaves slots 3 and 4
            // null.
            WwCollection.WWCollectionUserBriefInfo[] userBriefInfos = new WwCollection.WWCollectionUserBriefInfo[list.size()];
            ForwardMessageProto.ForwardMessages forwardMessages = new ForwardMessageProto.ForwardMessages();
            ArrayList<ForwardMessageProto.ForwardMessage> forwardMessageList = new ArrayList<>();
            // Counts collected items only and is the write index into userBriefInfos.
            int i = 0;
            for (IMsgItem msgItem : list) {
                // Content types 1000..9999 and from 11000 upward are not collected
                if ((msgItem.getContentType() < 1000 || msgItem.getContentType() > 9999) && 11000 > msgItem.getContentType()) {
                    UserInfoModel userInfo = UserInfoModel.createUserInfo(ConversationManager.getInstance().getUserWithoutUpate(msgItem.getSenderId()), null);
                    WwCollection.WWCollectionUserBriefInfo userBriefInfo = new WwCollection.WWCollectionUserBriefInfo();
                    userBriefInfo.userId = msgItem.getSenderId();
                    String engName = userInfo.englishName;
                    if (engName == null) {
                        engName = "";
                    }
                    userBriefInfo.userEngName = engName;
                    String userName = userInfo.name;
                    if (userName == null) {
                        userName = "";
                    }
                    userBriefInfo.userName = userName;
                    // An empty user name falls back to the conversation's name when the
                    // conversation is known.
                    if (userName.length() < 1 && conversationItem2Lookup != null) {
                        userBriefInfo.userName = conversationItem2Lookup.getName();
                    }
                    userBriefInfos[i] = userBriefInfo;
                    ForwardMessageProto.ForwardMessage forwardMessage = new ForwardMessageProto.ForwardMessage();
                    forwardMessage.contenttype = msgItem.getContentType();
                    forwardMessage.uin = msgItem.getSenderId();
                    // Send time is cast to int to fit the proto field.
                    forwardMessage.time = (int) msgItem.getSendTime();
                    forwardMessage.isReceipt = msgItem.hasReceiption();
                    forwardMessage.convType = msgItem.getConversationType();
                    forwardMessage.conversationId = msgItem.getRemoteConversationId();
                    if (conversationItem2Lookup != null) {
                        forwardMessage.senderName = conversationItem2Lookup.getName();
                        forwardMessage.senderAvatarUrl = conversationItem2Lookup.getAvatarUrl();
                    }
                    forwardMessage.corpId = msgItem.getFromCorp();
                    forwardMessage.corpName = CorpManager.getInstance().getCorpName(msgItem.getFromCorp());
                    // A serialization failure is only logged; extraDatas stays unset and the item
                    // is still collected.
                    try {
                        forwardMessage.extraDatas = MessageNano.toByteArray(msgItem.getMessage().getInfo().extraContent);
                    } catch (Throwable th2) {
                        Logger3.v("CollectionEntity", "CollectionEntity parse", th2.getMessage());
                    }
                    WwRichmessage.MessageSourceNet messageSourceNet = new WwRichmessage.MessageSourceNet();
                    // External scenes always get netStatus 1; otherwise the message's own source
                    // net is used, then the current network type.
                    if (ConversationManager.getInstance().isExternal(sceneId)) {
                        messageSourceNet.netStatus = 1;
                    } else {
                        WwMessage.ExtraSourceNet sourceNet = msgItem.getMessageSourceNet();
                        if (sourceNet != null) {
                            messageSourceNet.netStatus = sourceNet.netStatus;
                        } else {
                            messageSourceNet.netStatus = MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager();
                        }
                    }
                    forwardMessage.setExtension(ForwardMessageProto.fORWARDSOURCENET, messageSourceNet);
                    int contentType = msgItem.getContentType();
                    switch (contentType) {
                        case 0:
                        case 2:
                            if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessageBase.RichMessage) {
                                WwRichmessageBase.RichMessage richMessage = (WwRichmessageBase.RichMessage) MessageHelper.getInstance().getMessageEntity(msgItem);
                                forwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMessage);
                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                if (richMessage != null) {
                                    int i2 = 0;
                                    WwRichmessageBase.Message subMessage = null;
                                    // Ends at the end of the array or at the first null
                                    // sub-message, so anything after a null entry is left out of
                                    // the summary.
                                    while (true) {
                                        WwRichmessageBase.Message[] subMessages = richMessage.messages;
                                        if (i2 >= subMessages.length) {
                                            break;
                                        }
                                        try {
                                            subMessage = subMessages[i2];
                                        } catch (Exception e) {
                                        }
                                        if (subMessage == null) {
                                            break;
                                        }
                                        int i3 = subMessage.contentType;
                                        // Sub-message types 0 and 3 are parsed as text, 5 as an
                                        // at-message, and every other type adds a fixed
                                        // placeholder string.
                                        if (i3 != 0 && i3 != 3) {
                                            if (i3 != 5) {
                                                builder.append(WwUtil.getStringRes(StringRes3.nonTextPartSummary));
                                            } else {
                                                WwRichmessage.AtMessage atMessage = null;
                                                try {
                                                    // A parse failure leaves atMessage null, and that
                                                    // null is still handed to parseAtMessage.
                                                    atMessage = WwRichmessage.AtMessage.parseFrom(subMessage.data);
                                                } catch (Exception e) {
                                                }
                                                builder.append(MessageHelper.getInstance().parseAtMessage(atMessage, null));
                                            }
                                        } else {
                                            try {
                                                // The variant that takes extraContent is used only
                                                // when doc share code info is present; any throw
                                                // falls back to the plain text parse.
                                                if (msgItem.getMessage().getInfo().extraContent.getExtension(WwMessage.textMsgDocShareCodeInfo) != null) {
                                                    AtomicReference<String> reference = new AtomicReference<>();
                                                    builder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContentWithOrignalvalue(subMessage, reference, msgItem.getMessage().getInfo().extraContent));
                                                } else {
                                                    builder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(subMessage));
                                                }
                                            } catch (Throwable th) {
                                                Logger3.v("CollectionEntity", "CollectionEntity parse err", th.getMessage());
                                                builder.append(MessageHelper.getInstance().parseAsTextMessageForMessageContent(subMessage));
                                            }
                                        }
                                        i2++;
                                    }
                                }
                                // One summary string per rich message; text summaries go to
                                // arrayList3, file names to arrayList2.
                                arrayList3.add(builder.toString());
                                break;
                            }
                            // Not a rich message: handled like a forwarded message below
                        case 4:
                        case 36:
                        case 123:
                            ForwardMessageProto.ForwardMessages forwardMessages2 = msgItem.getForwardMessages();
                            if (forwardMessages2 != null) {
                                // Nested forwards are trimmed to one level below the configured
                                // depth, leaving room for the extra level added when this record
                                // wraps them.
                                MessageHelper.getInstance().trimForwardMessage(forwardMessages2, MessageHelper.getInstance().get_FORWARD_DEEPTH() - 1);
                                forwardMessage.setExtension(ForwardMessageProto.fORWARDMESSAGES, forwardMessages2);
                            }
                            break;
                        case 6:
                            WwRichmessage.LocationMessage locationMessage = msgItem.getLocationMessage();
                            forwardMessage.setExtension(ForwardMessageProto.lOCATIONMESSAGE, locationMessage);
                            arrayList3.add(msgItem.getLocationDataItem().getDescription());
                            break;
                        case 9:
                        case 16:
                        case 21:
                        case 50: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            // Only content type 16 in this group passes its aesKey on; 9, 21 and
                            // 50 pass null. The file counts as encrypted when the message says so
                            // or when both randomKey and encryptKey are non-empty.
                            byte[] aesKey = contentType == 16 ? fileContent.aesKey : null;
                            boolean keyEncrypted = fileContent.randomKey != null && fileContent.randomKey.length > 0 && fileContent.encryptKey != null && fileContent.encryptKey.length > 0;
                            addFile(fileContent.fileId, null, null, null, fileContent.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 7:
                        case 14:
                        case 19:
                        case 48: {
                            WwRichmessage.FileMessage fileContent3 = msgItem.getFileContent();
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent3);
                            // Same rule as the group above, with type 14 as the only one passing
                            // its aesKey.
                            byte[] aesKey = contentType == 14 ? fileContent3.aesKey : null;
                            boolean keyEncrypted = fileContent3.randomKey != null && fileContent3.randomKey.length > 0 && fileContent3.encryptKey != null && fileContent3.encryptKey.length > 0;
                            addFile(fileContent3.fileId, fileContent3.midThumbnailFileId, fileContent3.thumbnailFileId, fileContent3.url, fileContent3.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 8:
                        case 15:
                        case 20:
                        case 49:
                        case 221: {
                            WwRichmessage.FileMessage fileContent2 = msgItem.getFileContent();
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent2);
                            if (fileContent2 != null) {
                                arrayList2.add(StringUtil.bytesToString(fileContent2.fileName));
                            }
                            // Same rule, with type 15 as the only one passing its aesKey.
                            byte[] aesKey = contentType == 15 ? fileContent2.aesKey : null;
                            boolean keyEncrypted = fileContent2.randomKey != null && fileContent2.randomKey.length > 0 && fileContent2.encryptKey != null && fileContent2.encryptKey.length > 0;
                            addFile(fileContent2.fileId, null, null, fileContent2.url, fileContent2.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 13:
                            LinkMessageProto.LinkMessage linkMessage = msgItem.getLinkMessage();
                            forwardMessage.setExtension(ForwardMessageProto.lINKMESSAGE, linkMessage);
                            arrayList3.add(StringUtil.bytesToString(linkMessage.title));
                            break;
                        case 5:
                        case 17:
                        case 22:
                        case 23:
                        case 51: {
                            WwRichmessage.VideoMessage videoMessage = msgItem.getVideoMessage();
                            forwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                            // Types 17 and 23 are the only video types passing their aesKey.
                            byte[] aesKey = (contentType == 17 || contentType == 23) ? videoMessage.aesKey : null;
                            boolean keyEncrypted = videoMessage.randomKey != null && videoMessage.randomKey.length > 0 && videoMessage.encryptKey != null && videoMessage.encryptKey.length > 0;
                            addFile(videoMessage.videoId, null, videoMessage.thumbnailFileId, videoMessage.previewImgUrl, videoMessage.size, msgItem.getContentType(), aesKey, null, msgItem.isEncryptMessage() || keyEncrypted);
                            break;
                        }
                        case 80:
                            if (MessageHelper.getInstance().getMessageEntity(msgItem) instanceof WwRichmessage.Markdown) {
                                WwRichmessage.Markdown markdown = (WwRichmessage.Markdown) MessageHelper.getInstance().getMessageEntity(msgItem);
                                if (markdown != null) {
                                    WwRichmessageBase.RichMessage richMessageBuildTextualMessage = MessageHelper.getInstance().buildTextualMessage(StringUtil.bytesToString(markdown.content));
                                    forwardMessage.setExtension(ForwardMessageProto.rICHMESSAGE, richMessageBuildTextualMessage);
                                    // contenttype is set to 80 explicitly after the rich message
                                    // replaces the markdown payload.
                                    forwardMessage.contenttype = 80;
                                    arrayList3.add(StringUtil.bytesToString(markdown.content));
                                }
                            }
                            break;
                        case 101: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            if (fileContent != null) {
                                // Type 101 passes an empty byte array first and the url as a
                                // string, while 102 passes the url bytes first and null; only 102
                                // adds its size to totalSize.
                                addFileByUrl(new byte[0], StringUtil.bytesToString(fileContent.url), fileContent.aesKey, fileContent.wechatAuthKey, contentType, true, false, null, fileContent.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                            }
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            break;
                        }
                        case 102: {
                            WwRichmessage.FileMessage fileContent = msgItem.getFileContent();
                            if (fileContent != null) {
                                addFileByUrl(fileContent.url, null, fileContent.aesKey, fileContent.wechatAuthKey, contentType, true, false, null, fileContent.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                                this.totalSize += fileContent.size;
                            }
                            forwardMessage.setExtension(ForwardMessageProto.fILEMESSAGE, fileContent);
                            break;
                        }
                        case 103: {
                            WwRichmessage.VideoMessage videoMessage = msgItem.getVideoMessage();
                            if (videoMessage != null) {
                                addVideoByUrl(videoMessage.url, videoMessage.previewImgUrl, videoMessage.size, videoMessage.aesKey, videoMessage.wechatAuthKey, contentType, videoMessage.md5, MessageHelper.getInstance().isEncryptMessage(msgItem));
                            }
                            forwardMessage.setExtension(ForwardMessageProto.vIDEOMESSAGE, videoMessage);
                            break;
                        }
                        case 570:
                        case 656:
                            // The entity must be a RoomDocNotice here, or this cast throws
                            // ClassCastException.
                            RoomDocNoticeProto.RoomDocNotice roomDocNotice = (RoomDocNoticeProto.RoomDocNotice) msgItem.getMessageEntity();
                            WwRichmessage.BytesMessage bytesMessage = new WwRichmessage.BytesMessage();
                            bytesMessage.content = MessageNano.toByteArray(roomDocNotice);
                            forwardMessage.setExtension(ForwardMessageProto.bYTEMESSAGES, bytesMessage);
                            forwardMessage.contenttype = contentType;
                            arrayList3.add(WwUtil.getStringRes(StringRes3.roomDocNoticeSummary));
                            break;
                        // Other collected types keep only the common header fields and are still
                        // added.
                        default:
                            break;
                    }
                    // Every collected item yields one forward message, even if no payload
                    // extension was set.
                    forwardMessageList.add(forwardMessage);
                    i++;
                }
            }
            // With no collected items, messages is left at its default and only the title is
            // written.
            if (forwardMessageList.size() > 0) {
                forwardMessages.messages = new ForwardMessageProto.ForwardMessage[forwardMessageList.size()];
                forwardMessages.messages = (ForwardMessageProto.ForwardMessage[]) forwardMessageList.toArray(forwardMessages.messages);
            }
            // Title is the conversation name, or getConversationCollectionNames when that name is
            // missing or empty.
            String string = (conversationItem2Lookup == null || conversationItem2Lookup.getConversation() == null || conversationItem2Lookup.getConversation().getInfo() == null) ? "" : conversationItem2Lookup.getConversation().getInfo().name;
            if (StringUtil.isEmpty(string)) {
                string = getConversationCollectionNames(sceneId);
            }
            // getBytes uses the platform default charset.
            forwardMessages.messageTitle = string.getBytes();
            String[] strArr = new String[arrayList2.size()];
            String[] strArr2 = new String[arrayList3.size()];
            this.searchData = buildExtraSearchData((String[]) arrayList2.toArray(strArr), (String[]) arrayList3.toArray(strArr2), userBriefInfos, convBriefInfos);
            WwMessage.Message message = new WwMessage.Message();
            // The wrapping message uses content type 4, the same type handled as a forward in the
            // switch above.
            message.contentType = 4;
            // Header fields come from the first list item even when the content-type filter
            // skipped that item.
            message.convType = this.firstItem.getMessageType();
            message.conversationId = this.firstItem.getRemoteConversationId();
            message.sender = this.firstItem.getSenderId();
            message.sendTime = (int) this.firstItem.getSendTime();
            message.content = MessageNano.toByteArray(forwardMessages);
            message.remoteId = this.firstItem.getRemoteId();
            if (this.firstItem.getMessageExtra() != null) {
                message.extras = this.firstItem.getMessageExtra();
            }
            message.extraContent = MessageHelper.getInstance().generateExtraContentFromMessage(this.firstItem);
            // Guarantees extraContent is non-null before an extension may be set on it below.
            if (message.extraContent == null) {
                message.extraContent = new WwMessage.ExtraContent();
            }
            // A source net is added only when the first item carries none.
            if (MessageHelper.getInstance().getMessageSourceNet(this.firstItem) == null) {
                WwMessage.ExtraSourceNet extraSourceNet = new WwMessage.ExtraSourceNet();
                extraSourceNet.netStatus = MessageHelper.getInstance().getCurrentNetType_CrossNetworkLimitManager();
                message.extraContent.setExtension(WwMessage.sOURCENET, extraSourceNet);
            }
            // Converted to the local proto form before serialization.
            byte[] bArrConvertToLocalPbForMessage = MessageNano.toByteArray(PbConverterToLocalUtilHelper.convertToLocalPbForMessage(message));
            // Records when the collection was made, not when the messages were sent.
            this.createTime = System.currentTimeMillis();
            this.content.contentList[0] = bArrConvertToLocalPbForMessage;
            this.conversationId = list.get(0).getRemoteConversationId();
            // fromType becomes 0 only here; it stays -1 for a null or empty list.
            this.fromType = 0;
            this.senderId = list.get(0).getSenderId();
        }
    }
}
