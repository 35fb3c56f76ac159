package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

/** Casts between a module interface and its implementing class, dropping what isn't one. */
public class CastUtil {
    /** The object as the class, or null when it isn't one. */
    public static <T> T safeCast(Object obj, Class<T> cls) {
        return cls.isInstance(obj) ? cls.cast(obj) : null;
    }

    public static <T> T cast(Object obj, Class<T> cls) {
        return safeCast(obj, cls);
    }

    /** The elements that are of the class, in order; null for a null list. */
    public static <T> List<T> castList(List<?> list, Class<T> cls) {
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<>(list.size());
        for (Object o : list) {
            T t = safeCast(o, cls);
            if (t != null) {
                result.add(t);
            }
        }
        return result;
    }

    public static <T> T[] castArray(Object[] objs, Class<T> cls, IntFunction<T[]> creator) {
        if (objs == null) {
            return null;
        }
        List<T> list = castList(java.util.Arrays.asList(objs), cls);
        return list.toArray(creator.apply(list.size()));
    }

    /** The same list seen as a list of the class (no copy: a sort of it sorts the list); its elements must be of it. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> asList(List<?> list, Class<T> cls) {
        return (List<T>) list;
    }

    /** The object as cls; null when it is not one. */
    public static <T> T castOrNull(Object obj, Class<T> cls) {
        return cls.isInstance(obj) ? cls.cast(obj) : null;
    }
}
