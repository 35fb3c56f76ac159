package unnamed;

/** What the approval list opens on: its group (0 all) and tab. */
public class ApprovalGroupParam {
    public long groupId;
    public int tabIndex;
}
