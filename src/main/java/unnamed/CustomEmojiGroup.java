package unnamed;

import com.tencent.pb.emoji.storage.EmojiInfo;
import com.tencent.wework.foundation.model.pb.WwCollection;

/**
 * The collected expressions' group: the "add" tile first, then every collected expression in the
 * order it was collected, each merged with what the device stores of it (file, frames).
 */
public class CustomEmojiGroup extends EmojiGroup {
    public static final String GROUP_ID = "custom";
    public static final String TAG = "CustomEmojiGroup";

    public CustomEmojiGroup() {
        super(TYPE_CUSTOM, GROUP_ID);
        EmojiInfo addIcon = new EmojiInfo();
        addIcon.setGroup(EmojiInfo.GROUP_CUSTOM);
        addIcon.setType(EmojiInfo.TYPE_ADD_ICON);
        emojiList.add(addIcon);
        byte[] collection = EmojiManager.getCollectionManager().getCollectionProtocol().getEmotionCollection();
        for (WwCollection.WWCollectionItem item : parseCollectionItems(collection)) {
            EmojiInfo info = EmojiCollectionService.getInstance().getEmojiInfo(item);
            if (info != null && !emojiList.contains(info)) {
                info.mergeFormDatabaseItem(EmojiManager.getStorage().getEmojiByMd5(info.getMd5()));
                emojiList.add(info);
            }
        }
    }

    /** The items of a WWCollectionItemList's bytes; none for no bytes or bytes that don't parse. */
    public static WwCollection.WWCollectionItem[] parseCollectionItems(byte[] data) {
        if (data == null || data.length == 0) {
            return new WwCollection.WWCollectionItem[0];
        }
        try {
            WwCollection.WWCollectionItemList list = WwCollection.WWCollectionItemList.parseFrom(data);
            return list.collectionItemList == null ? new WwCollection.WWCollectionItem[0] : list.collectionItemList;
        } catch (Exception e) {
            WwLog.error(TAG, "parseCollectionItems", e.getMessage());
            return new WwCollection.WWCollectionItem[0];
        }
    }

    /**
     * The collection changed while an add of md5 was waiting: the shown custom group is rebuilt, and
     * the callback hears whether the expression is now collected (-1 when it is not).
     */
    public static void notifyEmojiAdded(String md5, AddEmojiCallback callback) {
        EmotionCollectionManager manager = EmojiManager.getCollectionManager();
        manager.refreshAddGroup();
        EmojiInfo added = null;
        for (EmojiInfo info : new CustomEmojiGroup().emojiList) {
            if (md5.equals(info.getMd5())) {
                added = info;
                break;
            }
        }
        WwLog.info(TAG, "notifyEmojiAdded", md5, added != null);
        if (callback != null) {
            callback.onResult(added != null, added != null ? 0 : -1, added);
        }
    }
}
