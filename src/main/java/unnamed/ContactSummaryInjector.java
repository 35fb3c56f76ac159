package unnamed;

/** The app side of ContactSummaryView (given at start). */
public class ContactSummaryInjector {
}
