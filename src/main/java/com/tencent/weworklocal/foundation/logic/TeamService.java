/*
 * Reports whether an item's red point shows, turns it off by writing its flag back to "0", and
 * parses the red point case ids, all through engine settings on one shared instance.
 */
package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/**
 * The red points the server puts on items (engine settings "redpoint.<item>" = "1" while shown, "redpoint.cases":
 * the case ids, comma separated).
 */
public class TeamService {
    private static final TeamService INSTANCE = new TeamService();

    public static TeamService getService() {
        return INSTANCE;
    }

    /**
     * Any value other than "1", including an unset flag, reads as not shown.
     */
    public boolean ShouldDisplyRedPoint(String item) {
        return "1".equals(EngineStore.get().getSetting("redpoint." + item, "0"));
    }

    public void ClearRedPoints(String item) {
        EngineStore.get().putSetting("redpoint." + item, "0");
    }

    /**
     * An unset or empty setting gives an empty array; otherwise each comma-separated part is
     * trimmed and parsed, so "3, 7" gives {3, 7}, and a part that is not a number makes
     * Long.parseLong throw.
     */
    public long[] GetRedPointCaseId() {
        String text = EngineStore.get().getSetting("redpoint.cases", "");
        if (text.isEmpty()) {
            return new long[0];
        }
        String[] parts = text.split(",");
        long[] ids = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            ids[i] = Long.parseLong(parts[i].trim());
        }
        return ids;
    }
}
