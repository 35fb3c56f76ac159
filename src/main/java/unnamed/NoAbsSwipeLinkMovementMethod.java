package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps in a message's text; a text with a selection (the user is selecting) is "selecting" and its
 * long press is left to the selection. The selection a touch on a link leaves over that link is none.
 */
public class NoAbsSwipeLinkMovementMethod extends LinkMovementMethod {
    private static NoAbsSwipeLinkMovementMethod instance;
    private boolean selecting;

    public static NoAbsSwipeLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new NoAbsSwipeLinkMovementMethod();
        }
        return instance;
    }

    public boolean isSelecting() {
        return selecting;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int start = Math.min(Selection.getSelectionStart(buffer), Selection.getSelectionEnd(buffer));
        int end = Math.max(Selection.getSelectionStart(buffer), Selection.getSelectionEnd(buffer));
        selecting = start != end && !isLink(buffer, start, end);
        return super.onTouchEvent(widget, buffer, event);
    }

    private static boolean isLink(Spannable buffer, int start, int end) {
        for (ClickableSpan link : buffer.getSpans(start, end, ClickableSpan.class)) {
            if (buffer.getSpanStart(link) == start && buffer.getSpanEnd(link) == end) {
                return true;
            }
        }
        return false;
    }
}
