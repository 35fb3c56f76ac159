package unnamed;

/** The product album's switch (setting "feature.productAlbum"). */
public final class FeatureConfig {
    private FeatureConfig() {
    }

    public static boolean isAppEnabled() {
        return new com.tencent.wework.common.utils.FeatureConfig().isOn("productAlbum");
    }
}
