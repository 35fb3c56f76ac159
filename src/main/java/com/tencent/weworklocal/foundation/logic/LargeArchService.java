/*
 * Keeps one shared instance, reached by either getService or getLargeArchService. It writes the
 * name-ordering mode to the engine settings and checks whether a department lies in a unit by
 * walking Department parents upward.
 */
package com.tencent.weworklocal.foundation.logic;

import stubs.engine.EngineStore;

/** The large-corp contacts service: how it orders names (engine setting "largearch.chineseMode"). */
public class LargeArchService {
    private static final LargeArchService INSTANCE = new LargeArchService();

    public static LargeArchService getService() {
        return INSTANCE;
    }

    public void SetChineseMode(boolean chineseMode) {
        EngineStore.get().putSetting("largearch.chineseMode", chineseMode ? "1" : "0");
    }

    public static LargeArchService getLargeArchService() {
        return INSTANCE;
    }

    /** Whether the department lies in the unit (the unit's own department or one under it); errorCode 0. */
    public void CheckPartyidInUnitid(long partyId, long unitId, com.tencent.weworklocal.foundation.callback.ICheckPartyInUnitCallback callback) {
        boolean in = false;
        com.tencent.weworklocal.foundation.model.Department d = com.tencent.weworklocal.foundation.model.Department.find(partyId);
        // Walks up at most 64 levels. With party 5 under 3 under 1 and unit 3, the walk matches on
        // its second step.
        for (int depth = 0; d != null && depth < 64; depth++) {
            if (d.getRemoteId() == unitId) {
                in = true;
                break;
            }
            long parent = d.getInfo().parentDepartmentRemoteId;
            // A department that is its own parent ends the walk, and so does a null lookup.
            d = parent == d.getRemoteId() ? null : com.tencent.weworklocal.foundation.model.Department.find(parent);
        }
        final boolean allow = in;
        if (callback != null) stubs.engine.Engine.post(() -> callback.onResult(0, allow));
    }
}
