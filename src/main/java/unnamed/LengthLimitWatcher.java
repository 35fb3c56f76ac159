/*
 * Trims what was just typed or pasted so the field's length, as InputTextLengthFilter counts it,
 * stays within the limit. onTextChanged records the inserted range, and afterTextChanged cuts that
 * range from its end. A last loop drops trailing characters if the text still exceeds the limit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.tencent.wework.ui.tools.InputTextLengthFilter;

/** Keeps the field's text within the limit, measured as InputTextLengthFilter counts: typing past it is cut back. */
public class LengthLimitWatcher implements TextWatcher {
    private final int limit;
    private final EditText editText;
    private int insertStart;
    private int insertEnd;

    public LengthLimitWatcher(int limit, EditText editText) {
        this.limit = limit;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        insertStart = start;
        insertEnd = start + count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int from = Math.max(0, insertStart);
        int end = Math.min(insertEnd, s.length());
        if (from < end) {
            String text = s.toString();
            int cut = end;
            // Shortens the inserted part one character at a time until the whole text fits. For
            // example, with limit 5 and one count per character, pasting "defg" after "abc" tests
            // cuts 7, 6 and 5, keeping "abcde".
            while (cut > from && InputTextLengthFilter.getTextLength(text.substring(0, cut) + text.substring(end)) > limit) {
                cut--;
            }
            if (cut < end) {
                s.delete(cut, end);
            }
        }
        // Covers text still too long when the insertion alone was not the cause. Each delete
        // re-runs this watcher, and that run sees an empty inserted range.
        while (s.length() > 0 && InputTextLengthFilter.getTextLength(s.toString()) > limit) {
            s.delete(s.length() - 1, s.length());
        }
    }
}
