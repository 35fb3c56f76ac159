package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.ForwardMessageProto;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.wework.login.api.UserInfoModel;
import com.tencent.wework.msg.api.IMsgItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One saved collection entry; the constructor fills it from a single emotion message.
 */
public class CollectionEntity implements CollectionItem {
    public int fromType = -1;
    public int contentType;
    public long conversationId;
    public long origMsgIds;
    public long senderId;
    public long time;
    public int filterType;
    public WwCollection.WWCollectionContent content;
    public IMsgItem firstItem;
    public IMsgItem lastItem;
    public ArrayList<IMsgItem> items;
    public WwCollection.WWCollectionExtraSearchData searchData;
    public WwRichmessage.VideoMessage videoMessage;
    public WwRichmessage.FileMessage fileMessage;
    public WwRichmessage.EmotionMessage emotionMsg;
    public WwRichmessage.LocationMessage locationMessage;
    public ArrayList<ForwardMessageProto.ForwardMessage> forwardMessages;
    public CollectionAttachment[] attachments;
    public String summary;
    public HashMap<String, WwCollection.WWFavMap> favMaps;
    public List<WwCollection.WWFavMap> favMapList2;
    public List<Long> ids;
    public long totalSize;
    public boolean selected;
    public int sourceType;
    public int status;
    public long conversationFwId;
    public WwCollection.senderInfo senderInfo;
    public CollectionExtraInfo extraInfo;

    // Builds a collection entry from an emotion message.
    public CollectionEntity(WwRichmessage.EmotionMessage emotionMessage, boolean isVideo, boolean useOriginal) {
        // Ids, types and time start at -1, objects at null, summary empty and size zero until the
        // emotion message sets them.
        contentType = -1;
        conversationId = -1L;
        origMsgIds = -1L;
        senderId = -1L;
        time = -1L;
        filterType = -1;
        content = null;
        firstItem = null;
        lastItem = null;
        items = null;
        searchData = null;
        videoMessage = null;
        fileMessage = null;
        emotionMsg = null;
        locationMessage = null;
        forwardMessages = null;
        attachments = null;
        summary = "";
        favMaps = null;
        favMapList2 = null;
        ids = null;
        totalSize = 0L;
        this.selected = false;
        sourceType = -1;
        status = 0;
        conversationFwId = 0L;
        senderInfo = null;
        extraInfo = null;
        ConversationItem2 findConv;
        IMsgItem firstItem = MessageHelper.getInstance().createEmotionMessageItem(emotionMessage);
        // Assigned before the message is built, since convType below is read through
        // this.firstItem.
        this.firstItem = firstItem;
        // The brief infos are filled in but not kept
        WwCollection.WWCollectionUserBriefInfo userBrief = new WwCollection.WWCollectionUserBriefInfo();
        WwCollection.WWCollectionConvBriefInfo convBrief = new WwCollection.WWCollectionConvBriefInfo();
        findConv = ConversationManager.getInstance().getConversationItem(firstItem.getConversationId());
        // The conversation name is copied only when the conversation is found and carries its
        // info.
        if (findConv != null && findConv.hasConvInfo()) {
            convBrief.convId = firstItem.getRemoteId();
            convBrief.convName = findConv.getConversation().getInfo().name;
        }
        UserInfoModel baseInfo = UserInfoModel.from(ConversationManager.getInstance().getUserWithoutUpate(firstItem.getSenderId()), null);
        // User fields are set only when an English name exists; otherwise userBrief keeps its
        // defaults.
        if (baseInfo != null && !StringUtil.isEmpty(baseInfo.englishName)) {
            userBrief.userId = firstItem.getSenderId();
            userBrief.userEngName = baseInfo.englishName;
            userBrief.userName = baseInfo.name;
        }
        WwMessage.Message message = new WwMessage.Message();
        message.contentType = firstItem.getContentType();
        message.id = firstItem.getLocalId();
        message.remoteId = firstItem.getRemoteId();
        message.convType = this.firstItem.getMessageType();
        message.conversationId = firstItem.getRemoteConversationId();
        message.seq = firstItem.getSeqence();
        message.sender = firstItem.getSenderId();
        // Send time is narrowed to int, so a value beyond int range wraps.
        message.sendTime = (int) firstItem.getSendTime();
        message.url = "";
        message.flag = firstItem.getFlag();
        byte[] md5 = emotionMessage.md5;
        // When md5 is null, appinfo keeps its proto default.
        if (md5 != null) {
            message.appinfo = md5;
        }
        message.state = firstItem.getStatus();
        if (firstItem.getMessageExtra() != null) {
            message.extras = firstItem.getMessageExtra();
        }
        // Fields here come from the item's emotion message; the md5 above and the size below come
        // from the argument.
        WwRichmessage.EmotionMessage emotionMessage2 = firstItem.getEmotionMsg();
        makeFavIdMap(emotionMessage2.fileId, null, null, new byte[0], emotionMessage2.size, 29, emotionMessage2.aesKey, isVideo, useOriginal, emotionMessage2.staticUrl, emotionMessage2.md5, false);
        message.content = MessageNano.toByteArray(emotionMessage2);
        this.contentType = 9;
        this.filterType = 512;
        // Serialized after content and extras are set; later changes to message do not reach the
        // stored bytes.
        byte[] messageBytes = MessageNano.toByteArray(message);
        this.content = new WwCollection.WWCollectionContent();
        // The content always holds exactly one entry, the serialized message.
        this.content.contentList = new byte[1][];
        this.content.contentList[0] = messageBytes;
        this.conversationId = firstItem.getRemoteConversationId();
        this.fromType = 0;
        new ArrayList<IMsgItem>().add(firstItem);
        this.origMsgIds = firstItem.getRemoteId();
        this.senderId = firstItem.getSenderId();
        // Collection time is whole seconds since the epoch, independent of the message send time.
        this.time = System.currentTimeMillis() / 1000L;
        // The argument's size becomes totalSize and is also passed to addMsgId.
        addMsgId(this.totalSize = emotionMessage.size);
    }
}
