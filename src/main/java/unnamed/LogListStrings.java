/*
 * Names the string resources the paged journal list shows, from its title and empty text to the
 * date and month formats and the loading-more and no-more texts. Each field is an R.string id to
 * resolve through resources.
 */
package unnamed;

/** The paged journal list's strings (R.string values). */
public final class LogListStrings {
    private LogListStrings() {
    }

    public static final int topBarTitle = com.tencent.wework.R.string.log_list_title;
    public static final int emptyText = com.tencent.wework.R.string.empty_log_text;
    public static final int today = com.tencent.wework.R.string.today;
    public static final int dateFormat = com.tencent.wework.R.string.date_format;
    public static final int monthFormat = com.tencent.wework.R.string.month_format;
    public static final int loadingMore = com.tencent.wework.R.string.log_list2_loading_more;
    public static final int noMore = com.tencent.wework.R.string.log_list2_no_more;
}
