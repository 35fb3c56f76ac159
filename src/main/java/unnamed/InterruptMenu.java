package unnamed;

/**
 * A page's "more" menu whose items others may take over: a listener set for an item id runs first
 * when the item is clicked and, answering true, stops the menu's own action.
 */
public interface InterruptMenu {

    void setItemListener(int itemId, ItemListener listener);

    default void addInterruptListener(int itemId, OnInterruptListener listener) {
        setItemListener(itemId, listener);
    }

    interface ItemListener {
        boolean onInterruptMenuItemClick(InterruptMenu menu, int itemId);
    }

    interface ItemClickListener extends ItemListener {
    }

    interface OnInterruptListener extends ItemListener {
    }

    /** Adds the items of the ids (in the menu's order). */
    InterruptMenu addItems(int... itemIds);

    void removeItems(int... itemIds);

    void showShareDialog();

    /** Drops every item. */
    void clear();
}
