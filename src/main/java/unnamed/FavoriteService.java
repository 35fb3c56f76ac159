package unnamed;

import android.app.Activity;

import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;

/** The account's favorites: a message is kept as a collection item (its content, kind, conversation, sender and time). */
public final class FavoriteService {
    private static final FavoriteService INSTANCE = new FavoriteService();

    public static FavoriteService get() {
        return INSTANCE;
    }

    /**
     * Keeps message localId (sub subId) of the conversation among the favorites (through the favourites module's
     * FavoriteManager, which builds the favourite and checks the space left) and says whether it was kept; false
     * when the message is not there or the favourite was refused.
     */
    public boolean addSingleFavoriteItem(long conversationId, long localId, int subId, Activity activity) {
        com.tencent.wework.msg.api.IMsgItem item = MessageManager.getInstance().getMessageItemBySub(conversationId, localId, subId);
        if (item == null) {
            // not among the loaded lists: the message as the engine keeps it
            com.tencent.wework.foundation.model.pb.WwMessage.Message info = stubs.engine.EngineStore.get()
                    .find(com.tencent.weworklocal.foundation.model.Message.TABLE, localId);
            item = info == null || info.conversationId != conversationId ? null : MessageItem.buildTemp(info);
        }
        if (item == null) {
            return false;
        }
        return FavoriteManager.getInstance().addFavoriteItem(item, activity) != null;
    }
}
