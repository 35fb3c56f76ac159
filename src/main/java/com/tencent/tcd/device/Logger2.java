package com.tencent.tcd.device;

import unnamed.WwLog;

/** The device SDK's named loggers; each line goes to the app's log under the logger's name. */
public final class Logger2 {
    private final String name;

    private Logger2(String name) {
        this.name = name;
    }

    public static Logger2 getLogger(String name) {
        return new Logger2(name);
    }

    public void log(String message, Object... args) {
        WwLog.logInfo(name, message, args);
    }
}
