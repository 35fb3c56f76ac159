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

    /** The corp's configuration holds upgrade prompts back ("upgrade.silentMode"): only dialogs marked so show. */
    public static boolean isSilentUpgradeMode() {
        return EngineStore.get().getBool("upgrade.silentMode", false);
    }

    /** latest is newer than current, comparing their dotted numbers ("4.1.10" > "4.1.9"). */
    public static boolean isVersionCompatible(String latest, String current) {
        String[] a = latest == null ? new String[0] : latest.trim().split("\\.");
        String[] b = current == null ? new String[0] : current.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /** A hot patch's version is its file's md5: 32 hex digits. */
    public static boolean isValidVersion(String patchVersion) {
        return patchVersion != null && patchVersion.matches("[0-9a-fA-F]{32}");
    }
}
