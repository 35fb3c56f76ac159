package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Follows one touch gesture on a view: when it went down, how many moves it made and how long it
 * lasted. A gesture with moves is a drag; one without is a tap.
 */
public class GestureTracker {
    public final View view;
    public long downTime = -1L;
    public long lastDuration = 0L;
    public int moveCount = 0;
    public boolean tracking = false;

    public GestureTracker(View view) {
        this.view = view;
    }

    public void onDown() {
        downTime = SystemClock.uptimeMillis();
        moveCount = 0;
        tracking = true;
    }

    public void onMove() {
        if (!tracking) {
            onDown();
        }
        moveCount++;
    }

    public void onUp() {
        if (tracking) {
            lastDuration = SystemClock.uptimeMillis() - downTime;
        }
        tracking = false;
    }

    public boolean isDragging() {
        return tracking && moveCount > 0;
    }
}
