/*
 * After each insertion, scans only the newly inserted run for emoji and lays the spans
 * EmojiconLoader returns over the edited text, sized to the field's text size.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.List;

/** An edit field that draws the emoji typed into it as pictures (EmojiconLoader), the size of its text. */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context) {
        this(context, null);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        Editable editable = getText();
        // A pure deletion (lengthAfter 0) adds no text, so there is nothing to scan.
        if (editable == null || lengthAfter <= 0) {
            return;
        }
        // The text size in pixels, truncated to an int, is passed as both size arguments.
        int size = (int) getTextSize();
        // The end is clamped to the text length so the scanned range stays inside the text.
        List<EmojiconLoader.TextSpanInfo> spans = EmojiconLoader.getInstance().replaceEmoji(getContext(), editable, size,
                size, start, Math.min(start + lengthAfter, editable.length()), DynamicDrawableSpan.ALIGN_BASELINE, null);
        if (spans == null) {
            return;
        }
        for (EmojiconLoader.TextSpanInfo info : spans) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right before or after an emoji out of its
            // span.
            editable.setSpan(info.getSpan(), info.getStartIndex(), info.getEndIndex(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
