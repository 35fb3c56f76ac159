package unnamed;

/** Text appearances of list rows. */
public final class TextStyleRes {
    private TextStyleRes() {
    }

    public static final int title = com.tencent.wework.R.style.meeting_profile_title_text;
}
