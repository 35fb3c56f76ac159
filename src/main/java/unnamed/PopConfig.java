package unnamed;

/** The build's debug switches as the call code reads them (DebugConfig). */
public final class PopConfig {
    public static final DebugConfig.Switch isBleAudioEnable = DebugConfig.isBleAudioEnable;

    private PopConfig() {
    }

    public static boolean isProductionBuild() {
        return DebugConfig.isProductionBuild();
    }
}
