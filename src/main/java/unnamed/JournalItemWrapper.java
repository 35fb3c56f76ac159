package unnamed;

import com.tencent.wework.foundation.model.pb.WwJournal;

/**
 * A journal row built from a loaded list of entries.
 */
public class JournalItemWrapper extends JournalItem {
    public JournalItemWrapper(WwJournal.JournalEntry entry) {
        super(entry);
    }
}
