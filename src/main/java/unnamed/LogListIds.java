/*
 * Maps the views of the paged journal list's layout to their R.id values, so screen code finds
 * views by these names and not by the generated ids. Each field holds a resource id, not a view.
 */
package unnamed;

/** The paged journal list's view ids (R.id values). */
public final class LogListIds {
    /**
     * Private and empty, so the class is never instantiated and only carries its static fields.
     */
    private LogListIds() {
    }

    /**
     * Every id here has a name starting with log_list2_, the same name as the layout in
     * LogListLayouts.
     */
    public static final int topBar = com.tencent.wework.R.id.log_list2_topBar;
    public static final int journalList = com.tencent.wework.R.id.log_list2_journalList;
    public static final int overlay = com.tencent.wework.R.id.log_list2_overlay;
    public static final int calendarView = com.tencent.wework.R.id.log_list2_calendarView;
    public static final int dateToggle = com.tencent.wework.R.id.log_list2_dateToggle;
    public static final int calendarContainer = com.tencent.wework.R.id.log_list2_calendarContainer;
    public static final int dateText = com.tencent.wework.R.id.log_list2_dateText;
    public static final int prevDay = com.tencent.wework.R.id.log_list2_prevDay;
    public static final int nextDay = com.tencent.wework.R.id.log_list2_nextDay;
    public static final int emptyView = com.tencent.wework.R.id.log_list2_emptyView;
    public static final int calendarPanel = com.tencent.wework.R.id.log_list2_calendarPanel;
    public static final int monthText = com.tencent.wework.R.id.log_list2_monthText;
    public static final int loadingView = com.tencent.wework.R.id.log_list2_loadingView;
    public static final int dateBar = com.tencent.wework.R.id.log_list2_dateBar;
    public static final int refreshLayout = com.tencent.wework.R.id.log_list2_refreshLayout;
}
