package unnamed;

import stubs.engine.EngineStore;

/** The crash reporter's id for this install, made once and kept. */
public class CrashReportInfo {
    public static final CrashReportInfo instance = new CrashReportInfo();

    public synchronized String getUuid() {
        String uuid = EngineStore.get().getSetting("crash.uuid", "");
        if (uuid.isEmpty()) {
            uuid = java.util.UUID.randomUUID().toString();
            EngineStore.get().putSetting("crash.uuid", uuid);
        }
        return uuid;
    }
}
