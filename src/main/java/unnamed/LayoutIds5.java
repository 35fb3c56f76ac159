/*
 * Each field copies one R.layout id, and the private constructor leaves only the static fields to
 * use.
 */
package unnamed;

/** Layout resources of the moments rows and lists. */
public final class LayoutIds5 {
    public static final int moment_comment_item = com.tencent.wework.R.layout.moment_comment_item;

    /**
     * These four fields drop the moments_ prefix of their layout files, so search by the resource
     * name when tracing them.
     */
    public static final int membersMsgListFragment = com.tencent.wework.R.layout.moments_members_msg_list;
    public static final int membersMsgDateHeaderItem = com.tencent.wework.R.layout.moments_members_msg_date_header;
    public static final int membersMsgRecordItem = com.tencent.wework.R.layout.moments_members_msg_record_item;
    public static final int membersTaskRecordItem = com.tencent.wework.R.layout.moments_members_task_record_item;

    private LayoutIds5() {
    }
}
