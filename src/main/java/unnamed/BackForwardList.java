/*
 * Copies a platform back/forward list once, at construction, into plain HistoryItem values, so
 * later navigation in the web view doesn't change it. A null list gives an empty copy with current
 * index -1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A copy of a web view's back/forward history: its pages and which one shows now. */
public class BackForwardList {
    private final List<HistoryItem> items = new ArrayList<>();
    private final int currentIndex;

    public BackForwardList(android.webkit.WebBackForwardList list) {
        this.currentIndex = list == null ? -1 : list.getCurrentIndex();
        if (list != null) {
            for (int i = 0; i < list.getSize(); i++) {
                android.webkit.WebHistoryItem item = list.getItemAtIndex(i);
                // A null platform entry stays null, so indexes match the source list; out-of-range
                // lookups also answer null.
                this.items.add(item == null ? null : new HistoryItem(item.getUrl(), item.getTitle()));
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getSize() {
        return items.size();
    }

    public HistoryItem getItemAtIndex(int index) {
        return index < 0 || index >= items.size() ? null : items.get(index);
    }
}
