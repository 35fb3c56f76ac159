/*
 * Treats a null collection the same as an empty one.
 */
package com.tencent.luggage.util;

import java.util.Collection;

/** Collection checks. */
public class CollectionsUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
