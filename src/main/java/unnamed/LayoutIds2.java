/*
 * Copies R.layout ids into shorter static fields so that callers can inflate these layouts without
 * naming the generated R class. Each value is read when the class initializes.
 */
package unnamed;

public final class LayoutIds2 {
    /**
     * Field names here mix camelCase and snake_case, so search by both styles when tracing a
     * layout.
     */
    public static final int baseFragment = com.tencent.wework.R.layout.base_fragment_layout;
    public static final int commonDataList = com.tencent.wework.R.layout.common_data_list;
    public static final int float_expand_item_left = com.tencent.wework.R.layout.float_expand_item_left;
    public static final int float_expand_item_right = com.tencent.wework.R.layout.float_expand_item_right;
    /**
     * Four no-permission layouts, from tiny through fallback. Nothing here picks among them, so
     * each caller chooses its size.
     */
    public static final int no_permission_tiny = com.tencent.wework.R.layout.no_permission_tiny;
    public static final int no_permission_middle = com.tencent.wework.R.layout.no_permission_middle;
    public static final int no_permission_default = com.tencent.wework.R.layout.no_permission_default;
    public static final int no_permission_fallback = com.tencent.wework.R.layout.no_permission_fallback;
    public static final int post_detail_editor = com.tencent.wework.R.layout.post_detail_editor;
    public static final int bottom_multi_select_list_bar = com.tencent.wework.R.layout.bottom_multi_select_list_bar;
    public static final int az_indexer_bar = com.tencent.wework.R.layout.az_indexer_bar;
}
