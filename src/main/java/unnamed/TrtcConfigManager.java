/*
 * Keeps one process-wide instance that holds a cross-room link config in memory and three beauty
 * levels in private shared preferences, read and written by key on each call.
 */
package unnamed;

import com.tencent.wework.trtc.sdkadapter.feature.PkConfig;

/** The live rooms' settings kept for the app's life: the cross-room link. */
public final class TrtcConfigManager {
    private static final TrtcConfigManager INSTANCE = new TrtcConfigManager();

    /**
     * Created once with the manager, so every caller of getPkConfig gets the same object.
     */
    private final PkConfig pkConfig = new PkConfig();

    private TrtcConfigManager() {
    }

    public static TrtcConfigManager getInstance() {
        return INSTANCE;
    }

    public PkConfig getPkConfig() {
        return pkConfig;
    }

    /** The anchor's beauty levels (smoothing, whitening, ruddiness), kept across the app's starts. */
    private static final String PREFS = "trtc_config";

    private android.content.SharedPreferences prefs() {
        return com.tencent.wework.common.utils.WwUtil.appContext.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE);
    }

    /**
     * Each level reads 0 until saveBeautyLevels has stored one.
     */
    public int getSkinLevel() {
        return prefs().getInt("skin_level", 0);
    }

    public int getWhiteLevel() {
        return prefs().getInt("white_level", 0);
    }

    public int getRuddinessLevel() {
        return prefs().getInt("ruddiness_level", 0);
    }

    public void saveBeautyLevels(int skinLevel, int whiteLevel, int ruddinessLevel) {
        // The three levels go in one edit, and apply makes them visible to the next read before
        // they reach disk.
        prefs().edit().putInt("skin_level", skinLevel).putInt("white_level", whiteLevel)
                .putInt("ruddiness_level", ruddinessLevel).apply();
    }
}
