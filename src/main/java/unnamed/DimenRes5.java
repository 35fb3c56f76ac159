package unnamed;

/** Text sizes of the meeting edition page. */
public final class DimenRes5 {
    private DimenRes5() {
    }

    public static final int title_text_size = com.tencent.wework.R.dimen.meeting_profile_title_text_size;
    public static final int version_text_size = com.tencent.wework.R.dimen.meeting_profile_version_text_size;
}
