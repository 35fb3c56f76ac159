/*
 * Holds the photo grid's item size and spacing and the top bar height as R.dimen ids.
 */
package unnamed;

/** Dimensions of the colleague board screens (R.dimen). */
public class DimenResource {
    public static final int photoGridItemSize = com.tencent.wework.R.dimen.bbs_photo_grid_item_size;
    public static final int photoGridSpacing = com.tencent.wework.R.dimen.bbs_photo_grid_spacing;
    public static final int top_bar_height = com.tencent.wework.R.dimen.bbs_top_bar_height;
}
