package unnamed;

/** An entry that a selection bar can hold. */
public interface SelectableItem {
    /** What identifies the entry: two entries with equal keys are the same choice. */
    Object getKey();

    /** 1: a member; other values: special entries (departments, tags ...). */
    int getDataType();

    /** The name the bar shows for the entry. */
    CharSequence getName();

    /** The entry's avatar address ("" when it has none). */
    String getAvatarUrl();

    /** What the entry stands for (a contact item …); null when nothing more. */
    default Object getData() {
        return null;
    }
}
