package unnamed;

import android.view.View;

public interface ItemLongClickListener {
    default boolean onItemLongClick(View view, int position) {
        return false;
    }

    /** A new count (the group-send composer's attachments). */
    default void onResult(int count) {
    }
}
