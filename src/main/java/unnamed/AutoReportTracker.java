/*
 * A single shared tracker (INSTANCE) keeps two records under its own lock: a weak map from content
 * view to window kind, and a growing list of touches. trackWindow and trackTouch fill them in any
 * order, and isTracked and getTouches read them back.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.wework.autoreport.WindowType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Keeps, for test builds, the windows shown and the touches they received, so that an automated
 * run can read back what was used.
 */
public final class AutoReportTracker {

    public static final AutoReportTracker INSTANCE = new AutoReportTracker();

    /**
     * One touch: where it landed, in which kind of window.
     */
    public static final class TouchRecord {
        public final WindowType windowType;
        public final int action;
        public final float x;
        public final float y;

        TouchRecord(WindowType windowType, int action, float x, float y) {
            this.windowType = windowType;
            this.action = action;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Weak keys: a view that nothing else references drops out of this map once it is collected,
     * so isTracked can turn false without any call here.
     */
    private final WeakHashMap<View, WindowType> windows = new WeakHashMap<>();
    private final List<TouchRecord> touches = new ArrayList<>();

    private AutoReportTracker() {
    }

    public synchronized void trackWindow(View contentView, WindowType type) {
        if (contentView != null) {
            windows.put(contentView, type);
        }
    }

    public synchronized void trackTouch(MotionEvent event, View contentView, WindowType type) {
        if (event == null) {
            return;
        }
        // A touch registers its window only when the view is unseen, so a type set earlier by
        // trackWindow is kept. The touch record itself always takes the type passed in.
        if (contentView != null && !windows.containsKey(contentView)) {
            windows.put(contentView, type);
        }
        touches.add(new TouchRecord(type, event.getActionMasked(), event.getX(), event.getY()));
    }

    public synchronized boolean isTracked(View contentView) {
        return windows.containsKey(contentView);
    }

    public synchronized List<TouchRecord> getTouches() {
        // Hands out a read-only snapshot, so touches added later don't show in it.
        return Collections.unmodifiableList(new ArrayList<>(touches));
    }
}
