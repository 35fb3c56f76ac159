package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Brings the keyboard up for a field. */
public final class KeyboardUtil2 {
    private KeyboardUtil2() {
    }

    public static void showKeyboard(View view, int flags) {
        view.requestFocus();
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, flags);
    }

    /** Brings the keyboard up for the field (forced: even where the system would not show it on its own). */
    public static void showKeyboard(View view, boolean forced) {
        showKeyboard(view, forced ? InputMethodManager.SHOW_FORCED : 0);
    }

    public static void hideSoftInput(View view) {
        KeyboardUtil.hideKeyboard(view);
    }

    /** Brings the keyboard up for the field after the delay (ms). */
    public static void showSoftInput(final View view, long delayMillis) {
        view.postDelayed(() -> showKeyboard(view, 0), delayMillis);
    }
}
