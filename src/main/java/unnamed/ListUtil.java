package unnamed;

import java.util.Collection;

public class ListUtil {
    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }
}
