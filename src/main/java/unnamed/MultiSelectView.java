package unnamed;

import java.util.List;

/** A bar of chosen entries at the bottom of a select screen. */
public interface MultiSelectView<T> {
    boolean addItems(List<T> items);

    void removeItems(List<T> items);

    void removeItem(T item);

    boolean isItemSelected(T item);

    /** Where the item goes in the list (-1: at the end). */
    int findInsertIndex(int position, List<T> list, T item);

    void onItemChecked(T item, boolean checked);

    boolean isCheckBoxSelected();

    void setConfirmBtnAlwaysEnable(boolean always);

    void setConfirmBtnText(int resId, int resIdWithCount);

    void setMaxCountLimit(int limit);

    void setMultiSelectCallback(MultiSelectCallback callback);

    void setSelectedListBtShow(boolean show);
}
