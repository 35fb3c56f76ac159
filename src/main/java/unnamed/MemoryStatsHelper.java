package unnamed;

import android.os.Debug;
import android.os.SystemClock;

import java.io.File;

/** The process's CPU use and memory figures for the performance samples. */
public final class MemoryStatsHelper {
    private static long lastJiffies = -1;
    private static long lastUptimeMs;

    private MemoryStatsHelper() {
    }

    /** The share (%) of one CPU the process used since the last call (jiffies of 10 ms from /proc/self/stat); 0 on the first call. */
    public static synchronized double getCpuUsage() {
        kotlin.Pair<String, Long> read = ThreadJiffiesSampler.INSTANCE.readStat(new File("/proc/self/stat"));
        long now = SystemClock.uptimeMillis();
        if (read == null) {
            return 0;
        }
        long jiffies = read.getSecond();
        double usage = lastJiffies < 0 || now == lastUptimeMs ? 0 : (jiffies - lastJiffies) * 10.0 * 100 / (now - lastUptimeMs);
        lastJiffies = jiffies;
        lastUptimeMs = now;
        return usage;
    }

    /** The Dalvik heap's proportional set size (KB). */
    public static long getMem1Kb(Debug.MemoryInfo memInfo) {
        return memInfo.dalvikPss;
    }

    /** The process's whole proportional set size (KB). */
    public static long getMem3Kb(Debug.MemoryInfo memInfo) {
        return memInfo.getTotalPss();
    }
}
