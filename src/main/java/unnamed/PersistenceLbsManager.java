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
        com.tencent.wework.location.persistence.LbsPersistanceItem item = new com.tencent.wework.location.persistence.LbsPersistanceItem(agentId, coordType, 0, interval);
        com.tencent.wework.setting.api.AppItemData app = AppEventReporter.getInstance().getAppInfoFromAgentId(agentId);
        item.title = app != null ? app.appName : String.valueOf(agentId);
        items.put(agentId, item);
        LocationRequestEngine.getInstance().addListener(item.locationListener, coordType, level, interval, true);
        return 0;
    }

    public synchronized void stopPersistentLbs(int agentId) {
        TencentLocationListener listener = listeners.remove(agentId);
        if (listener != null) {
            LocationRequestEngine.getInstance().removeListener(listener, true);
        }
        EngineStore.get().remove(TABLE_SESSION, agentId);
        com.tencent.wework.location.persistence.LbsPersistanceItem item = items.remove(agentId);
        if (item != null) {
            LocationRequestEngine.getInstance().removeListener(item.locationListener, true);
        }
        refused.remove(agentId);
    }

    private final Map<Integer, com.tencent.wework.location.persistence.LbsPersistanceItem> items = new java.util.LinkedHashMap<>();
    private final java.util.Set<Integer> refused = new java.util.HashSet<>();
    private Boolean locationOk;

    /** The apps whose position is reported now, in the order they started (their own location listener each). */
    public synchronized java.util.List<com.tencent.wework.location.persistence.LbsPersistanceItem> getItems() {
        return new java.util.ArrayList<>(items.values());
    }

    /** The user stops the app's persistent location. */
    public void removeItem(int agentId) {
        stopPersistentLbs(agentId);
    }

    /** The last fix (or the permission answer) got a position; until one came, whether location is granted. */
    public synchronized void setLocationOk(boolean ok) {
        locationOk = ok;
    }

    public synchronized boolean isLocationOk() {
        return locationOk != null ? locationOk
                : PermissionHelper.hasPermission(com.tencent.wework.common.utils.WwUtil.appContext, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The server refused the app's position reports (it no longer takes them). */
    public synchronized void onReportFailed(int agentId) {
        refused.add(agentId);
    }

    /** Exactly one of the running apps had its reports refused. */
    public synchronized boolean isOnlyOneRefusedApp() {
        int n = 0;
        for (Integer agentId : items.keySet()) {
            if (refused.contains(agentId)) {
                n++;
            }
        }
        return n == 1;
    }

    /** How the app's reporting stands (type 3: its page was left, 4: location granted), kept as setting "lbs.reportType.<agentId>". */
    public void updateReportType(int agentId, int lbsType, int type) {
        EngineStore.get().putSetting("lbs.reportType." + agentId, lbsType + ":" + type);
    }

    /** Some app's persistent location is on. */
    public synchronized boolean isPersistenceLbsOn() {
        return !items.isEmpty();
    }

    /** Stops every app's persistent location. */
    public synchronized void stopAll() {
        for (Integer agentId : new java.util.ArrayList<>(items.keySet())) {
            stopPersistentLbs(agentId);
        }
    }
}
