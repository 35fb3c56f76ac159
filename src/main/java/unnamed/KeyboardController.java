package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows or hides the keyboard for one of the sign-in fields. */
public final class KeyboardController {
    private KeyboardController() {
    }

    /** With isVisible the target takes the focus (and, with showSoftInput, the keyboard); else the keyboard goes. */
    public static void updateKeyboard(View target, boolean isVisible, boolean showSoftInput, EditText account, EditText password) {
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isVisible) {
            target.requestFocus();
            if (showSoftInput) {
                imm.showSoftInput(target, 0);
            }
        } else {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    /** Shows a short tip (the text of the resource, then the detail) over the screen. */
    public static void showTips(android.app.Activity activity, int textRes, String detail) {
        if (activity != null) {
            android.widget.Toast.makeText(activity, activity.getString(textRes) + (detail == null ? "" : detail), android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /** How many colours the calendars are shown in. */
    public static int getColorCount() {
        return 8;
    }
}
