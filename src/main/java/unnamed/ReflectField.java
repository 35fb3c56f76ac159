package unnamed;

import java.lang.reflect.Field;

/** One field of an object read by reflection (private ones too); the field must have the named type. */
public class ReflectField<T> {
    private final Object target;
    private final String name;
    private final String typeName;

    public ReflectField(Object target, String name, String typeName) {
        this.target = target;
        this.name = name;
        this.typeName = typeName;
    }

    /** The field's value; throws when the object has no such field or its type is another. */
    @SuppressWarnings("unchecked")
    public T get() throws NoSuchFieldException, IllegalAccessException {
        Class<?> cls = target.getClass();
        while (cls != null) {
            Field field;
            try {
                field = cls.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                if (cls.getSuperclass() == null) {
                    throw e;
                }
                cls = cls.getSuperclass();
                continue;
            }
            if (typeName != null && !typeName.equals(field.getType().getName())) {
                throw new NoSuchFieldException(name + " is " + field.getType().getName() + ", not " + typeName);
            }
            field.setAccessible(true);
            return (T) field.get(target);
        }
        throw new NoSuchFieldException(name);
    }
}
