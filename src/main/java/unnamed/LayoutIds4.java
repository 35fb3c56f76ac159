package unnamed;

/** Layout ids (R.layout) of the meeting's floating window. */
public final class LayoutIds4 {
    public static final int ilink_floating_stated_view = com.tencent.wework.R.layout.meeting_ilink_floating_stated_view;
    public static final int meeting_record_cell = com.tencent.wework.R.layout.meeting_detail_record_cell;
}
