package unnamed;

/** Layouts of the name card list, search and edit rows (R.layout). */
public final class ResLayouts {
    public static final int nameCardEditItem = com.tencent.wework.R.layout.nc_edit_item;
    public static final int nameCardEditTitle = com.tencent.wework.R.layout.nc_edit_title;
    public static final int nameCardListItem = com.tencent.wework.R.layout.nc_list_card_item;
    public static final int nameCardSearchCard = com.tencent.wework.R.layout.nc_search_card;
    public static final int nameCardSearchTip = com.tencent.wework.R.layout.nc_search_tip;
}
