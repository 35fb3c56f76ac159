package unnamed;

import stubs.engine.EngineStore;

/** Whether the cloud-service upgrade tip is shown (store setting "cloudservice.upgradeTips.show"). */
public final class CloudServiceTips {
    static final String KEY = "cloudservice.upgradeTips.show";

    private CloudServiceTips() {
    }

    public static void setShowUpgradeTips(boolean show) {
        EngineStore.get().putSetting(KEY, String.valueOf(show));
    }

    public static boolean isShowUpgradeTips() {
        return EngineStore.get().getBool(KEY, false);
    }
}
