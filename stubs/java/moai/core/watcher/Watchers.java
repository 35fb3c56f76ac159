/*
 * Stand-in for the watcher registry of the maker's "moai" core library (moai.core.watcher, not served by any
 * registry): objects implementing watcher interfaces are bound (or unbound), and of(Interface.class) gives an
 * object of that interface whose calls go to every bound watcher implementing it, on the calling thread.
 * c and l are the names some callers use for bind and of; b binds.
 */
package moai.core.watcher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Watchers {

    private static final List<Object> BOUND = new CopyOnWriteArrayList<>();

    private Watchers() {
    }

    public static void bind(Object watcher, boolean toBind) {
        if (toBind) {
            if (!BOUND.contains(watcher)) {
                BOUND.add(watcher);
            }
        } else {
            BOUND.remove(watcher);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T of(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "Watchers.of(" + type.getName() + ")";
                }
            }
            for (Object watcher : BOUND) {
                if (type.isInstance(watcher)) {
                    try {
                        method.invoke(watcher, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
            }
            return null;
        });
    }

    public static void c(Object watcher, boolean toBind) {
        bind(watcher, toBind);
    }

    public static <T> T l(Class<T> type) {
        return of(type);
    }

    public static void b(Object watcher) {
        bind(watcher, true);
    }

    /** The bound watchers of a type (an interface or a class). */
    public static <T> List<T> boundOf(Class<T> type) {
        List<T> out = new java.util.ArrayList<>();
        for (Object watcher : BOUND) {
            if (type.isInstance(watcher)) {
                out.add(type.cast(watcher));
            }
        }
        return out;
    }
}
