package unnamed;

import android.app.Activity;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.foundation.model.pb.WwMessage;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.model.MessageManager;
import com.tencent.weworklocal.foundation.logic.CollectionProtocol;

import stubs.engine.EngineStore;

/** The account's favorites: a message is kept as a collection item (its content, kind, conversation, sender and time). */
public final class FavoriteService {
    private static final FavoriteService INSTANCE = new FavoriteService();

    public static FavoriteService get() {
        return INSTANCE;
    }

    /** Keeps message localId (sub subId) of the conversation among the favorites and says so; false when it is not there. */
    public boolean addSingleFavoriteItem(long conversationId, long localId, int subId, Activity activity) {
        MessageItem item = MessageManager.getInstance().getMessageItemBySub(conversationId, localId, subId);
        WwMessage.Message info = item == null || item.getMessage() == null ? null : item.getMessage().getInfo();
        if (info == null) {
            return false;
        }
        WwCollection.WWCollectionData data = new WwCollection.WWCollectionData();
        data.content = info.content;
        data.contentType = info.contentType;
        data.conversationId = conversationId;
        data.senderId = info.sender;
        data.time = info.sendTime;
        data.origMsgIds = localId;
        EngineStore store = EngineStore.get();
        WwCollection.WWCollectionItem collected = new WwCollection.WWCollectionItem();
        collected.localId = store.nextId();
        collected.isFaved = 1;
        collected.data = MessageNano.toByteArray(data);
        store.put(CollectionProtocol.TABLE_FAVORITE + "." + store.accountVid(), collected.localId, collected);
        ToastUtil.show(StringRes.favorite_added);
        return true;
    }
}
