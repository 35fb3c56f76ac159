package unnamed;

/** Resource ids of the select lists. */
public class LayoutRes2 {
    public static final int multiSelectHListLayout = com.tencent.wework.R.layout.cs_bottom_multi_select_bar;
}
