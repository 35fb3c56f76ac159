package unnamed;

import com.tencent.wework.choosecontact.api.ChatPermissionItemData;
import com.tencent.wework.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import java.util.Arrays;

import stubs.engine.Engine;
import stubs.engine.EngineStore;

/**
 * Chat rights when a chat is started with several people: who may be messaged (the user's setting
 * "chat.right.&lt;vid&gt;": 0 yes, 2 refused, other values after consent), and the notice of whom the new chat
 * waits for and who refused (kept by the engine, table {@link #TABLE_NOTIFY}, by the chat's remote id; row 0 the
 * chat being made).
 */
public class RoomHelper {
    public static final String TABLE_NOTIFY = "room.noChatRight";

    private static final RoomHelper INSTANCE = new RoomHelper();

    public static RoomHelper getInstance() {
        return INSTANCE;
    }

    /** The notice of the chat being made (empty lists when there is none). */
    public WwRichmessage.CreateRoomNoChatRightNotify analysisMsgContent() {
        WwRichmessage.CreateRoomNoChatRightNotify notify = EngineStore.get().find(TABLE_NOTIFY, 0L);
        if (notify == null) {
            notify = new WwRichmessage.CreateRoomNoChatRightNotify();
        }
        if (notify.needApplyVids == null) {
            notify.needApplyVids = new long[0];
        }
        if (notify.forbidVids == null) {
            notify.forbidVids = new long[0];
        }
        return notify;
    }

    public void doCheckChatWw270(User user, final RoomCheckCallback callback) {
        final int result = user == null ? 0 : (int) EngineStore.get().getLong("chat.right." + user.getRemoteId(), 0);
        if (callback != null) {
            Engine.post(() -> callback.onResult(result));
        }
    }

    public long[] arrayAdd(long[] array, long value) {
        long[] base = array == null ? new long[0] : array;
        long[] out = Arrays.copyOf(base, base.length + 1);
        out[base.length] = value;
        return out;
    }

    public long[] contactItemToVidString(ChatPermissionItemData[] items) {
        if (items == null) {
            return new long[0];
        }
        long[] vids = new long[items.length];
        for (int i = 0; i < items.length; i++) {
            vids[i] = items[i] == null ? 0 : items[i].vid;
        }
        return vids;
    }

    /** Keeps the chat's notice of whom it waits for and who refused. */
    public void sendLocalRoomApplyMessage(long[] applyVids, long[] denyVids, Conversation conversation) {
        WwRichmessage.CreateRoomNoChatRightNotify notify = new WwRichmessage.CreateRoomNoChatRightNotify();
        notify.needApplyVids = applyVids == null ? new long[0] : applyVids;
        notify.forbidVids = denyVids == null ? new long[0] : denyVids;
        long remoteId = conversation == null || conversation.getInfo() == null ? 0L : conversation.getInfo().remoteId;
        EngineStore.get().put(TABLE_NOTIFY, remoteId, notify);
    }
}
