// Stands in for the camera-effects SDK's com.tencent.aekit.plugin.core.AIActionCounter (the maker's SDK, not taken from a registry).
package com.tencent.aekit.plugin.core;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** Counts the actions each AI detector saw; a locked counter holds its counts until cleared. */
public final class AIActionCounter {
    public enum AI_TYPE { HAND, BODY }

    private static final Map<AI_TYPE, Map<Integer, Integer>> COUNTS = new EnumMap<>(AI_TYPE.class);
    private static final Map<AI_TYPE, Boolean> LOCKED = new EnumMap<>(AI_TYPE.class);

    private AIActionCounter() {
    }

    public static synchronized void countAction(AI_TYPE type, int action) {
        if (Boolean.TRUE.equals(LOCKED.get(type))) {
            return;
        }
        Map<Integer, Integer> counts = COUNTS.computeIfAbsent(type, t -> new HashMap<>());
        counts.merge(action, 1, Integer::sum);
    }

    public static synchronized Map<Integer, Integer> getActions(AI_TYPE type) {
        return new HashMap<>(COUNTS.getOrDefault(type, new HashMap<>()));
    }

    public static synchronized void lockAction(AI_TYPE type) {
        LOCKED.put(type, true);
    }

    public static synchronized void clearAction(AI_TYPE type) {
        COUNTS.remove(type);
        LOCKED.remove(type);
    }
}
