package unnamed;

/** View ids (R.id) of the meeting's floating window. */
public final class ViewIds3 {
    public static final int floating_container = com.tencent.wework.R.id.meeting_ilink_floating_container;
    public static final int floating_normal = com.tencent.wework.R.id.meeting_ilink_floating_normal;
    public static final int floating_inner = com.tencent.wework.R.id.meeting_ilink_floating_inner;
    public static final int floating_loading = com.tencent.wework.R.id.meeting_ilink_floating_loading;
    public static final int floating_icon = com.tencent.wework.R.id.meeting_ilink_floating_icon;
}
