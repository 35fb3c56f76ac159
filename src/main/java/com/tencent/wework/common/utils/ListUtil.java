package com.tencent.wework.common.utils;

import java.util.Collection;

/** List helpers. */
public final class ListUtil {
    private ListUtil() {
    }

    /** Adds the items to the list; nothing happens for a null list or no items. */
    public static <T> void addAll(Collection<T> list, Collection<? extends T> items) {
        if (list != null && items != null) {
            list.addAll(items);
        }
    }
}
