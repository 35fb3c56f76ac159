package unnamed;

import com.tencent.wework.foundation.model.pb.LinkMessageProto;

/** Work journals shared as links (a link to a journal page). */
public class JournalManager {
    private static final JournalManager sInstance = new JournalManager();

    public static JournalManager get() {
        return sInstance;
    }

    public boolean isJournalLinkMessage(LinkMessageProto.LinkMessage link) {
        return link != null && StringUtil2.bytesToString(link.linkUrl).contains("/journal");
    }
}
