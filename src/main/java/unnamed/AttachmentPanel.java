package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The attachment panel of a message list: its entries (album, pic-txt 14 ...) laid out in pages of a fixed size. */
public class AttachmentPanel {

    /** One entry of the panel. */
    public static class Item {
        private final int type;

        public Item(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final List<Item> items;
    private final int pageSize;

    public AttachmentPanel(List<Item> items, int pageSize) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.pageSize = Math.max(1, pageSize);
    }

    /** At least one page, even when empty. */
    public int getPageCount() {
        return Math.max(1, (items.size() + pageSize - 1) / pageSize);
    }

    /** The page's entries; null for a page out of range. */
    public List<Item> getItemInPage(int page) {
        if (page < 0 || page >= getPageCount()) {
            return null;
        }
        int from = page * pageSize;
        return Collections.unmodifiableList(items.subList(Math.min(from, items.size()), Math.min(from + pageSize, items.size())));
    }
}
