package unnamed;

/**
 * The message translation the server offers ("translate_type" in the system config). The cached type is what the
 * pages use until they are rebuilt: getAndUpdateCacheTranslateType hands out the cached one and takes the current.
 */
public class TranslateConfig {
    public static final TranslateConfig INSTANCE = new TranslateConfig();

    private String cachedType;

    public String getTranslateType() {
        String type = SettingEngine.getStringFromSystemConfig("translate_type");
        return type == null ? "" : type;
    }

    public synchronized String getAndUpdateCacheTranslateType() {
        String current = getTranslateType();
        String cached = cachedType == null ? current : cachedType;
        cachedType = current;
        return cached;
    }
}
