/*
 * Copies a list into a new ArrayList, giving an empty list for null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListCopyUtil {
    public static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
