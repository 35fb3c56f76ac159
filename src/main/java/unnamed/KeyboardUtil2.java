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
}
