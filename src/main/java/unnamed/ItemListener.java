package unnamed;

import android.view.View;

/**
 * Clicks on the rows of a list adapter: the row position, the row's title view and the row view.
 */
public interface ItemListener {
    void onItemClick(int position, View titleView, View data);

    boolean onItemLongClick(int position, View titleView, View data);

    /** A group row opened (lists with groups). */
    default void onGroupExpand(int groupPosition) {
    }

    /** A group row closed. */
    default void onGroupCollapse(int groupPosition) {
    }
}
