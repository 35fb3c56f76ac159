package unnamed;

/** Resource ids of the select lists. */
public class ItemSizes {
    public static final int itemSize = com.tencent.wework.R.dimen.cs_item_size;
    public static final int itemMargin = com.tencent.wework.R.dimen.cs_item_margin;
}
