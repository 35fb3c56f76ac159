package com.tencent.wework.api.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/** Reflection helpers: members that the libraries don't open. */
public final class ReflecterHelper {

    private ReflecterHelper() {
    }

    /** A new instance of the named class through its constructor of the given parameter types (opened when not public). */
    public static Object newInstance(String className, Object[] args, Class<?>[] parameterTypes) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(parameterTypes);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** Calls the target's method of that name that takes no arguments (looked up along its class chain, opened when not public). */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
    }
}
