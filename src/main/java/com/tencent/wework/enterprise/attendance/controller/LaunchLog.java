package com.tencent.wework.enterprise.attendance.controller;

import stubs.engine.EngineStore;

/** The debug switches of the launch log, read from the engine's settings ("debug.<name>" = true). */
public class LaunchLog {
    public static final LaunchLog instance = new LaunchLog();

    public final DebugSettings debugSettings = new DebugSettings();

    public static class DebugSettings {
        /** Attendance: hand the corp's rules on 14 s late (to try the screens while they wait). */
        public boolean delayManageInfo = EngineStore.get().getBool("debug.delayManageInfo", false);
    }
}
