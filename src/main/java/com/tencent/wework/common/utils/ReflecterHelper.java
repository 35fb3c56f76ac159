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

    /**
     * The process's ActivityThread (activityThreadClass: its class, or null to look it up by name); when none is
     * current yet, the one the context's base context belongs to.
     */
    public static Object getActivityThread(android.content.Context context, Class<?> activityThreadClass) throws Exception {
        Class<?> type = activityThreadClass != null ? activityThreadClass : Class.forName("android.app.ActivityThread");
        java.lang.reflect.Method current = type.getDeclaredMethod("currentActivityThread");
        current.setAccessible(true);
        Object thread = current.invoke(null);
        if (thread == null && context != null) {
            android.content.Context base = context;
            while (base instanceof android.content.ContextWrapper) {
                base = ((android.content.ContextWrapper) base).getBaseContext();
            }
            thread = findField(base, "mMainThread").get(base);
        }
        return thread;
    }

    /** The value of the object's named field (of its class or a class above it). */
    public static Object getProperty(Object instance, String name) throws Exception {
        return findField(instance, name).get(instance);
    }

    /** The named field of the object's class or of a class above it, made accessible. */
    public static java.lang.reflect.Field findField(Object instance, String name) throws NoSuchFieldException {
        for (Class<?> c = instance.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the class above
            }
        }
        throw new NoSuchFieldException(name + " in " + instance.getClass());
    }
}
