package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps an edit box's text within a number of characters: a longer text is cut back at the limit. */
public class LimitTextWatcher implements TextWatcher {
    private final int limit;
    private final EditText editText;

    public LimitTextWatcher(int limit, EditText editText) {
        this.limit = limit;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > limit) {
            editText.setText(s.subSequence(0, limit));
            editText.setSelection(limit);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
