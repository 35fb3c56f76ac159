package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.wework.common.utils.WwUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's location hub: the pages and services that want the device's position register a listener; the
 * engine reads Android's location service (every enabled provider) at the interval asked and hands each fix
 * on, in WGS-84 (coordType 0) or GCJ-02 (coordType 1). A background listener keeps running when its page
 * stops it for the foreground only.
 */
public class LocationRequestEngine {
    public static final int COORD_WGS84 = 0;
    public static final int COORD_GCJ02 = 1;

    private static final LocationRequestEngine instance = new LocationRequestEngine();

    private final Map<TencentLocationListener, Entry> entries = new LinkedHashMap<>();

    private static final class Entry implements LocationListener {
        final TencentLocationListener listener;
        final int coordType;
        final boolean background;

        Entry(TencentLocationListener listener, int coordType, boolean background) {
            this.listener = listener;
            this.coordType = coordType;
            this.background = background;
        }

        @Override
        public void onLocationChanged(Location location) {
            this.listener.onLocationChanged(new Fix(location, this.coordType), TencentLocation.ERROR_OK, "");
        }
    }

    /** A fix of Android's location service, in the coordinates the listener asked for. */
    private static final class Fix implements TencentLocation {
        private final Location location;
        private final double latitude;
        private final double longitude;

        Fix(Location location, int coordType) {
            this.location = location;
            if (coordType == COORD_GCJ02) {
                double[] gcj = toGcj02(location.getLatitude(), location.getLongitude());
                this.latitude = gcj[0];
                this.longitude = gcj[1];
            } else {
                this.latitude = location.getLatitude();
                this.longitude = location.getLongitude();
            }
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }

        @Override
        public float getSpeed() {
            return location.getSpeed();
        }

        @Override
        public float getAccuracy() {
            return location.getAccuracy();
        }
    }

    public static LocationRequestEngine getInstance() {
        return instance;
    }

    /** level: the detail asked for (kept by the SDK's request levels; a fix here carries position, speed, accuracy). */
    public synchronized void addListener(TencentLocationListener listener, int coordType, int level, long interval, boolean background) {
        if (listener == null) {
            return;
        }
        removeListener(listener, true);
        Entry entry = new Entry(listener, coordType, background);
        LocationManager manager = (LocationManager) WwUtil.appContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            List<String> providers = manager.getProviders(true);
            for (String provider : providers) {
                // the passive provider hands on the other providers' fixes: each fix would come twice
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) continue;
                manager.requestLocationUpdates(provider, interval, 0f, entry, Looper.getMainLooper());
            }
            if (providers.isEmpty()) {
                listener.onStatusUpdate("provider", 1, "no location provider enabled");
            }
        } catch (SecurityException e) {
            listener.onStatusUpdate("permission", 2, "location permission denied");
            return;
        }
        entries.put(listener, entry);
        Logger3.logInfo("LocationRequestEngine", "addListener", coordType, level, interval, background);
    }

    /** Stops listener; a background listener stopped for the foreground only (background false) keeps running. */
    public synchronized void removeListener(TencentLocationListener listener, boolean background) {
        Entry entry = entries.get(listener);
        if (entry == null || (entry.background && !background)) {
            return;
        }
        entries.remove(listener);
        LocationManager manager = (LocationManager) WwUtil.appContext.getSystemService(Context.LOCATION_SERVICE);
        manager.removeUpdates(entry);
    }

    public synchronized boolean isListening(TencentLocationListener listener) {
        return entries.containsKey(listener);
    }

    /** WGS-84 to GCJ-02 (the published offset formula used for maps in mainland China; other places are unchanged). */
    static double[] toGcj02(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** Stops every listener, background ones included. */
    public synchronized void removeAllListeners() {
        for (TencentLocationListener listener : new java.util.ArrayList<>(entries.keySet())) {
            removeListener(listener, true);
        }
    }
}
