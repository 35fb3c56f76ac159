package unnamed;

/** Sizes of the space member editor. */
public final class DimenRes3 {
    public static final int member_item_height = com.tencent.wework.R.dimen.se_member_item_height;
    public static final int memberItemHeight = member_item_height;

    private DimenRes3() {
    }
}
