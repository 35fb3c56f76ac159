package unnamed;

/** A tab of the customer-service tool panel (its work banner). */
public class WorkBannerItem {
}
