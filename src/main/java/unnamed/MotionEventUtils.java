package unnamed;

import android.view.MotionEvent;

/** Reads touch events. */
public final class MotionEventUtils {
    private MotionEventUtils() {
    }

    /** The event's action without the pointer index (MotionEvent.ACTION_UP is 1). */
    public static int getActionMasked(MotionEvent event) {
        return event == null ? -1 : event.getActionMasked();
    }
}
