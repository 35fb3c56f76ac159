package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tencent.wework.ui.tools.InputTextLengthFilter;

/** Keeps the field's text within the limit, measured as InputTextLengthFilter counts: typing past it is cut back. */
public class LengthLimitWatcher implements TextWatcher {
    private final int limit;
    private final EditText editText;

    public LengthLimitWatcher(int limit, EditText editText) {
        this.limit = limit;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        while (s.length() > 0 && InputTextLengthFilter.getTextLength(s.toString()) > limit) {
            s.delete(s.length() - 1, s.length());
        }
    }
}
