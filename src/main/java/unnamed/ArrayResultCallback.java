package unnamed;

import java.util.Arrays;

/**
 * A callback that can accept an array of generic type T.
 */
public abstract class ArrayResultCallback<T> extends ResultCallback3 {

    public final Class<? extends T[]> arrayClass;

    public ArrayResultCallback(Class<? extends T[]> arrayClass) {
        this.arrayClass = arrayClass;
    }

    public abstract void onResult(T[] result);

    @Override
    public void onResultInternal(Object[] result) {

        // Copies into a new array of arrayClass; an element not of its component type throws
        // ArrayStoreException.
        T[] t = Arrays.copyOf(result, result.length, arrayClass);

        onResult(t);
    }
}
