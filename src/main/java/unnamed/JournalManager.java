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

    /** The cached journal entry a journal link names (its "journalid" parameter); null when none is cached. */
    public com.tencent.wework.foundation.model.pb.WwJournal.JournalEntry getJournalEntryFromLinkMsg(LinkMessageProto.LinkMessage link) {
        if (!isJournalLinkMessage(link)) {
            return null;
        }
        String id = android.net.Uri.parse(StringUtil2.bytesToString(link.linkUrl)).getQueryParameter("journalid");
        if (id == null) {
            return null;
        }
        for (java.util.Map.Entry<?, com.tencent.wework.foundation.model.pb.WwJournal.JournalEntry> e
                : com.tencent.wework.enterprise.worklog.controller.WorkLogEngine.getInstance().entryCache.entrySet()) {
            if (id.equals(String.valueOf(e.getKey()))) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Opens the journal's detail screen (as LogNavigator does). */
    public void startLogDetailActivity(com.tencent.wework.foundation.model.pb.WwJournal.JournalEntry entry, boolean forceLoading) {
        LogNavigator.getInstance().startLogDetailActivity(entry, forceLoading);
    }
}
