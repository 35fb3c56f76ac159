package unnamed;

/**
 * One row of a sectioned list; the row kind picks the view type.
 */
public interface ListItem {
    int TYPE_JOURNAL = 1;

    /** The row kind; 0 for a row of a plain list. */
    default int getType() {
        return 0;
    }

    /** The row's stable id in its list; a row with no id of its own is known by its object. */
    default long getId() {
        return System.identityHashCode(this);
    }
}
