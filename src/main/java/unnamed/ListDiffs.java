package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Compares two lists of items. */
public final class ListDiffs {
    private ListDiffs() {
    }

    /** The newer list, in the given order, holds other items or items that show otherwise than the older list. */
    public static <T> boolean hasChanged(List<T> older, List<T> newer, Comparator<T> order, DiffUtil.ItemCallback<T> items) {
        List<T> sorted = new ArrayList<>(newer);
        sorted.sort(order);
        if (older.size() != sorted.size()) {
            return true;
        }
        for (int i = 0; i < sorted.size(); i++) {
            if (!items.areItemsTheSame(older.get(i), sorted.get(i)) || !items.areContentsTheSame(older.get(i), sorted.get(i))) {
                return true;
            }
        }
        return false;
    }
}
