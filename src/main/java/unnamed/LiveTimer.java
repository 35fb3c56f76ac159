package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/** A live room's clock: ticks its listeners once a second on the main thread while any listens. */
public final class LiveTimer {
    /** Hears each second. */
    public interface TickListener {
        void onTick();
    }

    private static final long PERIOD_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<TickListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (TickListener listener : listeners) {
                listener.onTick();
            }
            if (!listeners.isEmpty()) {
                handler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    /** The listener hears each second from now on; tickNow gives it a first tick at once. */
    public void start(TickListener listener, boolean tickNow) {
        if (listener == null || listeners.contains(listener)) return;
        listeners.add(listener);
        if (tickNow) listener.onTick();
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD_MS);
    }

    /** The listener hears no more; the clock stops when none listens. */
    public void stop(TickListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) handler.removeCallbacks(tick);
    }

    /** The same as stop. */
    public void removeCallback(TickListener listener) {
        stop(listener);
    }
}
