package unnamed;

/** Placeholder pictures of the meeting detail page. */
public final class ResImage {
    private ResImage() {
    }

    public static final int attachPlaceholder = com.tencent.wework.R.drawable.meeting_detail_attach_placeholder;
}
