package unnamed;

import com.tencent.wework.foundation.model.pb.WwJournal;

/**
 * A list row holding one journal entry.
 */
public class JournalItem implements ListItem {
    public final WwJournal.JournalEntry entry;

    public JournalItem(WwJournal.JournalEntry entry) {
        this.entry = entry;
    }

    @Override
    public int getType() {
        return TYPE_JOURNAL;
    }

    /** The row's kind in the paged list: 0 a journal, 1 more to load, 2 no more. */
    public int type;

    @Override
    public long getId() {
        return entry == null ? 0L : entry.journalid;
    }
}
