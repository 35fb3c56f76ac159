package unnamed;

/** The paged journal list's layout (R.layout value). */
public final class LogListLayouts {
    private LogListLayouts() {
    }

    public static final int logListActivity = com.tencent.wework.R.layout.log_list2;
}
