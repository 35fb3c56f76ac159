package unnamed;

public final class LayoutIds2 {
    public static final int baseFragment = com.tencent.wework.R.layout.base_fragment_layout;
    public static final int commonDataList = com.tencent.wework.R.layout.common_data_list;
    public static final int float_expand_item_left = com.tencent.wework.R.layout.float_expand_item_left;
    public static final int float_expand_item_right = com.tencent.wework.R.layout.float_expand_item_right;
}
