package unnamed;

import java.lang.reflect.Field;

/** Reads fields a class keeps to itself: forClass(c).field(name).get(target). */
public final class ReflectUtil {

    private final Class<?> type;

    private ReflectUtil(Class<?> type) {
        this.type = type;
    }

    public static ReflectUtil forClass(Class<?> type) {
        return new ReflectUtil(type);
    }

    /** The field of that name, declared by the class or one of its superclasses. */
    public FieldRef field(String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return new FieldRef(f);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }

    public static final class FieldRef {
        private final Field field;

        FieldRef(Field field) {
            this.field = field;
        }

        public Object get(Object target) throws IllegalAccessException {
            return field.get(target);
        }
    }
}
