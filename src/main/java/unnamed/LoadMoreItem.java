package unnamed;

/** The list's footer while older journals may follow (kind 1: reaching it loads the next page). */
public class LoadMoreItem extends JournalItem {
    public static final int VIEW_TYPE = 2;

    public LoadMoreItem() {
        super(null);
        type = 1;
    }

    @Override
    public int getType() {
        return VIEW_TYPE;
    }
}
