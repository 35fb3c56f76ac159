/*
 * One class serves as both a recorded touch and the recorder: start() opens a gesture and empties
 * the list, append() collects touches until one ends it, and obtainEvent rebuilds a stored touch
 * as a MotionEvent with no modifier keys.
 */
package unnamed;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/** One touch of the floating call window (action, x, y), and the touches buffered since the gesture started. */
public class TouchBuffer {
    public int action;
    public float x;
    public float y;
    private boolean started;
    public final List<TouchBuffer> touches = new ArrayList<>();

    public boolean isActionDown() {
        return action == MotionEvent.ACTION_DOWN;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        touches.clear();
    }

    public MotionEvent obtainEvent(long downTime, long eventTime) {
        return MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
    }

    public void append(TouchBuffer touch) {
        touches.add(touch);
        // Either an up or a cancel ends the gesture, so isStarted turns false while that last
        // touch stays in the list.
        if (touch.action == MotionEvent.ACTION_UP || touch.action == MotionEvent.ACTION_CANCEL) {
            started = false;
        }
    }
}
