/*
 * Reorders departments so that favourites come first, in favourite order, and then reports the
 * list through the callback.
 */
package unnamed;

import com.tencent.wework.contact.model.ContactItem;
import java.util.ArrayList;
import java.util.List;

/** Puts the account's favourite departments first, in the order the favourites list them. */
public class FavoriteDepartmentHelper {
    public interface Callback {
        void onResult(List<ContactItem> list);
    }

    private static final FavoriteDepartmentHelper INSTANCE = new FavoriteDepartmentHelper();

    public static FavoriteDepartmentHelper getInstance() {
        return INSTANCE;
    }

    public void sortByFavorites(List<ContactItem> departments, long[] favoriteIds, Callback callback) {
        // Works on a copy, so the caller's list is never changed; a null list counts as empty.
        List<ContactItem> rest = new ArrayList<>(departments == null ? new ArrayList<>() : departments);
        List<ContactItem> sorted = new ArrayList<>();
        if (favoriteIds != null) {
            for (long id : favoriteIds) {
                for (ContactItem item : rest) {
                    if (item.getDepartment() != null && item.getDepartment().getRemoteId() == id) {
                        sorted.add(item);
                        // Removing while iterating is fine only because the loop breaks at once,
                        // so each favourite id moves at most one department.
                        rest.remove(item);
                        break;
                    }
                }
            }
        }
        // The remaining departments keep their original order, for example A(1), B(2), C(3) with
        // favourites [3, 1] gives C, A, B.
        sorted.addAll(rest);
        if (callback != null) callback.onResult(sorted);
    }
}
