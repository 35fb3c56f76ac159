package unnamed;

import com.tencent.wework.foundation.model.pb.WwJournal;

/**
 * A list row holding one journal entry.
 */
public class JournalItem extends ListItem {
    public final WwJournal.JournalEntry entry;

    public JournalItem(WwJournal.JournalEntry entry) {
        this.entry = entry;
    }

    @Override
    public int getType() {
        return TYPE_JOURNAL;
    }
}
