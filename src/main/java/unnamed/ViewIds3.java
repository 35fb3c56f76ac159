/*
 * Maps short names onto two groups of the app's generated R.id entries: five
 * meeting_ilink_floating ids for a floating window's parts, and twelve meeting_detail ids for an
 * access text and recording views. Each field only aliases one id, and no code here reads or
 * changes a view.
 */
package unnamed;

/** View ids (R.id) of the meeting's floating window. */
public final class ViewIds3 {
    /**
     * Field names drop the meeting_ilink_ prefix, so floating_container here is
     * R.id.meeting_ilink_floating_container.
     */
    public static final int floating_container = com.tencent.wework.R.id.meeting_ilink_floating_container;
    public static final int floating_normal = com.tencent.wework.R.id.meeting_ilink_floating_normal;
    public static final int floating_inner = com.tencent.wework.R.id.meeting_ilink_floating_inner;
    public static final int floating_loading = com.tencent.wework.R.id.meeting_ilink_floating_loading;
    public static final int floating_icon = com.tencent.wework.R.id.meeting_ilink_floating_icon;
    /**
     * From here the names drop the meeting_detail_ prefix instead. accessText alone also changes
     * case, and it aliases meeting_detail_access_text.
     */
    public static final int accessText = com.tencent.wework.R.id.meeting_detail_access_text;
    public static final int record_auth_layout = com.tencent.wework.R.id.meeting_detail_record_auth_layout;
    public static final int record_auth_text = com.tencent.wework.R.id.meeting_detail_record_auth_text;
    public static final int record_bottom_title = com.tencent.wework.R.id.meeting_detail_record_bottom_title;
    public static final int record_content_layout = com.tencent.wework.R.id.meeting_detail_record_content_layout;
    public static final int record_cover = com.tencent.wework.R.id.meeting_detail_record_cover;
    public static final int record_duration = com.tencent.wework.R.id.meeting_detail_record_duration;
    public static final int record_duration_bg = com.tencent.wework.R.id.meeting_detail_record_duration_bg;
    public static final int record_progress = com.tencent.wework.R.id.meeting_detail_record_progress;
    public static final int record_title = com.tencent.wework.R.id.meeting_detail_record_title;
    public static final int record_top_title = com.tencent.wework.R.id.meeting_detail_record_top_title;
    public static final int record_transcoding_tip = com.tencent.wework.R.id.meeting_detail_record_transcoding_tip;
}
