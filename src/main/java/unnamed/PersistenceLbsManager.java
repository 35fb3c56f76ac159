package unnamed;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

import java.util.HashMap;
import java.util.Map;

import stubs.engine.EngineStore;

/**
 * Persistent location of an app (agent): once a page of the app turned it on, the device's position is
 * reported for the agent in the background, until the user stops it. The engine keeps the sessions
 * (table {@link #TABLE_SESSION}, by agent id) and the reports (table {@link #TABLE_REPORT}).
 */
public class PersistenceLbsManager {
    public static final String TABLE_SESSION = "lbs.persistent";
    public static final String TABLE_REPORT = "lbs.report";

    private static final PersistenceLbsManager instance = new PersistenceLbsManager();

    private final Map<Integer, TencentLocationListener> listeners = new HashMap<>();

    /** One agent's session: the coordinates and interval its page asked for. */
    public static final class Session {
        public final int agentId;
        public final int coordType;
        public final long interval;

        Session(int agentId, int coordType, long interval) {
            this.agentId = agentId;
            this.coordType = coordType;
            this.interval = interval;
        }
    }

    /** One reported position of an agent's session. */
    public static final class Report {
        public final int agentId;
        public final double latitude;
        public final double longitude;
        public final long time;

        Report(int agentId, double latitude, double longitude, long time) {
            this.agentId = agentId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
        }
    }

    public static PersistenceLbsManager getInstance() {
        return instance;
    }

    /** Starts (or restarts) the agent's session; 0 when started, -1 for a bad agent id or interval. */
    public synchronized int startPersistentLbs(final int agentId, int coordType, int level, long interval) {
        if (agentId <= 0 || interval <= 0) {
            return -1;
        }
        stopPersistentLbs(agentId);
        EngineStore.get().put(TABLE_SESSION, agentId, new Session(agentId, coordType, interval));
        TencentLocationListener listener = new TencentLocationListener() {
            @Override
            public void onLocationChanged(TencentLocation location, int error, String reason) {
                if (location != null && error == TencentLocation.ERROR_OK) {
                    EngineStore store = EngineStore.get();
                    store.put(TABLE_REPORT, store.nextId(), new Report(agentId, location.getLatitude(), location.getLongitude(), System.currentTimeMillis()));
                }
            }

            @Override
            public void onStatusUpdate(String name, int status, String desc) {
                Logger3.logInfo("PersistenceLbsManager", "status", agentId, name, status, desc);
            }
        };
        listeners.put(agentId, listener);
        LocationRequestEngine.getInstance().addListener(listener, coordType, level, interval, true);
        return 0;
    }

    public synchronized void stopPersistentLbs(int agentId) {
        TencentLocationListener listener = listeners.remove(agentId);
        if (listener != null) {
            LocationRequestEngine.getInstance().removeListener(listener, true);
        }
        EngineStore.get().remove(TABLE_SESSION, agentId);
    }

    /** The app may use the device's position (fine location granted). */
    public boolean isLocationOk() {
        return PermissionHelper.hasPermission(com.tencent.wework.common.utils.WwUtil.appContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Some app's persistent location is on. */
    public boolean isPersistenceLbsOn() {
        return !EngineStore.get().list(TABLE_SESSION).isEmpty();
    }

    /** Exactly one app's persistent location is on, and the position is refused to it. */
    public boolean isOnlyOneRefusedApp() {
        return EngineStore.get().list(TABLE_SESSION).size() == 1 && !isLocationOk();
    }

    /** Stops every app's persistent location. */
    public synchronized void stopAll() {
        for (Object s : EngineStore.get().list(TABLE_SESSION)) {
            stopPersistentLbs(((Session) s).agentId);
        }
    }
}
