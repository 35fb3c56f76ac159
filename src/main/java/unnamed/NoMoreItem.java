package unnamed;

/** The list's footer once the oldest journal is shown (kind 2). */
public class NoMoreItem extends JournalItem {
    public static final int VIEW_TYPE = 3;

    public NoMoreItem() {
        super(null);
        type = 2;
    }

    @Override
    public int getType() {
        return VIEW_TYPE;
    }
}
