package unnamed;

import com.tencent.wework.common.utils.WwUtil;

import stubs.engine.EngineStore;

/** Notices that the app was upgraded since it last ran in front: the new version is kept and the upgrade reported. */
public final class VersionChecker {
    private VersionChecker() {
    }

    public static void check() {
        String current = WwUtil.getFullVersionName();
        String last = EngineStore.get().getSetting("app.lastForegroundVersion", "");
        if (!current.equals(last)) {
            EngineStore.get().putSetting("app.lastForegroundVersion", current);
            if (!last.isEmpty()) {
                Logger3.info("VersionChecker", "upgraded", last, current);
                WwUtil.getSingletonHelper().notifyEvent("activity_event", 103, 0, 0, last);
            }
        }
    }
}
