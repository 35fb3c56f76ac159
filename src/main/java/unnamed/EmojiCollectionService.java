package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.common.utils.StringUtil;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

import java.util.Set;

/**
 * Sends collected expressions to the account's collection and reads them back. Each add is
 * prepared with where it comes from (recorded as the item's fromType).
 */
public class EmojiCollectionService {
    public static final String TAG = "EmojiCollectionService";
    /** The message content type of an expression. */
    public static final int CONTENT_TYPE_EMOTION = 29;
    /** Where an add comes from. */
    public static final int FROM_EMOJI = 1;
    public static final int FROM_FILE_MESSAGE = 2;
    public static final int FROM_DOWNLOAD = 3;

    private static final EmojiCollectionService INSTANCE = new EmojiCollectionService();

    private int fromType;

    public static EmojiCollectionService getInstance() {
        return INSTANCE;
    }

    public void prepareEmojiAdd() {
        fromType = FROM_EMOJI;
    }

    public void prepareFileMessageAdd() {
        fromType = FROM_FILE_MESSAGE;
    }

    public void prepareDownloadAdd() {
        fromType = FROM_DOWNLOAD;
    }

    /**
     * Collects the expression message. custom marks a picture of the user's own and uploaded one whose
     * file and cover this client uploaded; both are kept as the item's filter flags (1 and 2).
     */
    public void addEmojiItem(WwRichmessage.EmotionMessage emotionMessage, boolean custom, boolean uploaded) {
        if (emotionMessage == null) {
            WwLog.error(TAG, "addEmojiItem no message");
            return;
        }
        WwCollection.WWCollectionData data = new WwCollection.WWCollectionData();
        data.contentType = CONTENT_TYPE_EMOTION;
        data.content = MessageNano.toByteArray(emotionMessage);
        data.fromType = fromType;
        data.filterType = (custom ? 1 : 0) | (uploaded ? 2 : 0);
        data.senderId = AccountUtil.getCurrentUserId();
        data.time = System.currentTimeMillis() / 1000L;
        long localId = EmojiManager.getCollectionManager().getCollectionProtocol().AddCollectionEmotion(data);
        WwLog.info(TAG, "addEmojiItem", localId, fromType, StringUtil.bytesToString(emotionMessage.md5));
    }

    /** Removes the collected items with these local ids. */
    public void cancelEmojiItems(Set<Integer> localIds) {
        if (localIds == null || localIds.isEmpty()) {
            return;
        }
        long[] ids = new long[localIds.size()];
        int i = 0;
        for (Integer id : localIds) {
            ids[i++] = id;
        }
        EmojiManager.getCollectionManager().getCollectionProtocol().DeleteCollectionEmotions(ids);
    }

    /** The collected expression an item holds (group 3); null when the item holds no expression. */
    public EmojiInfo getEmojiInfo(WwCollection.WWCollectionItem item) {
        try {
            WwCollection.WWCollectionData data = WwCollection.WWCollectionData.parseFrom(item.data);
            if (data.contentType != CONTENT_TYPE_EMOTION) {
                return null;
            }
            WwRichmessage.EmotionMessage message = WwRichmessage.EmotionMessage.parseFrom(data.content);
            EmojiInfo info = new EmojiInfo();
            info.setGroup(EmojiInfo.GROUP_CUSTOM);
            info.setMd5(StringUtil.bytesToString(message.md5));
            info.setEmoUrl(StringUtil.bytesToString(message.url));
            info.setFileId(StringUtil.bytesToString(message.fileId));
            info.setCoverUrl(StringUtil.bytesToString(message.staticUrl));
            info.setDesc(StringUtil.bytesToString(message.description));
            info.setAeskey(message.aesKey);
            info.setSize((int) message.size);
            info.setImageWidth(message.width);
            info.setImageHeight(message.height);
            info.setSourceType(message.sourceType);
            info.setType(message.type == 2 ? EmojiInfo.TYPE_GIF : EmojiInfo.TYPE_PNG);
            info.setDirPath(EmojiDirUtil.getEmojiDir());
            info.mCollectionId = item.localId;
            return info;
        } catch (Exception e) {
            WwLog.error(TAG, "getEmojiInfo", item.localId, e.getMessage());
            return null;
        }
    }
}
