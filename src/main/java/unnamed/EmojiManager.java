package unnamed;

import com.tencent.pb.emoji.storage.EmojiStorage;
import com.tencent.wework.common.utils.WwUtil;

/** The expression module's entry: the signed-in account's expression storage and the collection manager. */
public final class EmojiManager {
    private static EmojiStorage storage;
    private static long storageUserId;
    private static EmotionCollectionManager collectionManager;

    private EmojiManager() {
    }

    /** The storage of the signed-in account (a database of its own, opened on first use). */
    public static synchronized EmojiStorage getStorage() {
        long userId = AccountUtil.getCurrentUserId();
        if (storage == null || storageUserId != userId) {
            if (storage != null) {
                storage.close();
            }
            storage = new EmojiStorage(WwUtil.appContext, "emoji_" + userId + ".db");
            storageUserId = userId;
        }
        return storage;
    }

    public static synchronized EmotionCollectionManager getCollectionManager() {
        if (collectionManager == null) {
            collectionManager = new EmotionCollectionManager();
        }
        return collectionManager;
    }

    public static synchronized void closeStorage() {
        if (storage != null) {
            storage.close();
            storage = null;
        }
    }
}
