/*
 * Aliases three R.layout ids: the bottom dialog, its item row and the job summary web screen.
 */
package unnamed;

public final class LayoutConstants {
    public static final int BOTTOM_DIALOG = com.tencent.wework.R.layout.bottom_dialog;
    public static final int ITEM = com.tencent.wework.R.layout.bottom_dialog_item;
    public static final int jobSummaryWebLayout = com.tencent.wework.R.layout.job_summary_web_activity;
}
