package unnamed;

import android.view.View;

/** A click on the item at a position of a selection strip, or on a row of one action. */
public interface ItemClickListener {
    default void onItemClick(int position, View view) {
    }

    /** A click on a row that stands for one action (a test table's row). */
    default void onClick() {
    }
}
