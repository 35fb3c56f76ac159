package unnamed;

import android.view.View;

/** A click on the item at a position of a selection strip. */
public interface ItemClickListener {
    default void onItemClick(int position, View view) {
        a(position, view);
    }

    /** The same click under its short name (the invite strip overrides this one). */
    default void a(int position, View view) {
    }
}
