/*
 * Stand-in for the hot-patch SDK's installer (Tinker), which this build does not carry: a patch is
 * refused (logged), since no patch runtime is here.
 */
package unnamed;

public final class TinkerPatchManager {
    public static final TinkerPatchManager INSTANCE = new TinkerPatchManager();

    private TinkerPatchManager() {
    }

    public boolean installTinkerPatch(PatchConfig config) {
        Logger3.warn("TinkerPatchManager", "no patch runtime, patch not installed", config.getPatchVersion());
        return false;
    }
}
