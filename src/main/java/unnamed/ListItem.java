package unnamed;

/**
 * One row of a sectioned list; the row kind picks the view type.
 */
public abstract class ListItem {
    public static final int TYPE_JOURNAL = 1;

    public abstract int getType();
}
