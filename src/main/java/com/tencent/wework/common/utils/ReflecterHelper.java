package com.tencent.wework.common.utils;

import java.lang.reflect.Constructor;

/**
 * Makes objects of classes named at run time.
 */
public final class ReflecterHelper {
    private ReflecterHelper() {
    }

    /** A new object of the named class, through the constructor of the given parameter types. */
    public static Object newInstance(String className, Object[] args, Class<?>[] types) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }
}
