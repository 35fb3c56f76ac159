package unnamed;

import android.content.Intent;

import com.tencent.wework.contact.api.IContactItem;
import com.tencent.weworklocal.foundation.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import stubs.engine.EngineStore;

/**
 * Applications to join a group that needs approval: a SaaS group keeps, on this device, who was
 * asked to join it (engine table "room.apply", one row an application).
 */
public class RoomApplyManager {
    public static final String TABLE = "room.apply";
    private static final RoomApplyManager INSTANCE = new RoomApplyManager();

    /** One application: the group and the members asked to join it. */
    public static class RoomApply {
        public long conversationId;
        public long[] vids;
    }

    public static RoomApplyManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the members the picker answered with as an application to the conversation; none picked keeps nothing. */
    public void sendLocalRoomApplyMessage(Intent data, Conversation conversation) {
        IContactItem[] items = ContactChooseService.getInstance().getSelectedResultFromIntent(data);
        if (items == null || items.length == 0 || conversation == null) {
            return;
        }
        List<Long> vids = new ArrayList<>();
        for (IContactItem item : items) {
            if (item.getUser() != null) {
                vids.add(item.getUser().getRemoteId());
            }
        }
        RoomApply apply = new RoomApply();
        apply.conversationId = conversation.getInfo().id;
        apply.vids = new long[vids.size()];
        for (int i = 0; i < vids.size(); i++) {
            apply.vids[i] = vids.get(i);
        }
        EngineStore.get().put(TABLE, EngineStore.get().nextId(), apply);
    }
}
