package unnamed;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

/**
 * Asks for one location fix at a time through LocationRequestEngine: request() starts listening and the first
 * fix (or error) is handed to the listener, after which listening stops.
 */
public class LocationRequester {
    /** Hears the outcome of one request. */
    public interface Listener {
        void onLocationResult(TencentLocation location, int error, String reason);

        void onStatusChanged(int newStatus);
    }

    /** How a fix is asked for. */
    public static class Options {
        public int coordType = LocationRequestEngine.COORD_GCJ02;
        public int level = 0;
        public long interval = 1000L;
    }

    private final Options options;
    private TencentLocationListener pending;

    private LocationRequester(Options options) {
        this.options = options == null ? new Options() : options;
    }

    public static LocationRequester create(Options options) {
        return new LocationRequester(options);
    }

    /** Starts one request; a request still running is replaced. */
    public synchronized void request(final Listener listener) {
        final LocationRequestEngine engine = LocationRequestEngine.getInstance();
        if (pending != null) {
            engine.removeListener(pending, true);
        }
        pending = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                synchronized (LocationRequester.this) {
                    if (pending == this) {
                        engine.removeListener(this, true);
                        pending = null;
                    }
                }
                if (listener != null) {
                    listener.onLocationResult(location, error, reason);
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                if (listener != null) {
                    listener.onStatusChanged(status);
                }
            }
        };
        engine.addListener(pending, options.coordType, options.level, options.interval, false);
    }
}
