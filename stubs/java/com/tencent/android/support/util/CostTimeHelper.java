// Stand-in for the maker's start-up timing helper (not served by any registry): marks named moments of named
// timings and logs each timing's steps when it ends.
package com.tencent.android.support.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class CostTimeHelper {
    private static final CostTimeHelper INSTANCE = new CostTimeHelper();
    private final Map<String, Long> starts = new HashMap<>();
    private final Map<String, StringBuilder> steps = new HashMap<>();

    public static CostTimeHelper getInstance() {
        return INSTANCE;
    }

    /** Marks a step of a timing (started by its first mark); answers the time since that start, in ms. */
    public synchronized long markCostTime(String timing, String step) {
        long now = System.currentTimeMillis();
        Long start = starts.get(timing);
        if (start == null) {
            starts.put(timing, now);
            start = now;
        }
        long cost = now - start;
        StringBuilder sb = steps.get(timing);
        if (sb == null) {
            sb = new StringBuilder();
            steps.put(timing, sb);
        }
        sb.append(step).append('=').append(cost).append(' ');
        return cost;
    }

    /** Starts (or marks) a timing at a step; answers the time since its start, in ms. */
    public synchronized long start(String timing, String step) {
        return markCostTime(timing, step);
    }

    public synchronized void endCostTime(String timing) {
        StringBuilder sb = steps.remove(timing);
        starts.remove(timing);
        if (sb != null) {
            Log.i("CostTimeHelper", timing + " " + sb);
        }
    }
}
