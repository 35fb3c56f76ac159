package unnamed;

/** Layout ids (R.layout). */
public final class LayoutRes {
    public static final int beautyItemLayout = com.tencent.wework.R.layout.meeting_ai_beauty_item;
    public static final int link_content_item = com.tencent.wework.R.layout.link_content_item;
}
