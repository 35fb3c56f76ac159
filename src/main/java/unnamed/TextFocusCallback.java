package unnamed;

import android.widget.EditText;

/** Hears an input field take the focus. */
public interface TextFocusCallback {
    void onFocused(EditText view);
}
