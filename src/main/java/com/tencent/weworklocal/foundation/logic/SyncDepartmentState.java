package com.tencent.weworklocal.foundation.logic;

/** How far the engine has synced the organisation: a state, progress (now of total) and the unit it syncs. */
public class SyncDepartmentState {
    public int state;
    public int now;
    public int total;
    public long unit_id;
}
