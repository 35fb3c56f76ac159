package unnamed;

import com.tencent.wework.choosecontact.api.ChatPermissionItemData;

/** Turns chosen contacts into the vids the engine takes. */
public class ContactVidHelper {
    private static final ContactVidHelper INSTANCE = new ContactVidHelper();

    public static ContactVidHelper getInstance() {
        return INSTANCE;
    }

    /** The vids of the items, in order; an empty array for none. */
    public long[] contactItemToVidString(ChatPermissionItemData[] items) {
        if (items == null) {
            return new long[0];
        }
        long[] vids = new long[items.length];
        for (int i = 0; i < items.length; i++) {
            vids[i] = items[i].vid;
        }
        return vids;
    }
}
