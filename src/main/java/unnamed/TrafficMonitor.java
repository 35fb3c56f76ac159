/*
 * Logs network byte counters for this app and for the whole device at a fixed interval. install
 * prepares startup support and, while the shared enabled flag is set, queues dumpTask with no
 * delay. Each run of dumpTask calls dumpTraffic and then queues itself again after the configured
 * interval, so clearing the flag ends the loop after the current run. dumpTraffic keeps the last
 * reading of four counters in static fields so it can log the change since the previous run.
 * formatBytes scales each value to a readable unit.
 */
package unnamed;

import android.content.Context;
import android.net.TrafficStats;

import java.util.concurrent.atomic.AtomicBoolean;

public class TrafficMonitor {
    /**
     * Checked by install and after every dump; once false, dumpTask is not queued again.
     */
    public static AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Written only by dumpTraffic, which treats a stored zero as having no earlier reading.
     */
    public static long lastTotalRxBytes;
    public static long lastTotalTxBytes;
    public static long lastUidRxBytes;
    public static long lastUidTxBytes;
    public static final Runnable dumpTask = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            TrafficMonitor.dumpTraffic();
            if (TrafficMonitor.getEnabledFlag().get()) {
                TaskScheduler.postDelayed(this, TrafficMonitor.getConfig().getIntervalMs());
            }
        }
    };

    public static void install() {
        Logger4.info("TrafficMonitor", "install TrafficMonitor");
        StartupHelper.init();
        if (enabled.get()) {
            schedule();
        }
    }

    public static void schedule() {
        TaskScheduler.postDelayed(dumpTask, 0L);
    }

    public static AtomicBoolean getEnabledFlag() {
        return enabled;
    }

    public static TrafficMonitorConfig getConfig() {
        return TrafficMonitorConfig.getInstance();
    }

    // Logs the traffic counters; deltas are reported as zero on the first dump.
    public static void dumpTraffic() {
        try {
            int myUid = android.os.Process.myUid();
            long uidRxBytes = TrafficStats.getUidRxBytes(myUid);
            // Stays zero when there is no earlier total send reading, like the other three deltas.
            long deltaTotalTxBytes = 0;
            // Each counter is read once, compared with the stored value, and then stored, so the
            // next run measures from this reading.
            long prevUidRxBytes = lastUidRxBytes;
            long deltaUidRxBytes = prevUidRxBytes == 0 ? 0L : uidRxBytes - prevUidRxBytes;
            lastUidRxBytes = uidRxBytes;
            long uidTxBytes = TrafficStats.getUidTxBytes(myUid);
            long prevUidTxBytes = lastUidTxBytes;
            long deltaUidTxBytes = prevUidTxBytes == 0 ? 0L : uidTxBytes - prevUidTxBytes;
            lastUidTxBytes = uidTxBytes;
            long totalRxBytes = TrafficStats.getTotalRxBytes();
            long prevTotalRxBytes = lastTotalRxBytes;
            long deltaTotalRxBytes = prevTotalRxBytes == 0 ? 0L : totalRxBytes - prevTotalRxBytes;
            lastTotalRxBytes = totalRxBytes;
            long totalTxBytes = TrafficStats.getTotalTxBytes();
            long prevTotalTxBytes = lastTotalTxBytes;
            if (prevTotalTxBytes != 0) {
                deltaTotalTxBytes = totalTxBytes - prevTotalTxBytes;
            }
            lastTotalTxBytes = totalTxBytes;
            // Mobile counts are logged only as raw totals; no earlier value is kept for them.
            long mobileRxBytes = TrafficStats.getMobileRxBytes();
            long mobileTxBytes = TrafficStats.getMobileTxBytes();
            Logger4.info("TrafficMonitor", "deltaMyRxBytes: " + formatBytes(deltaUidRxBytes) + ", deltaMyTxBytes: " + formatBytes(deltaUidTxBytes) + ", myRxBytes: " + formatBytes(uidRxBytes) + ", myTxBytes: " + formatBytes(uidTxBytes) + ", deltaTotalRxBytes: " + formatBytes(deltaTotalRxBytes) + ", deltaTotalTxBytes: " + formatBytes(deltaTotalTxBytes) + ", totalRxBytes: " + formatBytes(totalRxBytes) + ", totalTxBytes: " + formatBytes(totalTxBytes) + ", mobileRxBytes: " + formatBytes(mobileRxBytes) + ", mobileTxBytes: " + formatBytes(mobileTxBytes));
        } catch (Throwable throwable) {
            Logger4.error("TrafficMonitor", "dump traffic failed", throwable);
        }
    }

    /**
     * Divides by 1024 until the value drops below 1, then undoes the last division and rounds to
     * two decimals. For example, 1536 gives 1.5 after one step, so i becomes 1; the next step
     * falls below 1, and the result is 1.5KB. An input of 500 stops at once and gives 500.0B.
     * Negative values also stop at once and keep the unit B.
     */
    public static String formatBytes(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        float size = (float) bytes;
        int i = 0;
        while (true) {
            size /= 1024.0f;
            if (size >= 1.0f) {
                i++;
            } else {
                return (Math.round((size * 1024.0f) * 100.0f) / 100.0f) + units[i];
            }
        }
    }

    public static class TrafficMonitorConfig {
        /**
         * The single shared instance, returned by getInstance and read through
         * TrafficMonitor.getConfig.
         */
        public static TrafficMonitorConfig instance = new TrafficMonitorConfig();
        public Context context;
        public boolean enabled = true;
        public boolean verbose = true;
        /**
         * Delay in milliseconds between dumps, used when dumpTask queues itself again; 60000 is
         * one minute.
         */
        public long intervalMs = 60000;

        public static TrafficMonitorConfig getInstance() {
            return instance;
        }

        public Context getContext() {
            return this.context;
        }

        public long getIntervalMs() {
            return this.intervalMs;
        }

        public boolean isVerbose() {
            return this.verbose;
        }

        public boolean isEnabled() {
            return this.enabled;
        }
    }
}
