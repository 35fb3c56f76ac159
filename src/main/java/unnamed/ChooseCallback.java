package unnamed;

import android.app.Activity;

import java.util.List;

/**
 * Told what a chooser ended with: cancelled, whether everything was chosen, and the chosen items.
 * Answers true to keep the chooser open.
 * A chooser over rows of type T (ICommonChoose) asks it for its rows (loadSelectableItems), tells it
 * each check (onItemChecked, true refuses it) and the result (onSelectResult, isConfirm false when
 * cancelled).
 */
public interface ChooseCallback<T> {
    default boolean onChooseResult(Activity activity, boolean cancelled, boolean all, List<ContactChooseItem> items) {
        return false;
    }

    default boolean onSelectResult(Activity activity, boolean isConfirm, boolean isImmediate, List<T> selected) {
        return false;
    }

    default void loadSelectableItems(T viewer, List<T> selected, List<T> unselectable, int offset,
            SelectResultCallback<T> callback) {
    }

    default boolean onItemChecked(Activity activity, T item, boolean checked, List<T> selected, List<T> unselectable) {
        return false;
    }

    /** Asked for a page of rows (loadType: the first page or the next). */
    default void onLoadData(T item, List<T> currPageDataList, List<T> currSelectedList, int loadType, SelectResultCallback<T> callback) {
    }

    /** Told of a check; true refuses it. */
    default boolean onItemSelectChanged(Activity activity, T selectItem, boolean isSelect, List<T> selectedItems, List<T> unselectedItems) {
        return false;
    }

    /** Told of a pick (in a one-pick chooser, the pick itself); false: the callback takes it from here and the chooser stays. */
    default boolean onItemClick(Activity activity, T selectedItem, boolean selected, List<T> currSelectedList, List<T> prepareSelectList) {
        return true;
    }

    /** Told the chooser ends: cancelled, whether all were checked, the items chosen; true when it was handled. */
    default boolean onFinish(Activity activity, boolean canceled, boolean checked, List<T> contactItems) {
        return false;
    }

    /** Told of a long press on a row; true when it was handled. */
    default boolean onItemLongClick(Activity activity, T selectItem) {
        return false;
    }

    /** Told of a check, with the items picked before and those about to be; true refuses it. */
    default boolean onSelectChanged(Activity activity, T selectedItem, boolean selected, List<T> currSelectedList, List<T> prepareSelectList) {
        return false;
    }
}
