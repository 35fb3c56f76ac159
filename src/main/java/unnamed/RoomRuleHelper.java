package unnamed;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwRichmessage;

/** Reads the notice that some members may not chat in a new group until they apply (or are denied). */
public class RoomRuleHelper {
    private static final RoomRuleHelper sInstance = new RoomRuleHelper();

    public static RoomRuleHelper getInstance() {
        return sInstance;
    }

    /** The notice in the content; bad content gives an empty one. */
    public WwRichmessage.CreateRoomNoChatRightNotify analysisMsgContent(byte[] content) {
        WwRichmessage.CreateRoomNoChatRightNotify notify = new WwRichmessage.CreateRoomNoChatRightNotify();
        if (content != null) {
            try {
                MessageNano.mergeFrom(notify, content);
            } catch (Exception e) {
                notify = new WwRichmessage.CreateRoomNoChatRightNotify();
            }
        }
        return notify;
    }

    /** The members who must apply followed by those denied. */
    public long[] conactVids(long[] needApplyVids, long[] forbidVids) {
        int a = needApplyVids == null ? 0 : needApplyVids.length;
        int b = forbidVids == null ? 0 : forbidVids.length;
        long[] all = new long[a + b];
        if (a > 0) System.arraycopy(needApplyVids, 0, all, 0, a);
        if (b > 0) System.arraycopy(forbidVids, 0, all, a, b);
        return all;
    }

    /** The ids as the texts the system-message name parser reads. */
    public String[] longToString(long[] vids) {
        String[] ids = new String[vids == null ? 0 : vids.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = String.valueOf(vids[i]);
        }
        return ids;
    }

    /** The deny wording applies when someone was denied outright. */
    public boolean checkShowDenyText(WwRichmessage.CreateRoomNoChatRightNotify notify) {
        return notify != null && notify.forbidVids != null && notify.forbidVids.length > 0;
    }
}
