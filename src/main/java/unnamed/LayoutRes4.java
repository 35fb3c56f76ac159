package unnamed;

/** Layouts of the live room's lists. */
public final class LayoutRes4 {
    public static final int audienceListLayout = com.tencent.wework.R.layout.easy_list_fragment;
    public static final int audienceCellLayout = com.tencent.wework.R.layout.cloud_live_audience_cell;
}
