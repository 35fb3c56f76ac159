package unnamed;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link taps in a message's text; a text with a selection (the user is selecting) is "selecting" and its
 * long press is left to the selection.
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
        selecting = Selection.getSelectionStart(buffer) != Selection.getSelectionEnd(buffer);
        return super.onTouchEvent(widget, buffer, event);
    }
}
