/*
 * Names the view ids of the bottom selection bar layout: its confirm buttons, check box tip,
 * selected-items list, title area and notify tip.
 */
package unnamed;

/** View ids of the bottom selection bar. */
public class ResIds3 {
    public static final int okButton = com.tencent.wework.R.id.cs_bar_ok_button;
    public static final int subOkButton = com.tencent.wework.R.id.cs_bar_sub_ok_button;
    public static final int checkBoxTips = com.tencent.wework.R.id.cs_bar_check_box_tips;
    /**
     * The field says selected while the resource says recycler_view; both name the same list view
     * id.
     */
    public static final int selectedRecyclerView = com.tencent.wework.R.id.cs_bar_recycler_view;
    public static final int selectedListBtn = com.tencent.wework.R.id.cs_bar_selected_list_btn;
    public static final int bottomWrap = com.tencent.wework.R.id.cs_bar_bottom_wrap;
    public static final int titleContainer = com.tencent.wework.R.id.cs_bar_title_container;
    public static final int title = com.tencent.wework.R.id.cs_bar_title;
    public static final int subTitle = com.tencent.wework.R.id.cs_bar_sub_title;
    public static final int bottomNotifyTip = com.tencent.wework.R.id.cs_bar_bottom_notify_tip;
}
