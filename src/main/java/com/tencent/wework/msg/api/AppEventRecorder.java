package com.tencent.wework.msg.api;

import java.util.HashMap;
import java.util.Map;

/** The last open event of each app page (by its report id), so its close can be reported against it. */
public class AppEventRecorder {
    private static final AppEventRecorder INSTANCE = new AppEventRecorder();

    public static AppEventRecorder getInstance() {
        return INSTANCE;
    }

    private final Map<String, AppEventInfo> events = new HashMap<>();

    public static class AppEventInfo {
        public final long hostId;
        /** 1 open, 2 close. */
        public final int eventType;
        public final int actionType;
        public final long time;
        public final long openId;
        public final long duration;
        public final String appId;
        public final boolean fromWeb;

        public AppEventInfo(long hostId, int eventType, int actionType, long time, long openId, long duration, String appId, boolean fromWeb) {
            this.hostId = hostId;
            this.eventType = eventType;
            this.actionType = actionType;
            this.time = time;
            this.openId = openId;
            this.duration = duration;
            this.appId = appId;
            this.fromWeb = fromWeb;
        }
    }

    public synchronized void record(AppEventInfo info) {
        events.put(info.appId, info);
    }

    /** The recorded event of appId, or an empty one (host 0, action 0) when none was recorded. */
    public synchronized AppEventInfo getEventInfo(String appId) {
        AppEventInfo info = events.get(appId);
        return info != null ? info : new AppEventInfo(0, 0, 0, 0, 0, 0, appId, false);
    }
}
