package unnamed;

/** The approval module's link rule; isNew: the new approval pages. */
public class ApprovalRouteRule implements IRouteRule {
    private final boolean isNew;

    public ApprovalRouteRule(boolean isNew) {
        this.isNew = isNew;
    }
}
