/*
 * Holds meeting profile and detail ids; the last two are R.style ids, not dimensions.
 */
package unnamed;

/** Text sizes of the meeting edition page. */
public final class DimenRes5 {
    private DimenRes5() {
    }

    public static final int title_text_size = com.tencent.wework.R.dimen.meeting_profile_title_text_size;
    public static final int version_text_size = com.tencent.wework.R.dimen.meeting_profile_version_text_size;
    public static final int button_height = com.tencent.wework.R.dimen.meeting_detail_button_height;
    /**
     * Style resource ids: pass them where a style is expected, not to a dimension lookup.
     */
    public static final int style_light = com.tencent.wework.R.style.MeetingDetail_style_light;
    public static final int style_primary = com.tencent.wework.R.style.MeetingDetail_style_primary;
}
