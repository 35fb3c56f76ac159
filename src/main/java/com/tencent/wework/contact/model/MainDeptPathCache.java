package com.tencent.wework.contact.model;

import android.util.LruCache;

/** The full paths of departments ("a/b/c") by department id, once looked up. */
public class MainDeptPathCache {
    private static final LruCache<Long, String> CACHE = new LruCache<>(1000);

    public static String get(long departmentId) {
        return CACHE.get(departmentId);
    }

    public static void put(long departmentId, String path) {
        if (path != null) CACHE.put(departmentId, path);
    }
}
