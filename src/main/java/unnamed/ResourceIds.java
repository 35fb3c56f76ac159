package unnamed;

/**
 * Resource ids the utility layer reads.
 */
public final class ResourceIds {
    public static final int statusBarHeightDefault = com.tencent.wework.R.dimen.status_bar_height_default;

    private ResourceIds() {
    }
}
