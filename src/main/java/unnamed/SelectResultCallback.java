package unnamed;

import java.util.List;

/**
 * Told the rows a chooser's callback loaded for it (errorCode 0 when loaded): the viewer they were
 * loaded for, the rows, the rows that can't be chosen, whether more follow, whether "select all"
 * shows, and the index titles.
 */
public interface SelectResultCallback<T> {
    void onItemsLoaded(int errorCode, T viewer, List<? extends SelectableItem3> items,
            List<? extends SelectableItem3> unselectable, boolean hasMore, boolean showSelectAll,
            List<String> indexTitles);
}
