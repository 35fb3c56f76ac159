package unnamed;

/** Rows of a mixed list (cards, titles, card rows, footers): each entry says its view type. */
public class ListRow {
    public static class Entry {
        private int viewType;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
