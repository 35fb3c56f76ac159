package unnamed;

import java.util.List;

/** What a selection bar tells the screen that hosts it. */
public interface MultiSelectCallback {
    void onConfirm();

    void onSelectCountChanged(int count);

    void onItemRemoved(SelectableItem item);

    /** Show the whole chosen list; items removed there go back through remover. */
    void onRequestRemove(Remover remover);

    interface Remover {
        void removeItems(List<SelectableItem> items);
    }
}
