package unnamed;

import android.net.TrafficStats;

/** Reads the system's counters for the performance samples. */
public final class ValueParser {
    private ValueParser() {
    }

    /** The bytes the uid received and sent since boot, in KB; 0 where the system doesn't count them. */
    public static long getUidTraffic(int uid) {
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        return Math.max(0, rx) / 1024 + Math.max(0, tx) / 1024;
    }
}
