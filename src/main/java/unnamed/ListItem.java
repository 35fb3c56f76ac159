package unnamed;

/**
 * One row of a sectioned list; the row kind picks the view type.
 */
public abstract class ListItem {
    public static final int TYPE_JOURNAL = 1;

    public abstract int getType();

    /** The row's stable id in its list; a row with no id of its own is known by its object. */
    public long getId() {
        return System.identityHashCode(this);
    }
}
