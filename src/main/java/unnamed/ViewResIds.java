/*
 * Aliases entries of the app's generated R.id class under their own names. A first group covers a
 * web page screen: top bar, banner, web view, progress, reload bar, error page, loading and bottom
 * select. After the private constructor come ids for containers, back buttons, a font chooser and
 * lbs_ map and list views. Every field name equals its R.id name, so ViewResIds.web_view is
 * R.id.web_view.
 */
package unnamed;

/** View ids of the web page screen (layout web_fragment) and its activity (R.id). */
public final class ViewResIds {
    public static final int top_bar = com.tencent.wework.R.id.top_bar;
    public static final int banner_layout = com.tencent.wework.R.id.banner_layout;
    public static final int banner_text = com.tencent.wework.R.id.banner_text;
    public static final int web_page_layout = com.tencent.wework.R.id.web_page_layout;
    public static final int web_view = com.tencent.wework.R.id.web_view;
    public static final int progress_bar = com.tencent.wework.R.id.progress_bar;
    public static final int reload_bar = com.tencent.wework.R.id.reload_bar;
    public static final int reload_bar_text = com.tencent.wework.R.id.reload_bar_text;
    public static final int reload_bar_close = com.tencent.wework.R.id.reload_bar_close;
    public static final int web_error_page = com.tencent.wework.R.id.web_error_page;
    public static final int loading_circle = com.tencent.wework.R.id.loading_circle;
    public static final int loading_text = com.tencent.wework.R.id.loading_text;
    public static final int bottomSelectStub = com.tencent.wework.R.id.bottomSelectStub;
    public static final int bottomSelectView = com.tencent.wework.R.id.bottomSelectView;

    /**
     * Private so no instance is made. Java lets fields follow a constructor, so the ones below are
     * still static constants of this class.
     */
    private ViewResIds() {
    }
    public static final int widgetContainer = com.tencent.wework.R.id.widgetContainer;
    public static final int multi_window_container = com.tencent.wework.R.id.multi_window_container;
    public static final int topBarLeftBack = com.tencent.wework.R.id.topBarLeftBack;
    public static final int top_bar_goback = com.tencent.wework.R.id.top_bar_goback;
    public static final int font_chooser_view = com.tencent.wework.R.id.font_chooser_view;
    /**
     * The lbs_ fields keep their prefix, unlike holders that drop one, so lbs_map_view is
     * R.id.lbs_map_view.
     */
    public static final int lbs_back = com.tencent.wework.R.id.lbs_back;
    public static final int lbs_map_view = com.tencent.wework.R.id.lbs_map_view;
    public static final int lbs_center_marker = com.tencent.wework.R.id.lbs_center_marker;
    public static final int lbs_center_animation = com.tencent.wework.R.id.lbs_center_animation;
    public static final int lbs_detail_name = com.tencent.wework.R.id.lbs_detail_name;
    public static final int lbs_location_name = com.tencent.wework.R.id.lbs_location_name;
    public static final int lbs_list_top_divider = com.tencent.wework.R.id.lbs_list_top_divider;
    public static final int lbs_recycler_view = com.tencent.wework.R.id.lbs_recycler_view;
    public static final int lbs_button = com.tencent.wework.R.id.lbs_button;
    /**
     * photo and title are generic names, shared with every layout that declares R.id.photo or
     * R.id.title.
     */
    public static final int photo = com.tencent.wework.R.id.photo;
    public static final int title = com.tencent.wework.R.id.title;
}
