package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Puts the keyboard of a field away. */
public final class KeyboardUtil {
    private KeyboardUtil() {
    }

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The soft keyboard's height as the last emoji input layout measured it (0 while none was seen). */
    public static volatile int keyboardHeight;

    public static int getKeyboardHeight() {
        return keyboardHeight;
    }
}
