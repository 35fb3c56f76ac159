/*
 * Copies the live room's layout ids from R.layout into static fields that are read at class
 * initialization.
 */
package unnamed;

/** Layouts of the live room's lists. */
public final class LayoutRes4 {
    /**
     * Reads the generic easy_list_fragment, so editing that file also changes any other screen
     * that inflates it.
     */
    public static final int audienceListLayout = com.tencent.wework.R.layout.easy_list_fragment;
    public static final int audienceCellLayout = com.tencent.wework.R.layout.cloud_live_audience_cell;
    /**
     * Sign-in record layouts: summary, item, cell and stats.
     */
    public static final int signInRecordSummary = com.tencent.wework.R.layout.live_sign_in_record_summary;
    public static final int signInRecordItem = com.tencent.wework.R.layout.live_sign_in_record_item;
    public static final int signInRecordCell = com.tencent.wework.R.layout.live_sign_in_record_cell;
    public static final int signInRecordStats = com.tencent.wework.R.layout.live_sign_in_record_stats;
    public static final int audience_activity = com.tencent.wework.R.layout.audience_activity;

    // the anchor's end page
    public static final int trtc_video_room_end_fragment = com.tencent.wework.R.layout.trtc_video_room_end_fragment;
}
