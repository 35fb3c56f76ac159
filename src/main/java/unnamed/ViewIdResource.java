/*
 * Gathers the view ids of a list screen under short names. Each field aliases one bbs_-prefixed
 * entry of the app's generated R.id class, so callers find views through these constants rather
 * than the raw ids.
 */
package unnamed;

/** View ids of the colleague board's list screen (R.id). */
public class ViewIdResource {
    public static final int top_bar = com.tencent.wework.R.id.bbs_top_bar;
    public static final int empty_view_stub = com.tencent.wework.R.id.bbs_empty_view;
    public static final int pull_refresh_layout = com.tencent.wework.R.id.bbs_pull_refresh_layout;
    public static final int post_list = com.tencent.wework.R.id.bbs_post_list;
    public static final int post_button = com.tencent.wework.R.id.bbs_post_button;
    public static final int footer_load_text = com.tencent.wework.R.id.bbs_footer_load_text;
    public static final int footer_loading = com.tencent.wework.R.id.bbs_footer_loading_view;
    public static final int footer_load_end = com.tencent.wework.R.id.bbs_footer_load_end;
}
