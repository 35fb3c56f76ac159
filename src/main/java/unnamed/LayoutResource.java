package unnamed;

/** Layouts of the colleague board's list screen (R.layout). */
public class LayoutResource {
    public static final int activity_colleague_post_list = com.tencent.wework.R.layout.colleague_post_list;
    public static final int colleague_footer_loading_view = com.tencent.wework.R.layout.colleague_footer_loading_view;
}
