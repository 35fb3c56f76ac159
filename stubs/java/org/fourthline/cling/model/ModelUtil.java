// Stands in for Cling's org.fourthline.cling.model.ModelUtil (UPnP library, not served by a registry).
package org.fourthline.cling.model;

/** The time strings of the UPnP model ("H+:MM:SS"). */
public class ModelUtil {
    private ModelUtil() {
    }

    public static String toTimeString(long seconds) {
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", hours, minutes, secs);
    }

    /** Seconds of a "H+:MM:SS[.F]" string; a fraction is dropped. */
    public static long fromTimeString(String s) {
        int dot = s.indexOf('.');
        if (dot >= 0) {
            s = s.substring(0, dot);
        }
        String[] parts = s.split(":");
        if (parts.length != 3) {
            throw new IllegalArgumentException("Can't parse time string: " + s);
        }
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }
}
