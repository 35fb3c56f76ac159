package unnamed;

import android.content.Context;

/** Makes the floating window of a kind of call. */
public interface IFloatingViewFactory<T extends FloatingView> {
    FloatingView create(Context context);

    T createFloatingView(Context context);
}
